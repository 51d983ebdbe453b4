/**
 * ChangeParam asks the target mesh to swap sOldMaterial for sNewMaterial, but only when the target
 * and both names are non-null; all three start as null.
 */
public class ParamReplaceMaterial extends Param {
    public MeshObject cTarget;
    public String sOldMaterial;
    public String sNewMaterial;

    public ParamReplaceMaterial() {
        cTarget = null;
        sOldMaterial = null;
        sNewMaterial = null;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            if (sOldMaterial != null) {
                if (sNewMaterial != null) {
                    cTarget.ReplaceMaterial(sOldMaterial, sNewMaterial);
                }
            }
        }
    }
}
