/**
 * On creation, sets a fixed mesh file, clears flag 65536 and disables lighting.
 */
public class HelperEditorObject extends MeshObject
{
  void OnCreate()
  {
    MeshName = "Data/Meshes/naturals\\moderate\\glazduzy.3da";
    ClearFlag(65536);
    SetLighting(false);
  }
}
