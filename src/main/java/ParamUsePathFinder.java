/**
 * ChangeParam turns pathfinder use on or off, on by default, for the single target and for each
 * non-null entry of aTargets.
 */
public class ParamUsePathFinder extends Param {
    public ipar_PathFinder cTarget;
    public ipar_PathFinder[] aTargets;
    public boolean bUsePathFinder;

    public ParamUsePathFinder() {
        sEditorComment = "Change the way object is moving";
        cTarget = null;
        aTargets = null;
        bUsePathFinder = true;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.UsePathfinder(bUsePathFinder);
        }
        // The single target is set first, then the array entries in index order; a null array is
        // skipped.
        if (aTargets != null) {
            for (int i = 0; i < aTargets.length; i++)
                if (aTargets[i] != null) {
                    aTargets[i].UsePathfinder(bUsePathFinder);
                }
        }
    }
}
