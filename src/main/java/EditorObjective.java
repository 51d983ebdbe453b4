/**
 * Holds an objective's order number, text ID and location, and on creation links the location back
 * to itself. Its enable and accomplish methods do nothing and report false.
 */
public class EditorObjective
 extends GameObject
 implements iact_EnableDisable, iact_Accomplish
{

  public int iObjectiveOrderNumber = 0;
  public String sTextID = "";

  public EditorLocation cLocation = null;

  public boolean bEnableOnStart = true;


  public void OnCreate() {
    if (cLocation!=null) {
      cLocation.cObjective = this;
    }
  }


  public void Enable(){}
  public void Disable(){}
  public void Accomplish(){}
  public void Unaccomplish(){}
  public boolean IsEnabled(){ return false; }
  public boolean IsAccomplished(){ return false; }

}
