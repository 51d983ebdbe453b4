//----------------------------------------------------------------------------------------------------
public class Barrel extends Destroyable
{
	//-------------------------------------------------------------------------------------------------------------
	Barrel()
	{
		SetBarrelParams(this);
		
	    fBlowUpShakeStrength	= 300.0f;
	    fBlowUpShakeDistMin	= 50.0f;
	    fBlowUpShakeDistMax	= 800.0f;
	}
	
	/**
	 * Static and null-tolerant, so any Destroyable can take the barrel values: health 88, blast
	 * range 800, blast damage 1000 and zero thresholds.
	 */
	static void SetBarrelParams(Destroyable cBarrel)
	{
		if(cBarrel == null)
			return;
		
		cBarrel.fHealth = 88;
		cBarrel.fBlastRange = 800.0f;
		cBarrel.fBlastDamage = 1000.0f;

		cBarrel.sBlowFX	= "FXBlowBarrel";
		
		cBarrel.sBlowSound	= "Data/Sounds/_explosions/BarrelExplosion";
		
		cBarrel.fDemolishThreshold = 0.0f;
		cBarrel.fBlowThreshold = 0.0f;
	}
	
	//-------------------------------------------------------------------------------------------------------------
	void Blast()
	{		
		// Passes 1000 and half of it, 500, over 800 units; the assassin is passed only when it is
		// an Actor, otherwise null.
		MakeBlastDamage(fBlastDamage, fBlastDamage/2, GetPosition(), fBlastRange, true, (cAssassin instanceof Actor) ? (Actor)cAssassin : null, EnumDamageType._BLAST);
	}

}
