/*
 * Schedules AI radio chatter. RadioMessage takes a sound name from the group of a message type and
 * plays it. It can queue an answer wave spoken by a second AI and sets both a global and a
 * per-type cooldown. RadioWaveEnd, scheduled with CallMethodIn, moves from the first voice to the
 * answer. m_nCurrentVoiceNo tracks this state: 0 is idle, 1 the first voice, 2 the answer.
 * BreakRadioMessage, Reinitialize and the audio reinit hooks stop the current wave or resume it. A
 * separate path plays one-shot communicate files on the main player and blocks overlap until each
 * file's duration passes. Init must run first to set the module and build the groups and timers.
 */
import java.io.File;

class RadioCommunicationSystem extends GameObject {

	/**
	 * These values index both m_aSoundsGroups and m_aNextMessageOfTypeTime, so the group table
	 * must keep this order; _NOF_RADIO_MSG_TYPES is the length of both.
	 */
	public	static final  int	_RADIO_MSG_FIRE_IN_THE_HOLE		= 0;
	public	static final  int	_RADIO_MSG_GRENADE				= 1;
	public	static final  int	_RADIO_MSG_COVER_ME				= 2;
	public	static final  int	_RADIO_MSG_COVER_ME_ANSWER		= 3;
	public	static final  int	_RADIO_MSG_ENEMY_HIT			= 4;
	public	static final  int	_RADIO_MSG_WOUNDED				= 5;
	public	static final  int	_RADIO_MSG_CLEAR				= 6;
	public	static final  int	_RADIO_MSG_ENEMY_SPOTTED		= 7;
	public	static final  int	_RADIO_MSG_INTRUDER				= 8;
	public	static final  int	_RADIO_MSG_SUSPECT				= 9;
	public	static final  int	_RADIO_MSG_WATCHOUT				= 10;
	public	static final  int	_RADIO_MSG_SNIPER				= 11;
	public	static final  int	_RADIO_MSG_BACKUP_CALL			= 12;
	public	static final  int	_RADIO_MSG_ROGER				= 13;
    public	static final  int	_NOF_RADIO_MSG_TYPES			= 14;

	// global radio settings
	public	static		float	_MIN_TIME_BTW_MESSAGES			=  2.0f;
	public	static		String	_MESSAGES_SOUNDS_DIRECTORY		= "Data/Sounds/_ai/Radio";
	
	/**
	 * Earliest game time at which any message may start.
	 */
	float					m_fNextRadioMessageTime		= 0.0f;

	String					m_sSoundsPathPrefix;

	/**
	 * Each group gives a name prefix and min/max delays for the extra per-type wait; some also
	 * give an answer type and a pause before it, e.g. "coverme" answered by "covered" after 0.5 s.
	 */
	RadioSoundsGroup[]		m_aSoundsGroups				=	new RadioSoundsGroup[] 
	{
		new RadioSoundsGroup("fire"         , 0.0f, 0.0f),  // RADIO_MSG_FIRE_IN_THE_HOLE
		new RadioSoundsGroup("grenade"      , 5.0f, 10.0f), // RADIO_MSG_GRENADE
		new RadioSoundsGroup("coverme"      , 7.0f, 30.0f,   // RADIO_MSG_COVER_ME
										_RADIO_MSG_COVER_ME_ANSWER, 0.5f),  
		new RadioSoundsGroup("covered"      , 1.0f, 1.0f),  // RADIO_MSG_COVER_ME_ANSWER
		new RadioSoundsGroup("enemyhit"     , 10.0f, 60.0f),// RADIO_MSG_ENEMY_HIT
		new RadioSoundsGroup("wounded"      , 10.0f, 60.0f),// RADIO_MSG_WOUNDED
		new RadioSoundsGroup("clear"        , 10.0f, 60.0f),// RADIO_MSG_CLEAR
		new RadioSoundsGroup("attack"       , 10.0f, 60.0f, // RADIO_MSG_ENEMY_SPOTTED
										_RADIO_MSG_ROGER, 0.2f),  
		new RadioSoundsGroup("intruder"     , 10.0f, 60.0f, // RADIO_MSG_INTRUDER 
										_RADIO_MSG_ROGER, 0.2f),
		new RadioSoundsGroup("suspect"      , 3.0f, 10.0f), // RADIO_MSG_SUSPECT
		new RadioSoundsGroup("watchout"     , 10.0f, 60.0f),// RADIO_MSG_WATCHOUT
		new RadioSoundsGroup("sniper"       , 1.0f, 40.0f), // RADIO_MSG_SNIPER
		new RadioSoundsGroup("basereport"   , 10.0f, 60.0f),// RADIO_MSG_BACKUP_CALL
		new RadioSoundsGroup("roger"        , 10.0f, 60.0f) // RADIO_MSG_ROGER
	};
	
	float[]					m_aNextMessageOfTypeTime 	= new float[_NOF_RADIO_MSG_TYPES];
	
	NewAI					m_VoiceOwner_1;
	String					m_sVoiceWave_1;
	NewAI					m_VoiceOwner_2;
	String					m_sVoiceWave_2;
	float					m_fWaveDuration_2;
	int						m_nCurrentWaveID			= 0;
	int						m_nCurrentVoiceNo;
	
	public void InitMessages()
	{
		File fullPath = new File(_MESSAGES_SOUNDS_DIRECTORY);
		// The prefix becomes the directory plus a slash only if that directory exists; otherwise
		// sound names are used bare.
		if ((fullPath != null) && (fullPath.exists()))
		{
			m_sSoundsPathPrefix = fullPath.getPath() + "/";
		}
		else
		{
			m_sSoundsPathPrefix = "";
		}
		
		if (m_aSoundsGroups != null)
		{
			for (int i = 0; i < m_aSoundsGroups.length; ++i)
			{
				if (m_aSoundsGroups[i] != null)
				{
					m_aSoundsGroups[i].Init(_MESSAGES_SOUNDS_DIRECTORY);
				}
			}
		}
		
		InitializeTimers();
	}
	
	void InitializeTimers()
	{
		m_fNextRadioMessageTime = 0.0f;
		if (m_aNextMessageOfTypeTime != null)
		{
			for (int i = 0; i < m_aNextMessageOfTypeTime.length; ++i)
			{
				m_aNextMessageOfTypeTime[i] = 0.0f;
			}
		}
	}

	public  boolean RadioMessage(int    nMsgType, 
								NewAI  voiceOwner1,
								NewAI  voiceOwner2)
	{
		float time = GetTime();
		
		// A message is refused while either cooldown is running or when its type has no group;
		// nMsgType must be a valid array index.
		if ((time < m_fNextRadioMessageTime) 
		||	(m_aSoundsGroups == null) 
		||	(m_aSoundsGroups[nMsgType] == null) 
		||  (time < m_aNextMessageOfTypeTime[nMsgType]))
			
			return false;

		m_nCurrentVoiceNo = 0;
		String fileName;
		if ((fileName = m_aSoundsGroups[nMsgType].GetSoundName()) != null)
		{
			m_sVoiceWave_1 = (m_sSoundsPathPrefix + fileName);
			m_sVoiceWave_2 = null;

			float duration2   = 0.0f;
			
			int   answerMsgType = m_aSoundsGroups[nMsgType].GetAnswerMsgType();
			if (answerMsgType !=  RadioSoundsGroup._NO_ANSWER)
			{
				// A message that needs an answer is refused, before anything plays, when there is
				// no second speaker or no answer sound.
				if ((voiceOwner2 == null) 
				||	(m_aSoundsGroups[answerMsgType] == null) 
				||  ((fileName = m_aSoundsGroups[answerMsgType].GetSoundName()) == null))
				{
					
					return false;
				}

				m_sVoiceWave_2 	= (m_sSoundsPathPrefix + fileName );
				duration2 = GetWaveDuration(m_sVoiceWave_2);
			}

			m_VoiceOwner_1 = voiceOwner1;
			m_VoiceOwner_2 = voiceOwner2;
			m_nCurrentVoiceNo = 1;
			m_nCurrentWaveID = PlayWave(m_sVoiceWave_1);

			float duration1   = GetWaveDuration(m_nCurrentWaveID);
			// Example: at time 100 with a 2 s first wave and a 1.5 s answer, the global next time
			// is 100 + 2 + 1.5 + 2 = 105.5, and the per-type time adds that group's random delay.
			m_fNextRadioMessageTime =  time 
									 + duration1 + duration2 
									 + _MIN_TIME_BTW_MESSAGES;

			m_aNextMessageOfTypeTime[nMsgType] =   m_fNextRadioMessageTime 
												 + m_aSoundsGroups[nMsgType].GetRandomDelay();

			// Each speaker's next scream time is set to when its own line ends.
			voiceOwner1.SetNextScreamTime(time + duration1);
			if (m_sVoiceWave_2 != null)
			{
				voiceOwner2.SetNextScreamTime(time + duration1 + duration2);
				m_fWaveDuration_2 		= duration2;
				// The callback fires after the first wave plus the answer pause, e.g. 2 s + 0.5 s
				// for "coverme", and RadioWaveEnd then starts the answer.
				duration1 += m_aSoundsGroups[nMsgType].GetAnswerDelay();
			}

			// Cancels any pending callback from an earlier message before scheduling the new one.
			DisableCallMethod("RadioWaveEnd");
			CallMethodIn("RadioWaveEnd", duration1);

			return true;
		}
		
		return false;
	}
	
	public  void BreakRadioMessage(NewAI  voiceOwner)
	{
		// Stops the wave only if the given AI is the one speaking the part now playing.
		if (   ((voiceOwner == m_VoiceOwner_1) && (m_nCurrentVoiceNo == 1))
			|| ((voiceOwner == m_VoiceOwner_2) && (m_nCurrentVoiceNo == 2)) )
		{
			StopWave(m_nCurrentWaveID);
			m_nCurrentWaveID = 0;
			DisableCallMethod("RadioWaveEnd");
			m_nCurrentVoiceNo = 0;
		}
	}
	
	public  void Reinitialize()
	{
		DisableCallMethod("RadioWaveEnd");
		if (m_nCurrentWaveID != 0)
		{
			StopWave(m_nCurrentWaveID);
		}
		m_nCurrentWaveID = 0;
		m_nCurrentVoiceNo = 0;
		InitializeTimers();
	}
	
	public  float   GetNextMessageTime(int nMsgType)
	{
		if (   (m_aSoundsGroups == null) 
			|| (m_aSoundsGroups[nMsgType] == null) )
		{
			return -1.0f;
		}
		
		// The earliest time this type could be accepted is the later of its own cooldown and the
		// global one.
		return Math.max(m_aNextMessageOfTypeTime[nMsgType], m_fNextRadioMessageTime);
	}

	public  boolean CheckIfMessageNeedsBuddy(int nMsgType)
	{
		if (   (m_aSoundsGroups == null) || (m_aSoundsGroups[nMsgType] == null)  
			|| (m_aSoundsGroups[nMsgType].GetAnswerMsgType() == RadioSoundsGroup._NO_ANSWER))
		{
			return false;
		}
		
		return true;
	}
	
	public  void RadioWaveEnd()
	{
		DisableCallMethod("RadioWaveEnd");
		// After voice 1 the answer plays if there is one; otherwise, or after the answer, the
		// state returns to idle.
		if (   (m_nCurrentVoiceNo == 1) && (m_sVoiceWave_2 != null) )
		{
			m_nCurrentVoiceNo = 2;
			m_nCurrentWaveID = PlayWave(m_sVoiceWave_2);
			CallMethodIn("RadioWaveEnd", m_fWaveDuration_2);
		}
		else
		{
			m_nCurrentVoiceNo = 0;
			m_nCurrentWaveID = 0;
		}
	}

	/*                                      */
	/* -- COMMUNICATE messages handling --- */
	/*                                      */
	ChromeModuleSingle m_Module = null;
	void Init(ChromeModuleSingle module)
	{
		m_Module = module;
		InitMessages();
	}

	boolean m_bCommunicatePlaying = false;

	public void PlayRadioCommunicate(FileName cFileName)
	{
		if (cFileName == null)
		{
			return;
		}
		
		if ((cFileName.sName == null) 
		||  (cFileName.sName.length() == 0) )
		{
			return;
		}

		if (cFileName.Exists() != true)
		{
			return;
		}

		// A new communicate is ignored while one plays; CommunicatePlayed clears the flag after
		// the wave's duration, and zero-length waves are skipped.
		if (m_bCommunicatePlaying == false)
		{
			float fTime = GetWaveDuration(cFileName.sName);
			if (fTime <= 0.0f)
			{
				return;
			}

			m_Module.MainPlayer.AttachOneShotSound(cFileName.sName);
			m_bCommunicatePlaying = true;
			CallMethodIn("CommunicatePlayed", fTime);
		}
	}
	
	public void CommunicatePlayed()
	{
		DisableCallMethod("CommunicatePlayed");
		m_bCommunicatePlaying = false;
	}

	/**
	 * Saved playback position of the current wave; -1 means none.
	 */
	long l_nWavePos = -1;

	public  void OnAudioPreReinitialize()
	{
		if ((m_nCurrentWaveID != 0)
		&&	(IsPlayingWave(m_nCurrentWaveID)))
		{
			l_nWavePos = GetPlayingWavePos(m_nCurrentWaveID);
		}
	}

	public  void OnAudioReinitialize()
	{
		if (l_nWavePos != -1)
		{
			if (m_nCurrentVoiceNo == 1)
			{
				m_nCurrentWaveID = PlayWaveFromPos(m_sVoiceWave_1, l_nWavePos);
			}
			else if (m_nCurrentVoiceNo == 2)
			{
				m_nCurrentWaveID = PlayWaveFromPos(m_sVoiceWave_2, l_nWavePos);
			}
		}
		
		// Reset so that a later reinitialisation without a fresh capture does not reuse the old
		// position.
		l_nWavePos = -1;
	}

}
