import java.io.File;

/**
An abstract class representing a single line of dialog, spoken by a specified
character.
<p>
The duration of the line is either the length of the sound file found for
sTextID or, when there is none, _DEFAULT_CHAR_DURATION per character of the
text, clamped to _MIN_WAVE_DURATION .. _MAX_WAVE_DURATION.
	*/
	
public abstract class DialogLine extends GameObject {
	public DialogLine() {
		sEditorComment	= "Dialog text line";

		cCharacter		= new chr_Carrie();
		sTextID					= "";
		sWaveFileName		= null;
        fDuration			= 0.0f;
        fTimeHelp       = 0.0f;
        bWaveValid			= false;
        nPlayingWave		= 0;
        nWavePos        = -1;
	}

  public static float _DEFAULT_WAVE_DURATION	= 3.0f;
  public static float _MIN_WAVE_DURATION     = 3.0f;
  public static float _MAX_WAVE_DURATION     = 15.0f;

  /**
  Duration per character of the text, used when there is no wave file.
	*/
	public static float _DEFAULT_CHAR_DURATION	= 0.06f;

  public DialogCharacter cCharacter;
	public String				sTextID;

  String				sWaveFileName;
  float				fDuration;
  float       fTimeHelp;
  boolean				bWaveValid;
  int					nPlayingWave;
  long        nWavePos;

/**
Builds the sound file name from sPath, sTextID without its first and last
character, and sExt.
<br>Returns the canonical path of the file if it can be read, otherwise null.
	*/

	static String CheckFile(String sPath, String sTextID, String sExt) {
		// An ID of n characters keeps only its n-2 middle characters, so a 6-character ID gives a
		// 4-character file name between sPath and sExt.
		String sWaveFileName = null;
		StringBuffer	sbOut = new StringBuffer(sTextID);
		int				nPointPos = sbOut.length() - 1;

		//info: pobieramy poprawna nazwe pliku dzwiekowego
		if (sbOut.length() == 0) {
			sWaveFileName = "";
		} else if (nPointPos == -1) {
			sWaveFileName = sPath + sbOut + sExt;
		} else {
			sWaveFileName = sPath + sbOut.substring(1, nPointPos) + sExt;
		}

		File cFile = new File(sWaveFileName);
		String sFileName = null;
		// If the canonical path cannot be resolved, sFileName stays null and null is returned even
		// when the file can be read.
		try {
			sFileName = cFile.getCanonicalPath();
		} catch (Exception ex) {
		}

		if (cFile.canRead())
			return sFileName;

		return null;
	}

  public void OnCreate() {
    bSG = false;

		try {
			ChromeModuleSingle cModule = (ChromeModuleSingle)GetModule();
			String	sWavePath	= cModule.GetDialogSoundPath();

			bWaveValid = false;

			// The first readable candidate wins: module path as .wav, fallback folder as .wav,
			// then both as .ogg. A name already set skips the search.
			if (sTextID != null) {
				if (sWaveFileName == null)
					sWaveFileName = CheckFile(sWavePath, sTextID, ".wav");
				if (sWaveFileName == null)
					sWaveFileName = CheckFile("Data/Sounds/_lectors/", sTextID, ".wav");

				if (sWaveFileName == null)
					sWaveFileName = CheckFile(sWavePath, sTextID, ".ogg");
				if (sWaveFileName == null)
					sWaveFileName = CheckFile("Data/Sounds/_lectors/", sTextID, ".ogg");

				bWaveValid = sWaveFileName != null;
			}

			//info: ustawiamy fDuration
			if (bWaveValid) {
				fDuration = GetWaveDuration(sWaveFileName);
			} else {
				// Without a wave, 0.06 s per character: 100 characters give 6.0 s, under 50
				// characters clamp up to 3.0 s, over 250 clamp down to 15.0 s.
				fDuration = _DEFAULT_CHAR_DURATION * Text.Get(sTextID).length();
				if (fDuration < _MIN_WAVE_DURATION) fDuration = _MIN_WAVE_DURATION;
				if (fDuration > _MAX_WAVE_DURATION) fDuration = _MAX_WAVE_DURATION;
			}
		} catch (ClassCastException ex) {
			CrashLog(new	StringBuffer().
							append("[Dialog.OnCreate] Dialog on non single player module!\n").
							append(ex).append("\n").
							append(GetModule()).
							toString()
			);
		}
	}

	String	GetText() {
		return sTextID;
	}

	String	GetWave() {
		return sWaveFileName;
	}

	float	PlayWave() {
		// Start time of this playback; the save stores the time elapsed since it.
		fTimeHelp	= GetTime();

		if (bWaveValid) {
			// A position left by a load or an audio restart resumes once and is then cleared. The
			// return value is only the remaining part of the duration.
			if (nWavePos != -1) {
				nPlayingWave = PlayWaveFromPos(sWaveFileName, nWavePos);
				nWavePos = -1;
				return GetDuration() - (float) GetPlayingWaveTimePos(nPlayingWave);
			} else {
				nPlayingWave = PlayWave(sWaveFileName);
			}
		}
		return GetDuration();
	}

	float	GetDuration() {
		return fDuration;

	}

	void	BreakWave() {
		// Handle 0 means nothing is playing; a finished wave is not stopped again.
		if (nPlayingWave != 0) {
			if (IsPlayingWave(nPlayingWave)) {
				StopWave(nPlayingWave);
			}
		}
		nPlayingWave	= 0;
	}

	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[DialogLine.SGLoadChunk]\n");
		FileChunk	cFC = GameObject.LoadChunk(cParentFC);

		switch (cFC.GetID()) {
			// Chunk ID must match SGSaveChunk; any other ID loads nothing.
			case	1536:
				super.SGLoadChunk(cFC);

				// Read order mirrors SGSaveChunk: flag, elapsed time, wave position.
				if (cFC.LoadBool()) {
					fTimeHelp = cFC.LoadFloat();
					nWavePos = cFC.LoadLong();
				} else {
					nWavePos = -1;
				}
				break;
		}

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[DialogLine.SGSaveChunk]\n");
		FileChunk	cFC = NewChunk(1536, cFCParent);

		super.SGSaveChunk(cFC);

		//info: zapisujemy czy dziala
		if (nPlayingWave > 0) {
			if (!IsPlayingWave(nPlayingWave)) {
				nPlayingWave	= 0;
			}
		}
		cFC.SaveBool(nPlayingWave > 0);

		if (nPlayingWave > 0) {
			cFC.SaveFloat(GetTime() - fTimeHelp);
			cFC.SaveLong(GetPlayingWavePos(nPlayingWave));
		}

		cFC.delete();
	}

  

  /**
   * Keeps the playback position before the audio system restarts; OnAudioReinitialize resumes from
   * it.
   */
  public void OnAudioPreReinitialize() {
    if (nPlayingWave != 0) {
      if (IsPlayingWave(nPlayingWave)) {
        nWavePos = GetPlayingWavePos(nPlayingWave);
      }
    }
  }

  public void OnAudioReinitialize() {
    if (nWavePos != -1) {
      // PlayWave consumes nWavePos and resets it to -1.
      if (nPlayingWave != 0) {
        PlayWave();
      }
    }
  }
}
