//###############################################################################
public class act_DamageMulti extends Action
{
  public float            fDamage;
  public float            fPhSimDamage;
  public EnumDamageType 	cDamageType;
  
  public TriggerObject aTarget1;
  public TriggerObject aTarget2;
  public TriggerObject aTarget3;
  public TriggerObject aTarget4;
  public TriggerObject aTarget5;
  NewAI                 cNext;
//-------------------------------------------------------------------------------
public act_DamageMulti()
{
  sEditorComment = "Simply damages actor specified by cTarget by given value.";
  fDamage        = 0.0f;
  fPhSimDamage   = 0.0f;
  // By default the damage type is _ALL.
  cDamageType    = new EnumDamageType( EnumDamageType._ALL );
  aTarget1       = null;
  aTarget2       = null;
  aTarget3       = null;
  aTarget4       = null;
  aTarget5       = null;
  cNext          = null;
}
//-------------------------------------------------------------------------------
public void  InvokeAction()
{
  // Each non-null slot takes the full fDamage and fPhSimDamage of the selected type, with three
  // null arguments and -1 passed unchanged; two set slots with fDamage 25 each take 25, and the
  // amount is not split. Null slots are skipped.
  if( aTarget1 != null ) aTarget1.TakeDamage( fDamage, fPhSimDamage, null, null, null, -1, cDamageType.GetValue() );
  if( aTarget2 != null ) aTarget2.TakeDamage( fDamage, fPhSimDamage, null, null, null, -1, cDamageType.GetValue() );
  if( aTarget3 != null ) aTarget3.TakeDamage( fDamage, fPhSimDamage, null, null, null, -1, cDamageType.GetValue() );
  if( aTarget4 != null ) aTarget4.TakeDamage( fDamage, fPhSimDamage, null, null, null, -1, cDamageType.GetValue() );
  if( aTarget5 != null ) aTarget5.TakeDamage( fDamage, fPhSimDamage, null, null, null, -1, cDamageType.GetValue() );
  
}
//-------------------------------------------------------------------------------
} // end of act_DamageMulti
//###############################################################################
