public class ChromeAnimalWorld extends AnimalWorld
{
	/**
	 * Must be assigned before GetSpecies, which searches it by exact name and returns null on no
	 * match.
	 */
	Species[] aSpecies = null;
	// Constructor
	ChromeAnimalWorld(ChromeModule mod)
	{
		super();
		// Remember the module
		SetModule(mod);
	}

	// Get the species object for a given species
	Species GetSpecies(String sSpeciesName)
	{
		// Try to find by name in given data array
		for ( int i = 0; i < aSpecies.length; i++ )
			if ( aSpecies[i].GetName().compareTo(sSpeciesName)==0 )
				return aSpecies[i];

		// We couldn't find it
		return null;
	}
}
