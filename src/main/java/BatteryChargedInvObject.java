/**
 * Inventory item that drains a power reserve while switched on. Use turns it on only while power
 * remains and starts a repeating UpdateBattery call every 0.1 s, or turns it off and cancels that
 * call. UpdateBattery subtracts elapsed time times the usage rate, stops at zero, switches the
 * item off when empty and keeps it at its owner's position. Power, the on flag and the movie flag
 * go into a save chunk; the last-update time does not. Movie start records whether the item was on
 * and switches it off, and movie end calls Use again to turn it back on.
 */
public class BatteryChargedInvObject extends InvObjectInst
{
	int       METHOD_Update	= -1;
	float 	  m_fPower		= 100.0f;
	float     m_fPowerUsage	= 10.0f;
	float 	  m_fLastTime	= 0.0f;

	boolean   m_bInUse		= false;
	UITexture cTextureOn	= null;

	public void Use()
	{
		if( METHOD_Update == -1 )
		{
			METHOD_Update = RegisterCallMethod( "UpdateBattery" );
		}
		if(m_fPower > 0)
		{
			m_bInUse = !m_bInUse;
		}
		else
		{
			m_bInUse = false;
		}

		if( m_bInUse )
		{
			m_fLastTime = GetTime();
			CallMethodEvery( METHOD_Update, 0.1f );
		}
		else
		{
			DisableCallMethod( METHOD_Update );
		}
		UpdateHUD();
	}

	public boolean IsInUse()
	{
		return m_bInUse;
	}


  public void StopUsing()
  {
	m_bInUse = false;
    UpdateHUD();
  }

  public void UpdateHUD()
  {
	  // makes the player update info about himself, basically redraws current list of active weapons on screen
	  if( Owner != null && Owner instanceof PlayerHUD && ((PlayerHUD)Owner).HUD != null && ((PlayerHUD)Owner).HUD.GetHUDPlayer() != null )
	  {
		((PlayerHUD)Owner).HUD.GetHUDPlayer().UpdateActualObjUsage();
	  }
  }

  public void UpdateBattery()
  {
	  float fTime = GetTime();

	  if( m_fLastTime == 0)
		{
			m_fLastTime = fTime;
		}
      if(m_bInUse)
      {
        m_fPower -= (fTime - m_fLastTime) * m_fPowerUsage;
		if( m_fPower < 0 )
		{
			m_fPower = 0;
		}
      }
      if( m_fPower == 0 && IsInUse())
      {
        StopUsing();
      }

		m_fLastTime = fTime;

		if( Owner != null )
		{
			SetPosition( Owner.GetPositionVectorVolatile() );
		}
  }

  public String GetInvName()
  {
    return super.GetInvName() + " " + (int)m_fPower + "%";
  }

  void OnRemoveFromInventory()
  {
    if(IsInUse())
      StopUsing();
  }

	boolean _bUsedBeforeMovie = false;
  	void InGameMovieStart()
	{
		_bUsedBeforeMovie = m_bInUse;
		StopUsing();
	}

	void InGameMovieEnd()
	{
		if( _bUsedBeforeMovie )
		{
			Use();
		}
		_bUsedBeforeMovie = false;
	}

  void Acquire( Module mod, Pawn owner )
  {
	super.Acquire( mod, owner );
	StopUsing();
    METHOD_Update = RegisterCallMethod("UpdateBattery");
  }


  public void SGLoadChunk(FileChunk cParentFC)
  {
	FileChunk.Log( "[BatteryChargedInvObject.SGLoadChunk]\n");    
    
	FileChunk cFC = LoadChunk( cParentFC );

	if( cFC.GetID() == 0x0474 )
    {
      super.SGLoadChunk(cFC);
      
	  // m_fLastTime powinno byc inicjalizowane przy ladowaniu gry
	  m_fLastTime		= 0.0f;

      m_bInUse			= cFC.LoadBool();
      m_fPower          = cFC.LoadFloat();
	  
	  _bUsedBeforeMovie = cFC.LoadBool();
    }
    
	cFC.delete();
  }


  public void SGSaveChunk(FileChunk cFCParent)
  {
    FileChunk.Log( "[BatteryChargedInvObject.SGSaveChunk]\n");    
	FileChunk cFC = NewChunk( 0x0474, cFCParent );
    super.SGSaveChunk( cFC );

    // Uwaga: nie zapisywac m_fLastTime (staje sie wartoscia juz 'nieaktualna' po zapisie i odczycie stanu gry!)

	cFC.SaveBool( m_bInUse );
    cFC.SaveFloat( m_fPower );

	cFC.SaveBool( _bUsedBeforeMovie );

	cFC.delete();
  }

}
