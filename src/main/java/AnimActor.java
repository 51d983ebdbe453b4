/*
 * Drives a talking character: it plays a voice wave, shows subtitles in a sprite pair pinned to
 * the bottom of the screen, and each frame picks a lips animation from timed sound segments read
 * from a file. The first SpeakInternal or ShowSubtitle builds the lookup tables and sprites, and
 * StopSpeak and StopText reset the playback state. Speak starts the wave and schedules StopText
 * for when it ends. UpdateFace turns elapsed time, or the wave's real play position, into a sample
 * index and matches it against the segment ranges. Save and load use chunk 1105 and keep the
 * remaining subtitle time and the elapsed wave time so speech can resume part way through.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

public class AnimActor extends ChromeActor
{
  /**
   * Turns elapsed seconds into the sample index that UpdateFace compares with segment bounds, for
   * example 1.25 s gives 20000.
   */
  float fSamplesPerSec = 16000;

  // Speaking Control
  String sWaveName = null;
  int nWaveID = 0;
  float fStartTime = 0;
  float fTimeDifference = 0;//Playback time already elapsed when the game was saved
  float fWaveDuration = 0;
  /**
   * Added to the computed sample position in UpdateFace before it is truncated to long.
   */
  float fStartDelay = (float)0.04;
  //
  //Speak Text Control
  String sSubtitleText = null;
  //
  //Lips animation control
  //Morphing times
  float fMorphTime = 0;
  /**
   * Reapplied to the lips element every time the general morph time is set, in InitTalkingHead and
   * Play, so the lips keep their own blend time.
   */
  float fLipsMorphTime = (float)0.2;
  AnimHash animHash = null;
  DiafonHash diafonHash = null;
  java.util.Vector vDiafons = null;
  Sprite cSubtitle = null;
  Sprite cSubtitleText = null;
  int nSubtitleTex = 0;
  int nSubtitlesLeftMargin = 25;
  int nSubtitlesDownMargin = 10;
  /**
   * Filled by GetElementID in OnCreate; ActivateLips and DectivateLips only log whether it is
   * above -1.
   */
  int nLipsElement = 0;
  String sLipsElementName = "LIPS";
  //

  boolean bInitiated = false;

  protected boolean bSubtitlesAvailable = true;
  protected boolean bPlayWave = true;

  /**
   * Clearing bInitiated makes the next speak or subtitle call build the talking head again.
   */
  void OnCreate()
  {
    super.OnCreate();
    bInitiated = false;
    nLipsElement = GetElementID(sLipsElementName);
    DectivateLips();
  }

  GameObject cCreator = null;
  void OnCreate(GameObject creator) {
    cCreator = creator;
  }

  void OnDestroy()
  {
    // The text sprite is removed before its parent, and the background's texture is released only
    // when InitTalkingHead actually added one.
    if(cSubtitleText != null)
    {
      RemoveSprite(cSubtitleText);
      cSubtitleText.delete();
      cSubtitleText = null;
    }
    if(cSubtitle != null)
    {
      if (nSubtitleTex != 0)
        cSubtitle.ReleaseTexture(nSubtitleTex);
      RemoveSprite(cSubtitle);
      cSubtitle.delete();
      cSubtitle = null;
    }
    super.OnDestroy();
  }

  /**
   * bInitiated is set only at the end. When subtitles are off, both sprites stay null and
   * ShowSubtitle returns before it uses them.
   */
  void InitTalkingHead()
  {
    // Talking control 
    animHash = new AnimHash();
    diafonHash = new DiafonHash();
    SetAnimBlock(sLipsElementName, true);
    SetAnimMorphTime(fMorphTime);
    SetAnimMorphTime(sLipsElementName, fLipsMorphTime);


    if(bSubtitlesAvailable)
    {
      int nY = 455;
      cSubtitle=(Sprite)CreateObject("Sprite");
      cSubtitle.SetNoTexture();
      cSubtitle.ProcessMouse(false);
      cSubtitle.SetTextColor(1.0f, 1.0f, 1.0f, 1.0f);
      cSubtitle.SetSize(new Vector(1024, 768,0));
      cSubtitle.SetPos(new Vector(10, nY, 0.0f));
      GetModule().AddSprite(cSubtitle);
      nSubtitleTex = cSubtitle.AddTexture("er_t_black.png");
      cSubtitle.SetTexture(nSubtitleTex, new Rect(0.0f, 0.0f, 1.0f, 1.0f));
      cSubtitle.SetAlpha(0.66f);
      cSubtitle.MoveTop();
      // Stays hidden until ShowSubtitle sizes it to the text and shows it.
      cSubtitle.Hide();

      //Subtitle Text
      cSubtitleText =(Sprite)CreateObject("Sprite");
      cSubtitleText.SetNoTexture();
      cSubtitleText.ProcessMouse(false);
      cSubtitleText.SetTextColor(1.0f, 1.0f, 1.0f, 1.0f);
      cSubtitleText.SetSize(new Vector(1024, 768,0));
      cSubtitleText.SetPos(new Vector(10, 455, 0.0f));
      cSubtitle.AddChild(cSubtitleText);
      cSubtitleText.MoveTop();
      cSubtitleText.Show();
    }//if(bSubtitlesAvailable)
    
    bInitiated = true;
  }//InitTalkingHead

  /**
   * Set by SGLoadChunk so that the next Speak resumes from the saved times instead of starting
   * now.
   */
  boolean bSpeakSG = false;

  /**
   * Ignored when the actor is dead or the mission has ended. A resumed wave schedules StopText
   * only for the remaining time: a 5 s wave saved 2 s in stops after 3 s.
   */
  public void Speak(String sWave)
  {
    if(bDead)return;
    if(GetModule() instanceof ChromeModuleSingle)
      if(((ChromeModuleSingle)GetModule()).m_bMissionEnded)return;

    if(bSpeakSG)
    {
      //Resume speaking restored from a savegame
      bSpeakSG = false;
      SpeakInternal(sWave, fStartTime, fTimeDifference);
      CallMethodIn("StopText", fWaveDuration - fTimeDifference);
    }
    else
    {
      SpeakInternal(sWave, GetTime(), 0);
      CallMethodIn("StopText", fWaveDuration);
    }
  }

  /**
   * Replaces everything from the last dot onward: "vo/line.wav" with ".txt" gives "vo/line.txt".
   * It returns null for null input or for a name with no dot.
   */
  public static String CheckFile(String sWave, String sExt)
  {
    if(sWave == null) return null;

    String sFileName = null;
    int nLastPointPos = sWave.lastIndexOf('.');
    if(nLastPointPos != -1)
      sFileName = sWave.substring(0, nLastPointPos) + sExt;
    return sFileName;
  }//CheckFile

  /**
   * Stops any current speech first. The duration comes from the playing wave when PlayWave
   * returned a positive ID and otherwise from the name. Setting nExternalWave to -1 makes
   * UpdateFace use the clock until SetExternalPlayingWave supplies a wave.
   */
  public void SpeakInternal(String sWave, float fNow, float fDelay)
  {
    if(!bInitiated)InitTalkingHead();
    if(sWave==null)return;

    // StopSpeak also calls StopText, so any subtitle already on screen is hidden here.
    StopSpeak();

    sWaveName = new String(sWave);
    if(bPlayWave)
    {
      nWaveID = PlayWave(sWave);
      fWaveDuration = nWaveID>0?GetWaveDuration(nWaveID):GetWaveDuration(sWaveName);
    }
    else
    {
      nWaveID = 0;
      fWaveDuration = GetWaveDuration(sWaveName);
    }
    nExternalWave = -1;
    fStartTime = fNow;
  }

  /**
   * Does nothing before initialisation. It stops both the actor's own wave and an external wave
   * when their IDs are positive.
   */
  public void StopSpeak()
  {
    if(!bInitiated) return;
    if(nWaveID>0)StopWave(nWaveID);
    if(nExternalWave>0)StopWave(nExternalWave);
    StopText();
    nWaveID = 0;
    fWaveDuration = 0;
    fStartTime = 0;
  }

  int iLastDiafon = -1;
  boolean bUpdateFaceSG = false;

  /**
   * Any value above -1 makes UpdateFace read this wave's play position; SpeakInternal and the end
   * of speech set it back to -1.
   */
  int nExternalWave = 0;

  void SetExternalPlayingWave(int nWave)
  {
    nExternalWave = nWave; 
  }

  boolean bLogPlaying = false;
  //Lip sync: picks the diafon at the current playback sample and plays its lips animation
  protected void UpdateFace() {
    if(vDiafons == null)return;

    // After a load, the start time is rebased so the elapsed time equals the saved difference: at
    // time 100 with 2.5 saved, the start becomes 97.5.
    if(bUpdateFaceSG && fStartTime != 0)
    {
      fStartTime = GetTime()-fTimeDifference;
      bUpdateFaceSG = false;
    }
    float fDelta = GetTime()-fStartTime;

    // Unless AVI recording is on, the elapsed time is taken from the play position: a 4 s wave at
    // position 22050 of 44100 gives 2 s.
    if(nExternalWave>-1)
    {
      float fRealDelta = fDelta;
      if(!Game.cSingleton.IsAviRecording())
      {
        //Take the time from the actual playback position of the wave
        long nLen = GetPlayingWaveLen(nExternalWave);
        long nPos = GetPlayingWavePos(nExternalWave);
        fDelta = fWaveDuration*nPos/nLen;
      }
      if(bLogPlaying)LogR("fRealDelta=" + fRealDelta + " fDelta=" + fDelta + " fWaveDuration="+fWaveDuration+"\n");
    }

    if(fWaveDuration > fDelta)
    {
      long currSample;

      Diafon cDiafon = null;

      currSample=(long)(fDelta*fSamplesPerSec+fStartDelay);
      int i=0;
      // This is a linear search for the first segment that strictly contains the sample. If none
      // does, the loop ends with i equal to the size and cDiafon holding the last segment, whose
      // animation then plays once.
      for(i=0; i<vDiafons.size(); i++)
      {
        cDiafon = (Diafon)vDiafons.elementAt(i);
        if(cDiafon.nBegin < currSample && cDiafon.nEnd>currSample)
          break;
      }  
      // Comparing with iLastDiafon keeps the same animation from restarting every frame.
      if(cDiafon!=null && i!=iLastDiafon)
      {
        String sAnim=((String)animHash.get(new Byte(cDiafon.eDiafon)));
        if(bLogPlaying)LogR("fDelta=" + fDelta + " sAnim="+sAnim+"\n");
        PlayAnim(sLipsElementName, sAnim, 1);
        iLastDiafon=i;
      }
    }//if still talking
    else
    {
      nExternalWave = -1;
    }
  }//UpdateFace

  public void OnFrame()
  {
    UpdateFace();
  }

  public void Play(String sElem, String sAnim, int nRepeat, float fTime) { 
    SetAnimMorphTime(fTime);
    SetAnimMorphTime(sLipsElementName, fLipsMorphTime);
    PlayAnim(sElem, sAnim, nRepeat);
  }//Play

  public void StopAnim(){
  }

  float fSpeakTextStartTime = 0;
  float fSpeakTextDuration = 0;

  public void SpeakText(String sText, float fTime) {
    if(bDead)return;
    if(bSubtitlesAvailable)
    {
      ShowSubtitle(sText);
      fSpeakTextStartTime = GetTime();
      fSpeakTextDuration = fTime;
      CallMethodIn("StopText", fTime);
    }
  }

  boolean m_bSubtitlesFromBottom = true;

  /**
   * The text is first laid out at full screen height so it can be measured, then shrunk to the
   * measured height. With a 1024×768 screen and text 40 high, the background is 1024×50 at y 718
   * and the text is 974×40 at (25, 723).
   */
  protected void ShowSubtitle(String sText) {
    if(!bInitiated)InitTalkingHead();

    if(!bSubtitlesAvailable)return;

    sSubtitleText = sText;
    cSubtitleText.SetFont(ChromeFonts.FONT_SUBTITLES);
    cSubtitleText.SetTextPosFlags(ESpriteText.MULTILINE);
    int nSizeY = GetScreenHeight();
    int nSizeX = GetScreenWidth() - 2 * nSubtitlesLeftMargin;
    cSubtitleText.SetSize(new Vector(nSizeX, nSizeY,0));
    
    cSubtitleText.DisplayText(sText);

    //Fit the subtitle size to the text
    nSizeY = (int)cSubtitleText.GetTextExtent(sText).fY;
    cSubtitleText.SetSize(new Vector(nSizeX, nSizeY,0));
    
    cSubtitle.SetSize(new Vector(GetScreenWidth(), nSizeY+nSubtitlesDownMargin,0));
    int nPosY = GetScreenHeight() - nSizeY-nSubtitlesDownMargin;
    cSubtitle.SetPos(new Vector(0, nPosY,0));
    
    cSubtitleText.SetPos(new Vector(nSubtitlesLeftMargin, nPosY+nSubtitlesDownMargin/2,0));
        
    cSubtitle.MoveTop();
    cSubtitle.Show();
  }//ShowSubtitle

  /**
   * Also runs from the timers that Speak and SpeakText schedule. It leaves the lips on animation
   * "a".
   */
  void StopText()
  {
    if(bSubtitlesAvailable)
      if (cSubtitle != null){
        cSubtitle.Hide();
      }
    fSpeakTextStartTime = 0;
    fSpeakTextDuration = 0;
    sSubtitleText = null;
    PlayAnim(sLipsElementName, "a", 1);
    DectivateLips();
  }

  //Reads lines of "begin end diafon" into vDiafons
  public void ParseDiafons(String sDiafons) throws IOException
  {
    LogD("(" + sDiafons + ")\n");
    // Each call replaces the list. It needs diafonHash, so InitTalkingHead must already have run.
    // Tokens are read in threes (number, number, word), and a name missing from diafonHash leaves
    // eDiafon as Diafon set it.
    vDiafons = new java.util.Vector();

    File inputFile = new File(sDiafons);
    FileReader inputStream = new FileReader( inputFile );
    StreamTokenizer sTokenizer = new StreamTokenizer( inputStream );
    sTokenizer.wordChars('#', '#');
    sTokenizer.wordChars('-', '-');

    int nBegin = 0;
    int nEnd = 0;
    String sDiafon = "";
    Diafon diafon = null;
    while (sTokenizer.nextToken() != StreamTokenizer.TT_EOF ){
      nBegin = (int) sTokenizer.nval;
      sTokenizer.nextToken();
      nEnd = (int) sTokenizer.nval;
      sTokenizer.nextToken();
      sDiafon = sTokenizer.sval;
      
      diafon = new Diafon();
      diafon.nBegin = nBegin;
      diafon.nEnd   = nEnd;
      
      Byte byteDiafon = (Byte)diafonHash.get(sDiafon);
      if (byteDiafon!=null)
        diafon.eDiafon = byteDiafon.byteValue();
      vDiafons.addElement(diafon);
    }
    inputStream.close();
  }//ParseDiafons
  
  /**
   * Lines are joined with no separator, so "Hello" and "there" become "Hellothere".
   */
  public String ReadSubtitles(String sSubtitlesFile) throws IOException
  {
    LogD("(" + sSubtitlesFile + ")\n");
    BufferedReader Buff = new BufferedReader (new FileReader(sSubtitlesFile));
    StringBuffer sSubtitles = new StringBuffer("");
    String sLine = new String("");
    while (sLine != null)
    {
      sLine = Buff.readLine();
      if (sLine != null)
        sSubtitles.append(sLine);
    }
    Buff.close();
    return sSubtitles.toString();
  }//ReadSubtitles
  
  void ActivateLips()
  {
    if (nLipsElement > -1){
      LogD(" OK\n");
    }else{
      LogD(" element not found!\n");
    }
  }

  void DectivateLips()
  {
    if (nLipsElement > -1){
      LogD(" OK\n");
    }else{
      LogD(" element not found!\n");
    }
  }//DectivateLips

  /**
   * Stops the currently playing dialog if this actor takes part in it.
   */
  public void Die()
  {
    super.Die();
    Dialog cCurDialog = Dialog.cPlayingDialog;
    if(cCurDialog != null)
      if(cCurDialog.IsActorInDialog(this))
        cCurDialog.Stop();
  }

  /**
   * Reads only a chunk with ID 1105, in the same order SGSaveChunk writes it. A negative remaining
   * subtitle time is clamped to 0.
   */
  public void SGLoadChunk(FileChunk cParentFC)
  {
    FileChunk.Log("[AnimActor.SGLoadChunk]\n");
    FileChunk cFC = GameObject.LoadChunk(cParentFC);

    if(cFC.GetID()==1105)
    {
      super.SGLoadChunk(cFC);
      StopSpeak();

      boolean bLoadSubtitles = cFC.LoadBool();
      
      if(bLoadSubtitles)
      {
        fSpeakTextDuration = cFC.LoadFloat();
        if(fSpeakTextDuration<0)fSpeakTextDuration=0;
        SpeakText(cFC.LoadString(), fSpeakTextDuration);
      }
      else
        StopText();
        
      boolean bLoadTalk = cFC.LoadBool();
      if(bLoadTalk)
      {
        String sLoadWaveName = cFC.LoadString();
        fStartTime = cFC.LoadFloat();
        fTimeDifference = cFC.LoadFloat();
        iLastDiafon = cFC.LoadInt();
        // These flags make Speak reuse the saved start time and make UpdateFace rebase it on the
        // next frame.
        bSpeakSG = true;
        bUpdateFaceSG = true;
        Speak(sLoadWaveName);
      }
    }
    
    cFC.delete();
  }//SGLoadChunk
  
  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log("[AnimActor.SGSaveChunk]\n");
    FileChunk cFC = NewChunk(1105, cFCParent);
    super.SGSaveChunk(cFC);

    boolean bSaveSubtitles = (sSubtitleText != null && fSpeakTextDuration!=0);
    cFC.SaveBool(bSaveSubtitles);
    if(bSaveSubtitles)
    {
      //Save only the remaining display time
      float fFixedSpeakTextDuration = fSpeakTextDuration - (GetTime()-fSpeakTextStartTime);
      cFC.SaveFloat(fFixedSpeakTextDuration);
      cFC.SaveString(sSubtitleText);
    }

    // Speech played with bPlayWave off has nWaveID 0, so it is not saved.
    boolean bSaveTalk = (nWaveID!=0);
    cFC.SaveBool(bSaveTalk);
    if(bSaveTalk)
    {
      cFC.SaveString(sWaveName);
      cFC.SaveFloat(fStartTime);
      // The elapsed playback time; on load it is read into fTimeDifference.
      cFC.SaveFloat(GetTime()-fStartTime);
      cFC.SaveInt(iLastDiafon);
    }

    cFC.delete();
  }//SGSaveChunk
  
  public void SGUpdate()
  {
    FileChunk.Log("[AnimActor.SGUpdate]\n");
    super.SGUpdate();
  }//SGUpdate

  /**
   * -1 means no position has been captured.
   */
  long l_nWavePos = -1;
  
  public void OnAudioPreReinitialize()
  {
    //Remember the playback position so the wave can be resumed
    if(nWaveID != 0 && IsPlayingWave(nWaveID))
    {
      l_nWavePos = GetPlayingWavePos(nWaveID);
    }
  }

  public void OnAudioReinitialize()
  {
    if(l_nWavePos != -1)
    {
      // The wave restarts under a new ID. The position is then reset so a later reinitialisation
      // does not replay it.
      nWaveID = PlayWaveFromPos(sWaveName, l_nWavePos);
    }
    l_nWavePos = -1;
  }
}//class AnimActor
