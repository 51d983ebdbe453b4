public class AIAnimationsLizard extends AIAnimationsAnimal
{	
	/**
	 * See AIAnimations(int) constructor comment.
	 * 
	 * @see AIAnimations#AIAnimations(int)
	 */
	AIAnimationsLizard( int nVal )
	{
		super( nVal );
	}

	/**
	 * See AIAnimations#InitializeImmutableAnimations() method comment.
	 * 
	 * @see AIAnimations#InitializeImmutableAnimations()
	 */
	public void InitializeImmutableAnimations()
	{
	}
}
