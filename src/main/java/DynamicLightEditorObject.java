/**
 * Editor helper object that, when created, sets its mesh to a fixed model file so it can be shown
 * in the editor window.
 */
public class DynamicLightEditorObject extends HelperEditorObject {
    //-------------------------------------------------------------------------------------------
    //! Objects that are shown in editor window
    //-------------------------------------------------------------------------------------------

    void OnCreate() {
        MeshName = "Data/interface/zarowka.3da";
    }

}
