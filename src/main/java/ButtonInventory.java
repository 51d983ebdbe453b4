public class ButtonInventory extends Button
{
//-----------------------public inventory funcitons---------------------------  
  
  ButtonInventory()
  {
	  // A wider 0.5 second window than the base button.
	  fDblClckTime = 0.5f	;
  }
  
  void ButtonPushed(Button btnSender)
  {
      // The time is recorded but never compared, so every push is a single click.
      fClickTime = GetTime();
      
      if(btnSender == null)
      {
          btnSender = this;         
      }
      
      
      // fire button event, no double click handling
      CallOnButton(btnSender);
  } 
}
