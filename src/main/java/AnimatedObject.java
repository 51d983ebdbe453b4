/**
 * Plays a looping mesh animation with an optional attached loop sound, starting on creation unless
 * autostart is disabled. When no sequence name is given, OnCreate builds an "all" sequence over
 * every frame and sets its frame rate. Start and Stop pair the animation with the sound, and
 * nSound, 0 when no sound is attached, tells Stop and audio reinitialisation whether there is one.
 * Saving writes chunk 1655 with whether the animation is playing. Loading stores that flag, and
 * SGUpdate stops everything, then restarts only if it was playing.
 */
public class AnimatedObject extends MeshObject implements iact_StartStop {
  public String sLoopSound = null;
  public String sSequenceName = null;
  public float fAnimFreq = 30.0f;
  public boolean bDisableAutostart = false;
  
  int nAnim = -1;
  int nSound = 0;
  
  void OnCreate() {
    bSG = true;
    ClearFlag(4);
    ClearFlag(2);
    
    //Default sequence covering all frames
    if(sSequenceName == null){
      InitAnimSeq("all",0, (int)GetNumFrames()-1);
      sSequenceName = "all";
    }
    SetAnimFreq(sSequenceName, fAnimFreq);
    SetLighting(true);
    
    if(!bDisableAutostart)Start();
  }
  
  public void OnDestroy(){
    Stop();
  }//OnDestroy
  
  public void Start() {
    PlayAnim(sSequenceName, -1);
    if(sLoopSound != null)
      nSound = AttachSound(sLoopSound);
  }
      
  public void Stop() {
    if(nSound != 0) {
      DetachSound(nSound);
      nSound = 0;
    }
    StopAnim("");
  }
  
  public void ToggleStartStop() {
    if(IsPlaying(""))
      Stop();
    else
      Start();
  }
  
  public void OnAudioReinitialize() {
    if(nSound != 0)
      nSound = AttachSound(sLoopSound);
  }
  
  boolean bStartSG = false;
  
  public void SGLoadChunk(FileChunk cParentFC) {
    FileChunk.Log("[AnimatedObject.SGLoadChunk]\n");
    FileChunk cFC = GameObject.LoadChunk(cParentFC);
    if(cFC.GetID() == 1655){
      super.SGLoadChunk(cFC);
      bStartSG = cFC.LoadBool();
    }
    cFC.delete();
  }//SGLoadChunk
  
  public void SGSaveChunk(FileChunk cFCParent) {
    FileChunk.Log("[AnimatedObject.SGSaveChunk]\n");
    FileChunk cFC = NewChunk(1655, cFCParent);
    super.SGSaveChunk(cFC);
    cFC.SaveBool(IsPlaying(""));
    cFC.delete();
  }//SGSaveChunk
  
  public void SGUpdate() {
    super.SGUpdate();
    Stop();
    if(bStartSG)Start();
  }//SGUpdate
}//class AnimatedObject
