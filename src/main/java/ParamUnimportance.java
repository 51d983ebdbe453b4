/**
 * Applies an unimportance factor and threshold to one target and to each non-null entry of
 * aTargets. Each value is sent only when it is not negative, so the -1 defaults leave that setting
 * alone; e.g. a factor of 0.5 with a threshold of -1 changes only the factor.
 */
public class ParamUnimportance extends Param {
    public ControlObject cTarget;
    public ControlObject[] aTargets;
    public float fUnimportanceFactor;
    public float fUnimportanceThreshold;

    public ParamUnimportance() {
        sEditorComment = "Sets unimportance for object(s)";
        cTarget = null;
        aTargets = null;
        fUnimportanceFactor = -1;
        fUnimportanceThreshold = -1;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            if (fUnimportanceFactor >= 0) {
                cTarget.SetUnImportanceFactor(fUnimportanceFactor);
            }
            if (fUnimportanceThreshold >= 0) {
                cTarget.SetUnImportanceThreshold(fUnimportanceThreshold);
            }
        }
        // The array is handled apart from cTarget, so an object held in both gets the same values
        // twice.
        if (aTargets != null) {
            for (int i = 0; i < aTargets.length; i++) {
                if (aTargets[i] != null) {
                    if (fUnimportanceFactor >= 0) {
                        aTargets[i].SetUnImportanceFactor(fUnimportanceFactor);
                    }
                    if (fUnimportanceThreshold >= 0) {
                        aTargets[i].SetUnImportanceThreshold(fUnimportanceThreshold);
                    }
                }
            }
        }
    }
}
