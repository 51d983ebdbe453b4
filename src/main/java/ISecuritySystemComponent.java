/**
 * Joins iact_EnableDisable and ipar_ConflictSide into one type and adds no members of its own.
 */
public interface ISecuritySystemComponent extends iact_EnableDisable, ipar_ConflictSide

{

}
