import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Each concrete subclass declares its animations as public static int fields named A_...; their
 * values are the slots of m_aAnims and must run densely from 0 to count-1.
 */
public abstract class AIAnimations extends Enum
{	
	protected int[] m_aAnims = null;
	protected String[] m_aAnimsNames;
	protected NewAI	m_OwnerMesh;
	protected String m_sRootElementName;
	protected int m_nRootElementID;
	protected String m_sTorsoElementName;
	protected int m_nTorsoElementID;
	
	/**
	 * This is base constructor of AIAnimations class. It collects the names of the static A_ fields
	 * of the concrete class and allocates the internal animations array.
	 * 
	 * @param nVal	value passed on to the Enum constructor.
	 * 
	 * @see AIAnimationsAnimal#AIAnimationsAnimal(int)
	 * @see Enum#Enum(int)
	 */
	public AIAnimations(int nVal)
	{
		super(nVal);
		m_OwnerMesh = null;
		m_sRootElementName = "";
		m_nRootElementID = -1;
		m_sTorsoElementName = "Spine";
		m_nTorsoElementID = -1;
		// Must run before m_aAnims is sized, because the array length is taken from the number of
		// A_ fields found here.
		InitializeAnimsNames();
		// Slots start at 0 until InitializeImmutableAnimations assigns real IDs, so an unassigned
		// slot plays ID 0 rather than being skipped by Play.
		m_aAnims = new int[m_aAnimsNames.length];
	}	

	/**
	 * Initializes this object. It loads the AnimSeq file into the owner mesh and calls
	 * InitializeImmutableAnimations().
	 * 
	 * @param cOwnerMesh		NewAI object which is the executor of this AIAnimations object.
	 * @param sAnimSeqFile		path to AnimSeq file.
	 * @param sRootElementName	name of mesh root in the mesh file, it is used in GetAnimID method.
	 * @param sTorsoElementName	name of mesh torso element in the mesh file.
	 * 
	 * @see AIAnimations#InitializeImmutableAnimations()
	 */
	public void Initialize( NewAI cOwnerMesh, String sAnimSeqFile, String sRootElementName, String sTorsoElementName )
	{
		m_OwnerMesh = cOwnerMesh;
		m_sRootElementName = sRootElementName;
		m_sTorsoElementName = sTorsoElementName;
		// Element IDs are resolved from the names just stored, so the names must be assigned
		// first.
		m_nRootElementID = cOwnerMesh.GetElementID( m_sRootElementName );
		m_nTorsoElementID = cOwnerMesh.GetElementID( m_sTorsoElementName );

		// The AnimSeq file must be loaded before InitializeImmutableAnimations, which looks up
		// animation IDs in it.
		cOwnerMesh.InitAnimSeqFile( sAnimSeqFile );
		
		InitializeImmutableAnimations();
	}

	/**
	 * Initializes immutable animations. The AnimSeq file concerning given model is already loaded. This method should
	 * assign the IDs of animations contained in this animation data set according to what is included in file. 
	 * 
	 * @see AIAnimationsAnimal#InitializeImmutableAnimations()
	 */
	public abstract void InitializeImmutableAnimations();

	/**
	 * Applies the animations of this data set to provided motion state for given model.
	 * 
	 * @param cMotion				this is the motion state we should apply the
	 *            animation motions to.
	 */
	public abstract void SetupAnimations( AIMotionState cMotion );

	/**
	 * Plays the animation from animation list. The animation will play
	 * only once. If You want some other way, use ex. Play(A_SOME_ANIMATION, 3), to
	 * play it 3 times, or PlayLoop(id) to make it continuously looped.
	 * 
	 * @param nInd			this is the ID of animation in this animation data
	 *            set.
	 *            
	 * @see AIAnimations#Stop
	 * @see AIAnimations#PlayLoop
	 * @see AIAnimations#Play(int, int)
	 */
	public final void Play( int nInd )
	{
		Play(nInd, 1);
	}

	/**
	 * Plays the animation from animation list. The animation will play
	 * only nTimes times. If You want some other way, use PlayLoop(id) to make 
	 * it continuously looped. Nothing is played if the animation has no valid ID.
	 * 
	 * @param nInd			this is the ID of animation in this animation data
	 *            set.
	 * @param nTimes		number of times the animation should be played, or -1 to play it in loop.
	 *            
	 * @see AIAnimations#Stop
	 * @see AIAnimations#Play(int)
	 * @see AIAnimations#PlayLoop
	 */	
	public final void Play( int nInd, int nTimes )
	{
		// An ID of -1 or lower means the animation was not found, so nothing is played; nInd
		// outside 0..count-1 throws ArrayIndexOutOfBoundsException.
		if(m_aAnims[nInd] > -1)
		{
			m_OwnerMesh.StartAnim("");
			m_OwnerMesh.PlayAnim(m_aAnims[nInd], nTimes);
		}
	}

	/**
	 * Plays the animation in loop. In fact calls Play(id, -1).
	 * 
	 * @param nInd	this is the id of animation in class.
	 *            
	 * @see AIAnimations#Play(int, int)
	 * @see AIAnimations#Play(int)
	 * @see AIAnimations#Stop
	 */
	public final void PlayLoop( int nInd )
	{
		Play(nInd, -1);
	}

	/**
	 * Returns the length of given animation.
	 * 
	 * @param nInd		this is the id of animation in the animation data set of the same type.
	 * @return float	length of animation.
	 * 
	 * @see AIAnimations#GetFreq
	 * @see AIAnimations#SetFreq
	 */
	public final float GetLength( int nInd )
	{
		// No check for a missing animation here, so a -1 ID is passed straight to the owner mesh.
		return m_OwnerMesh.GetAnimLength(m_aAnims[nInd]);
	}

	/**
	 * Returns the frequency of given animation. To see how to set it see SetFreq() method.
	 * 
	 * @param nInd		this is the id of animation in the animation data set of the same type.
	 * @return float	frequency of the animation.
	 * 
	 * @see AIAnimations#GetLength
	 * @see AIAnimations#SetFreq
	 */	
	public final float GetFreq( int nInd )
	{
		return m_OwnerMesh.GetAnimFreq(m_aAnims[nInd]);
	}

	/**
	 * Sets the frequency of given animation.
	 * 
	 * @param nInd		this is the id of animation in the animation data set of the same type.
	 * @param fFreq		frequency of the animation.
	 * 
	 * @see AIAnimations#GetFreq
	 * @see AIAnimations#GetLength
	 */
	public final void SetFreq( int nInd, float fFreq )
	{
		m_OwnerMesh.SetAnimFreq(m_aAnims[nInd], fFreq);
	}

	/**
	 * Stops playing current animation.
	 * 
	 * @param sBoneName		name of the bone passed to the owner mesh.
	 * 
	 * @see NewAI#StopAnim
	 */
	public final void Stop( String sBoneName )	
	{
		m_OwnerMesh.StopAnim(sBoneName);
	}
	
	/**
	 * Returns the name of animation, found by reflecting the static fields of this animation data set class. Parameter
	 * is ID of animation. This method is mostly used for debugging.
	 * 
	 * @param nID 			this is the ID of animation.
	 * @return String		full name of the class, a dot, and name of static field.
	 */
	public final String GetNameForID(int nID)
	{
		// Out-of-range IDs, or names not yet built, give a readable placeholder such as "Unknown
		// anim name (ID: 20)" instead of throwing.
		if(m_aAnimsNames == null || nID < 0 || nID >= m_aAnimsNames.length)
			return new StringBuffer("Unknown anim name (ID: ").append(nID).append(")").toString();

		return new StringBuffer(getClass().getName()).append(".").append(m_aAnimsNames[nID]).toString();
	}
	
	/**
	 * Returns the number of animations in this animation data set of given model.
	 * 
	 * @return int		number of static A_ fields of this animation data set class.
	 */
	public final int GetAnimationsNumber()
	{
		return m_aAnims.length;
	}
	
	/**
	 * Builds m_aAnimsNames indexed by each A_ field's value, e.g. A_WALK = 3 puts "A_WALK" at
	 * index 3. getFields sees only public fields, inherited ones included.
	 */
	private void InitializeAnimsNames()
	{
		Field[] aFields = getClass().getFields();
		ArrayList aFieldsList = new ArrayList();
		
		for(int i = 0; i < aFields.length; i++)
		{
			// Only static fields count; an instance field starting with A_ is ignored.
			if(aFields[i].getName().startsWith("A_") && Modifier.isStatic( aFields[i].getModifiers()) )
				aFieldsList.add(aFields[i]);
		}
		
		m_aAnimsNames = new String[aFieldsList.size()];
		
		for(int i = 0; i < m_aAnimsNames.length; i++)
		{
			Field field = (Field)aFieldsList.get(i);

			try {
				// A field value at or beyond the number of A_ fields throws
				// ArrayIndexOutOfBoundsException, and two fields with the same value leave only
				// one name.
				m_aAnimsNames[field.getInt( this )] = field.getName(); 
			} catch (IllegalAccessException e) {
				GameObject.CrashLog(new StringBuffer("ERROR: IllegalAccessException during access to field ").append(getClass().getName()).append(".").append(field.getName()).append("\n").toString());
			}
		}
	}
}
