/**
 * Ladna klasa edytorowa :P.
 */
public class StationaryCannonController extends ChromeActor
{
	/**
	 * Set by OnCreate from m_sGunName or by loading; cleared by CannonDestroyed.
	 */
	StationaryCannon m_Cannon = null;
	/**
	 * Non-null while a player controls the cannon; IsActive then returns false, so no one else can
	 * take it.
	 */
	Pawn m_Owner = null;

	/**
	 * Nazwa obiektu typu StationaryCannon
	 */
	public String m_sGunName = "";
	
	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
		
		// An empty name, a missing object or an object of another type logs an error and leaves
		// m_Cannon null, which makes IsActive false and Execute a no-op.
		if( m_sGunName.length() == 0 )
		{
			CrashLog( "StationaryCannonController nie posiada odpowiedniej nazwy StationaryCannon\n" );
			return;
		}
		
		GameObject obj = GetObjectByName( m_sGunName );
		if( obj == null )
		{
			CrashLog( "Nie istnieje StationaryCannon o nazwie:" + m_sGunName + "\n" );
			return;
		}
		
		try
		{
			m_Cannon = (StationaryCannon)obj;
			m_Cannon.m_Controller = this;
		}
		catch( ClassCastException e )
		{
			CrashLog( "Nie istnieje StationaryCannon o nazwie:" + m_sGunName + "\n" );
		}
	}

	/**
	 * Czy kontroler jest widoczny dla playera
	 * @return true jesli jest widoczny
	 */
	public boolean IsActive( ControlObject Activator )
	{
		if( m_Cannon != null && 
			m_Owner == null )
		{
			return true;
		}
		return false;

	}

		/**
	 * Daje stringa z komenda
	 * @return stringa do wyswietlenia
	 */
	String GetTip()
	{
		return  ("Stationary gun [Use]");
	}

	void Execute( Actor executor )
	{
		CrashLog( "Execute(Actor executor) z StationaryCannonController" );
		if( m_Cannon == null )
			return;

		super.Execute(executor);

		// Only a Player takes control: this controller registers for keys and the player drops its
		// key, mouse axis and mouse button requests until StopControllingByPlayer gives them back.
		if( executor instanceof Player == false )
		{
			return;
		}

		RegisterKeyRequest();
		m_Owner = (Player)executor;
		m_Owner.UnregisterKeyRequest();
		m_Owner.UnregisterMouseAxisRequest();
		m_Owner.UnregisterMouseButtonRequest();

		m_Cannon.StartControllingCannonByPlayer( m_Owner );		
	}

	/**
	 * Zabiera owner z z powrotem do maszyny
	 */
	void StopControllingByPlayer()
	{
		// Does nothing when no player is in control, so Die and CannonDestroyed can call it
		// unconditionally.
		if( m_Owner == null )
			return;

		m_Cannon.StopControllingCannonByPlayer();

		UnregisterKeyRequest();
		m_Owner.RegisterKeyRequest();
		m_Owner.RegisterMouseAxisRequest();
		m_Owner.RegisterMouseButtonRequest();
		m_Owner = null;

	}
	void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
		// Only the press of ACTION, not its release, hands control back.
		if( (nKeyCode == EGameControl.ACTION) && (bKeyState) )
			StopControllingByPlayer();	
	}

	public void OnInputMouseButton( int nButton, int nState )
	{
		// Mouse buttons go through the key handler, with the button number as the key code.
		CallOnInputKey( nButton, nState, ( char )48 );
	}
	 
	 public void Die()
	 {
	 	StopControllingByPlayer();
	 	super.Die();
	 }

	 void CannonDestroyed()
	 {
		StopControllingByPlayer();
	 	m_Cannon = null;
 	}	
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[StationaryCannonController.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC );

		// Reads the owner and then the cannon reference after the base data, matching the order in
		// SGSaveChunk; chunks with any other id are skipped but still deleted.
		switch( cFC.GetID() )
		{
		  case 0x0473:
			super.SGLoadChunk( cFC );
			m_Owner = (Pawn)GameObject.cSG.LoadObjectRef( cFC );
			m_Cannon= (StationaryCannon)cFC.LoadObjectRef();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[StationaryCannonController.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(  0x0473/*1139*/, cFCParent );
		super.SGSaveChunk( cFC );
		GameObject.cSG.SaveObjectRef( cFC, m_Owner );
		cFC.SaveObjectRef( (GameObject)m_Cannon);
		cFC.delete();
	}

	
}
