//==========================================================================================================================================
public class AnimsSetAIAnimal extends AnimsSet
{ 
   public AIAnimationsAnimal   cSequence;
   
   public AnimsSetAIAnimal()
   {
	   sEditorComment = "Animations set for animal-like AI";
		
	   // Starts with 0; GetSelectedAnimID reports whatever cSequence.GetValue returns.
	   cSequence = new AIAnimationsAnimal(0);
   }
   
   public int GetSelectedAnimID()
   {
      // Result comes straight from the AIAnimationsAnimal held in cSequence.
      return cSequence.GetValue();
   }
}
// ---------------------------------------------------------------------------------------------------
