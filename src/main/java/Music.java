/**
 * Plays a music track as a wave and records the active instance in the shared cPlayingMusic slot.
 * Start on another instance does not cut in at once: it asks the current track to stop with itself
 * queued as cNewMusic, and that track's ForceStop starts it later. OnFrame replays remaining loops
 * and runs the linear fade that Stop begins, which ends in ForceStop. Save and load keep loop,
 * fade and volume state plus whether a wave was playing, and playback resumes one deferred call
 * after SGUpdate. Audio reinitialization resumes the current track at its recorded position.
 */
public class Music extends GameObject implements iact_StartStop
{
  /**
   * Start will not begin a new wave while this is set, so ForceStop must clear it before a queued
   * track can start.
   */
  static Music cPlayingMusic = null;   //aktualnie grana
  /**
   * Applied with SetWaveVolume to each wave this class starts; UpdateVolume sets it from the CD
   * volume option.
   */
  static float fMusicVolume = 1.0f;    //musicvolume ustawiane gdy zmiana w opcjach volume sciezki

  public FileName sMusic = null;
  public int  nLoops = 1;
  public float fDuration = 0.0f;
  public float fFadeOutTime = 3.0f;    //fade out time in seconds

  //Inna nazwa zmiennych niz w edytorze ze wzgledu na zapisywanie w zapisie gry
  float fRealDuration = 0.0f;   //>0 - czas po ktorym muzyka jest zatrzymywana
  int   nRealLoops = 0;         //pozostala ilosc odtworzen sciezki, <0 - bez konca


  /**
   * Handle returned by PlayWave; 0 means no wave is held, which OnFrame, ToggleStartStop and
   * ForceStop test.
   */
  int   nMusic = 0;

  Music()
  {
    bSG = true;
  }

  public void Start()
  {
    String sMusicFile = (sMusic != null) ? Text.Get(sMusic.toString()) : "";

    if (cPlayingMusic != null && (cPlayingMusic == this || cPlayingMusic.cNewMusic == this))
      return; //juz gra albo czeka w kolejce

    // Another track holds the slot, so it is told to stop with this one queued; its ForceStop
    // clears the slot first, so this Start then runs through.
    if (cPlayingMusic != null)
    {
      cPlayingMusic.Stop(this);
      return;
    }

    if (sMusic != null)
    {
      if (nMusic != 0 && IsPlayingWave(nMusic)) StopWave(nMusic);
      nMusic = PlayWave(sMusicFile);
      SetWaveVolume(nMusic, fMusicVolume);
      // Example for the lines below: nLoops 3, fDuration 0 and a 60-second wave give fRealDuration
      // 180 and nRealLoops 2, so OnFrame replays twice and Stop is scheduled at 180 s; a negative
      // nLoops keeps fDuration and an endless count.
      cPlayingMusic = this;

      // Calculate duration after which we must kill music
      if (fDuration==0.0f && nLoops>0) fRealDuration = (float)(nLoops*GetWaveDuration(nMusic));
      else                             fRealDuration = fDuration;

      // Save loops count and decrease it if needed
      nRealLoops = nLoops; if (nRealLoops > 0) nRealLoops--;

      // If duration is specified, kill music after given time
      if (fRealDuration > 0.0f) CallMethodIn("Stop", fRealDuration);

      // Clears a fade left by an earlier Stop so OnFrame does not fade the new wave out.
      bFadeOut = false;
    }
  }

  void ZeroPlayingMusic()
  {
    cPlayingMusic = null;
  }

  /**
   * With zero fade time it stops at once; otherwise it records the current volume and start time,
   * and OnFrame lowers the volume to zero over fFadeOutTime seconds.
   */
  public void Stop()
  {
    if (fFadeOutTime == 0.0f)
      ForceStop();
    else
    {
      bFadeOut = true;
      fVolume = GetWaveVolume(nMusic);
      fStartTime = GetTime();
    }
  }

  Music cNewMusic = null; //nastepna muzyka odpalana po zatrzymaniu obecnej
  public void Stop(Music newMusic)
  {
    cNewMusic = newMusic;
    Stop();
  }

  /**
   * The queued track is started only after this wave and the shared slot are released, since Start
   * returns early while the slot is taken.
   */
  public void ForceStop()
  {
    bFadeOut = false;

    if (nMusic != 0)
    {
      if (IsPlayingWave(nMusic)) StopWave(nMusic);
      nMusic=0;
      ZeroPlayingMusic();
    }

    if (cNewMusic != null)
    {
      cNewMusic.Start();   //w Starcie sprawdzane czy jest odpalony jakis music
      cNewMusic = null;
    }
  }

  public void ToggleStartStop()
  {
    if (nMusic != 0)
    {
      // A handle whose wave has already ended is left alone rather than faded.
      if (IsPlayingWave(nMusic)) Stop();
    }
    else
    {
      Start();
    }
  }

  public void OnDestroy()
  {
    // Dropping the queue first keeps ForceStop from starting another track while this object is
    // destroyed.
    cNewMusic = null;  //od razu mu zmieniam
    ForceStop();
  }

  public void Fade(float fFade)
  {
    SetWaveVolume(nMusic, fFade);
  }

  boolean bFadeOut = false;
  float fVolume = 1.0f;
  float fStartTime = 0.0f;
  public void OnFrame()
  {
    if (nMusic == 0) return;

    // Check if it's time to repeat loop
    if (nRealLoops != 0 && !IsPlayingWave(nMusic))
    {
      // The wave ended with loops left, so it is replayed; a negative nRealLoops never reaches
      // zero and repeats without end.
      nMusic = PlayWave(Text.Get(sMusic.toString()));
      SetWaveVolume(nMusic, fMusicVolume);
      if (nRealLoops > 0) nRealLoops--;
	  }

    // Linear fading
    if (!bFadeOut || nMusic == 0) return;
	  float fInterval = GetTime()-fStartTime;
	  // Example: fVolume 1.0 and fFadeOutTime 3 give volume 0.5 at 1.5 s after Stop; past 3 s the
	  // wave is silenced and ForceStop runs.
	  float fCurrVolume = fVolume*fInterval/fFadeOutTime;
	  
	  if (fInterval > fFadeOutTime)
	  {
	    Fade(0.0f);
	    bFadeOut = false;
      ForceStop();
	  }
	  else Fade(fVolume - fCurrVolume);
  }

  /**
   * Set only by loading: whether the wave was playing when saved, read by DelayedSGUpdatePlay.
   */
  boolean bPlay = false;
  public void SGLoadChunk(FileChunk cParentFC)
  {
    DisableCallMethod("Stop");
    FileChunk cFC = LoadChunk(cParentFC);

    switch (cFC.GetID())
    {
      // Waves from before loading, this object's and the shared current track, are stopped so the
      // loaded state starts silent.
      case 0x452: //1106
        if (nMusic != 0)
        {
          StopWave(nMusic); nMusic=0;
          if (cPlayingMusic == this) cPlayingMusic = null;
        }

        if (cPlayingMusic != null && cPlayingMusic.nMusic != 0)
        {
          StopWave(cPlayingMusic.nMusic); cPlayingMusic.nMusic=0; cPlayingMusic=null;
        }

        super.SGLoadChunk(cFC);

        // Fields are read in exactly the order SGSaveChunk writes them.
        fRealDuration = cFC.LoadFloat();
        nRealLoops = cFC.LoadInt();
        bFadeOut = cFC.LoadBool();
        fVolume = cFC.LoadFloat();
        fStartTime = cFC.LoadFloat();
        fMusicVolume = cFC.LoadFloat();
        bPlay = cFC.LoadBool();

        cNewMusic = (Music)cFC.LoadObjectRef();
        break;
    }
    cFC.delete();
  }

  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk cFC = NewChunk(0x452, cFCParent); //1106
    super.SGSaveChunk(cFC);

    cFC.SaveFloat(fRealDuration);
    cFC.SaveInt(nRealLoops);
    cFC.SaveBool(bFadeOut);
    cFC.SaveFloat(fVolume);
    cFC.SaveFloat(fStartTime);
    cFC.SaveFloat(fMusicVolume);
    // Only whether a wave plays is saved, not its handle or position, so loading restarts the
    // track from its start.
    cFC.SaveBool(nMusic!=0);
    cFC.SaveObjectRef(cNewMusic);
    cFC.delete();
  }

  public void SGUpdate()
  {
    super.SGUpdate();

    //odtwarzanie odlozone do DelayedSGUpdatePlay
    CallMethodIn("DelayedSGUpdatePlay", 0);
  }

  /**
   * Runs through CallMethodIn with delay 0 from SGUpdate; it restarts the saved track and retakes
   * the shared slot.
   */
  public void DelayedSGUpdatePlay()
  {
    if (bPlay)
    {
      nMusic = PlayWave(Text.Get(sMusic.toString()));
      SetWaveVolume(nMusic, fMusicVolume);
      cPlayingMusic = this;
    }
  }

  static void UpdateVolume()
  {
    int nCDVolume = GetAudioCDVolume();
    // Example: an option value of 7 gives fMusicVolume 0.7.
    fMusicVolume = nCDVolume/10.0f; //w opcjach volume w 10

    if (cPlayingMusic != null && cPlayingMusic.nMusic != 0)
      SetWaveVolume(cPlayingMusic.nMusic, fMusicVolume);

    //Radia przestroic
    GameObject tab[] = GetObjectsFromClass("PortablePlayer");
    // Each PortablePlayer found is told to reapply its own music volume.
    if (tab==null || tab.length<=0) return;
    for (int i=0; i<tab.length; i++)
      ((PortablePlayer)tab[i]).UpdateMusicVolume();
  }

    long l_nWavePos = -1;
    /**
     * Only the instance holding the slot with a wave still playing records its position.
     */
    public void OnAudioPreReinitialize()
    {
      if (cPlayingMusic == this &&
          cPlayingMusic.nMusic != 0 &&
          IsPlayingWave(cPlayingMusic.nMusic))
        l_nWavePos = GetPlayingWavePos(cPlayingMusic.nMusic);
    }

    public void OnAudioReinitialize()
    {
      if (cPlayingMusic == this) {
        String sMusicFile = Text.Get(cPlayingMusic.sMusic.toString());
        // -1 means no position was recorded, so the track restarts from its beginning.
        if (l_nWavePos != -1)
          nMusic = PlayWaveFromPos(sMusicFile, l_nWavePos);
        else
          nMusic = PlayWave(sMusicFile);
        SetWaveVolume(nMusic, fMusicVolume);
      }
      // Reset so a later reinitialize without a pre-step does not reuse an old position.
      l_nWavePos = -1;
    }

}
