//==========================================================================================================================================
public class AnimsSetAIHuman extends AnimsSet
{ 
   public AIAnimationsHuman   cSequence;
   
   public AnimsSetAIHuman()
   {
	   sEditorComment = "Animations set for human-like AI";
		
	   // Starts with 0; GetSelectedAnimID reports whatever cSequence.GetValue returns.
	   cSequence = new AIAnimationsHuman(0);
   }
   
   public int GetSelectedAnimID()
   {
      // Result comes straight from the AIAnimationsHuman in cSequence.
      return cSequence.GetValue();
   }
}
// ---------------------------------------------------------------------------------------------------
