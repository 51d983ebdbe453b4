/**
 * Stationary rocket launcher: the gun aims like a StationaryCannon, but each trigger pull launches
 * one rocket (the blast carries the damage), at most one every fRocketDelay seconds.
 */
public class RocketCannon extends StationaryCannon
{
	public float	fRocketDelay = 2.0f;
	public float	fBlastRadius = 600.0f;
	public String	sRocketClassName = "Rocket";
	public String	sSoundShootRocket = "Data/Sounds/_weapons/karabin_ppanc_fire";
	public String	sFXCombRocket = "FXRocketCombSmoke";

	/**
	 * Far in the past, so the first pull is not held back by the delay.
	 */
	float			m_fLastRocketTime = -100.0f;

	RocketCannon()
	{
		fFireDamage = 800.0f;
		fFireRange = 8000.0f;
		nRoundShots = 1;
		m_fMaxHAngle = 45.0f;
	}

	/**
	 * One rocket from the gun's muzzle along its aim; further pulls within the delay are ignored.
	 */
	public void FireStarted( byte nMode )
	{
		// The mode is kept even when the pull is ignored.
		m_iMode = nMode;
		if( bDead || !( m_Cannon instanceof CannonController ) ) return;
		// With fRocketDelay 2, a pull 1.5 s after the last rocket is ignored.
		if( GetTime() - m_fLastRocketTime < fRocketDelay ) return;
		// Taken before the rocket is made, so a failed creation still uses up the delay.
		m_fLastRocketTime = GetTime();

		CannonController cCannon = (CannonController)m_Cannon;
		Rocket cRocket = (Rocket)CreateObject( sRocketClassName );
		if( cRocket == null )
		{
			CrashLog( "[RocketCannon.FireStarted] no rocket\n" );
			return;
		}
		// Damage comes only from the blast: fFireDamage 800 becomes the blast damage.
		cRocket.fDamage = 0;
		cRocket.fBlastDamage = fFireDamage;
		cRocket.fBlastRadius = fBlastRadius;
		// With the default Rocket class at speed 5000, range 8000 makes it explode after 1.6 s.
		cRocket.fRange = fFireRange;
		cRocket.Init( cCannon, this );

		Vector vOrigin = cCannon.GetFireOrigin();
		cRocket.ActionStart( cCannon, 0, vOrigin, cCannon.GetFireDir() );

		if( sFXCombRocket != null )
			ExecuteFX( sFXCombRocket, vOrigin );
		PlaySound( sSoundShootRocket, cCannon.fMinShootSound, cCannon.fMaxShootSound );
		MakeNoise( cCannon.fNoiseShot, 2 );
	}

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[RocketCannon.SGLoadChunk]\n" );
		FileChunk cFC = LoadChunk( cParentFC );
		if( cFC.GetID() == 1653 )
		{
			super.SGLoadChunk( cFC );
			fRocketDelay = cFC.LoadFloat();
			// The last shot time is saved so the delay holds across a load.
			m_fLastRocketTime = cFC.LoadFloat();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[RocketCannon.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1653, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveFloat( fRocketDelay );
		cFC.SaveFloat( m_fLastRocketTime );
		cFC.delete();
	}
}
