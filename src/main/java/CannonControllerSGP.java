/**
 * APC cannon variant with a weaker camera shake that cycles its muzzle FX through four barrel
 * elements.
 */
class CannonControllerSGP extends CannonControllerAPCNet
{
	public void OnCreate()
	{
		// The base OnCreate sets these same fields, so the overrides must come after it.
		super.OnCreate();
		
		fDamageMult = 1.0f;
		fBlastRadius = 1000.0f;
		fMaxExplCameraShake = 50.0f;
	}

	String[] m_aElementBarrelExit = { "Barrel01", "Barrel02", "Barrel03", "Barrel04" };
	int nBarrel = 0;
	public void ExecuteFXBarrel()
	{
		if( sFXCombName != null )
		{
			// The index is incremented before use, so firing order is Barrel02, Barrel03,
			// Barrel04, Barrel01, and then repeats.
			nBarrel ++;
			if( nBarrel > 3 )
				nBarrel = 0;
	
			m_OwnerMesh.ExecuteFX( m_OwnerMesh, m_aElementBarrelExit[ nBarrel ], sFXCombName, new Vector( 0, 0, 0 ) );
		}
	}

}
