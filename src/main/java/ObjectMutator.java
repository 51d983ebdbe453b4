public class ObjectMutator
{
	/**
	 * Never read or written in this class.
	 */
	static String sClasses = "";

	/**
	 * ********************************************************
	 * <p/>
	 * JUST STARTED CONSTRUCTOR (KEEP EMPTY!)
	 * <p/>
	 * *********************************************************
	 */
	static void MutateConstructor( Object cObj )
	{
	}


	/**
	 * ********************************************************
	 * <p/>
	 * ON CREATE
	 * <p/>
	 * *********************************************************
	 */
	static void MutateOnCreate( Object cObj )
	{
	}

}
