/**
 * ChangeParam passes cHandicapObject, which may be null, to cLeadingObject's SetObjectToHandicap,
 * so cLeadingObject must be set before it runs.
 */
public class ParamSetHandicapObject extends Param {
    public ipar_HandicapObject cLeadingObject;
    public ControlObject cHandicapObject;

    public ParamSetHandicapObject() {
        sEditorComment = "Sets object that will have handicap";

        cLeadingObject = null;
        cHandicapObject = null;
    }

    public void ChangeParam() {
        cLeadingObject.SetObjectToHandicap(cHandicapObject);
    }
}
