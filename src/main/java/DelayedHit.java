//--------------------------------------------------------------------------------------------
class DelayedHit   
{
	//--------------------------------------------------------------------------------------------
	// Variables
	float          fDistance;         // Do miejsca trafienia
	/**
	 * Saves one ray hit so it can be applied later; the vectors are copied so the caller can reuse
	 * its own.
	 */
	ControlObject  cObstacle;         // Do jakiego obiektu
	int            nObstacleElement;  // I do jakiego elementu
	Vector         vHitPoint;         // W jaki punkt jest trafienie
	/**
	 * For meshes the hit is only registered just before the ray's end, so the direction is kept to
	 * place it.
	 */
	Vector         vDir;              // W jakim badas szedl (dla meshy jest trafienie dopiero przed koncem promienia)
	Vector         vNormal;           // Jaki jest kat normalny w miesjcu trafienia 
	int          nMaterial;         // Index materialu
	int          nMaterialFlags;    // Flagi przechowane
	boolean           bWaterHit;         // Czy bylo trafienie na wodzie

	//--------------------------------------------------------------------------------------------
	// Constructors

	// Glowny konstruktor
	DelayedHit(final float fDist, 
						final ControlObject cO, 
						final int nOE, 
						final Vector vHP, 
						final Vector vD, 
						final Vector vN, 
						final int nMat, 
						final int nMatFlgs, 
            final boolean bWaterColl)
	{
		fDistance = fDist;
		cObstacle = cO;
		nObstacleElement = nOE;
		// All three vector arguments must be non-null; the copies are independent of the caller's
		// objects, while the obstacle is kept by reference.
		vHitPoint = new Vector(vHP);
		vDir = new Vector(vD);
		vNormal = new Vector(vN);
		nMaterial = nMat;
		nMaterialFlags = nMatFlgs;
		bWaterHit = bWaterColl;
	}

	//-- End Of DelayedHit Class ---------------------------------------------------------------
	//--------------------------------------------------------------------------------------------

}
