//==========================================================================================
//	SPECJALNA WERSJA MOTHERSHIP
//------------------------------------------------------------------------------------------
public class FlyingMotherShipFake extends FlyingTransporterSmallFake
{
	/**
	 * BurnEngines gives this effect to every engine after the first, and the first engine gets
	 * sFXEngine.
	 */
	String sFXEngineSmall = "FXFlyingEngineMothershipSmall";

	/**
	 * Overrides fields inherited from the parent before OnCreate runs, and sets sTakeOffSound to
	 * null.
	 */
	FlyingMotherShipFake()
	{
		sFXEngine = "FXFlyingEngineMothership";
		sTakeOffSound = null;
		sFlySound = "Data/Sounds/_vehicles/MotherShipEngine.wav";
		fFlySoundMin = 10000;
		fFlySoundMax = 100000;
		fUpdateFXTime = 1;
	}

	public void OnCreate()
	{
		// Assigned before super.OnCreate so the names are in place for whatever the parent does
		// during creation.
		aEngineElementsNames = new String[] {"Engine01", "Engine02", "Engine03", "Engine04"};
		super.OnCreate();
	}

	// pierwszy silnik dostaje glowny efekt, pozostale mniejszy
	void BurnEngines()
	{
		// An entry equal to -1 gets no effect.
		if(aEngineElements[0] != -1)
			ExecuteFX(this, aEngineElements[0], sFXEngine, Vector.Zero);

		// Starts at 1 because index 0 is handled above, so four entries give the smaller effect to
		// indexes 1 to 3.
		for(int i=1; i<aEngineElements.length; i++)
		{
			if(aEngineElements[i] != -1)
				ExecuteFX(this, aEngineElements[i], sFXEngineSmall, Vector.Zero);
		}
	}
}
