/**
 * Music player carried in the inventory (CDPlayer, MP3Player): using it toggles a looping music
 * wave heard around its owner at the music volume. It stops when the owner dies or drops it and
 * pauses for in-game movies.
 */
public class PortablePlayer extends InvObjectInst
{
	boolean		bPlaying = false;
	public	String	sMusicWave;
	public	float	m_fMinDistance;
	public	float	m_fMaxDistance;
	int			nSoundId;			// id of the attached loop, -1 when none
	ControlObject	m_cSoundSource = null;	// object the loop is attached to

	PortablePlayer()
	{
		sMusicWave = "Data/Sounds/Equipment/mp3_loop1_out";
		m_fMinDistance = 500;
		m_fMaxDistance = 1500;
		nSoundId = -1;
	}

	/**
	 * The loop follows the owner while the player is carried, else the item itself.
	 */
	ControlObject GetSoundSource()
	{
		if (Owner != null)
			return Owner;
		return this;
	}

	/**
	 * The bPlaying guard keeps repeated calls from attaching a second looping sound.
	 */
	public void Play()
	{
		if (!bPlaying)
		{
			// The source is kept so StopPlaying detaches from the same object even if the owner
			// changes later.
			m_cSoundSource = GetSoundSource();
			nSoundId = m_cSoundSource.AttachSound(sMusicWave, m_fMinDistance, m_fMaxDistance);
			m_cSoundSource.SetSoundVolume(nSoundId, Music.fMusicVolume);
			bPlaying = true;
		}
	}

	/**
	 * Resets the id to -1 so volume updates skip a detached sound.
	 */
	public void StopPlaying()
	{
		// Nothing is detached when no loop was attached.
		if (m_cSoundSource != null && nSoundId != -1)
			m_cSoundSource.DetachSound(nSoundId);
		m_cSoundSource = null;
		nSoundId = -1;
		bPlaying = false;
	}

	public void UpdateMusicVolume()
	{
		if ((bPlaying) && (nSoundId != -1) && (m_cSoundSource != null))
		{
			m_cSoundSource.SetSoundVolume(nSoundId, Music.fMusicVolume);
		}
	}

	/**
	 * Using the player from the inventory switches the music on or off.
	 */
	public void Use()
	{
		if (bPlaying)
			StopPlaying();
		else
			Play();
	}

	void OnRemoveFromInventory()
	{
		super.OnRemoveFromInventory();
		StopPlaying();
		// Cleared so a movie ending later does not restart a player that is no longer carried.
		_bPlayingBeforeMovie = false;
	}

	public void Unacquire()
	{
		StopPlaying();
		// Same reset as on removal, so a later movie end cannot restart it.
		_bPlayingBeforeMovie = false;
	}

	boolean _bPlayingBeforeMovie = false;
	/**
	 * Remembers whether music was on so the end of the movie restores only that state.
	 */
	void InGameMovieStart()
	{
		// Read before StopPlaying, which clears bPlaying.
		_bPlayingBeforeMovie = bPlaying;
		StopPlaying();
	}

	void InGameMovieEnd()
	{
		if (_bPlayingBeforeMovie)
		{
			Play();
		}
		_bPlayingBeforeMovie = false;
	}

	/**
	 * Reattaches the loop after an audio reset; bPlaying stays true across it.
	 */
	public void OnAudioReinitialize()
	{
		if (bPlaying)
		{
			m_cSoundSource = GetSoundSource();
			nSoundId = m_cSoundSource.AttachSound(sMusicWave, m_fMinDistance, m_fMaxDistance);
			m_cSoundSource.SetSoundVolume(nSoundId, Music.fMusicVolume);
		}
	}

	/**
	 * The play flag is read only inside a chunk of ID 1617.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[PortablePlayer.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1617)
		{
			super.SGLoadChunk(cFC);
			// bPlaying is cleared so the deferred Play passes its guard and attaches a new loop.
			bPlaying = false;
			nSoundId = -1;
			m_cSoundSource = null;
			if (cFC.LoadBool())
			{
				// Playback is deferred by 0.1 s instead of being started during the load.
				CallMethodIn("Play", 0.1f);
			}
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[PortablePlayer.SGSaveChunk]\n");
		// The chunk ID must match the one SGLoadChunk checks.
		FileChunk cFC = NewChunk(1617, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bPlaying);
		cFC.delete();
	}
}
