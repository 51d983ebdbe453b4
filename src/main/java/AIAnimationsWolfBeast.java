/**
 * Maps every inherited animal slot to a named animation clip on the mesh root element, using
 * separate aggression clips for the idle, walk, run, attack, hit and death slots. It then sets
 * playback frequencies: 43 for all six walk and turn clips, 40 for the aggressive run and 60 for
 * the attack. Initialize calls this only after loading the AnimSeq file and storing the root
 * element name, so the lookups depend on that order.
 */
public class AIAnimationsWolfBeast extends AIAnimationsAnimal
{	
	/**
	 * See AIAnimations(int) constructor comment.
	 * 
	 * @see AIAnimations#AIAnimations(int)
	 */
	AIAnimationsWolfBeast( int nVal )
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
		m_aAnims[A_IDLE]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle" );
		// This model's alternate idle is the "idle_smell" clip, where the dino uses "idle_eat".
		m_aAnims[A_IDLE_ALT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle_smell" );
		m_aAnims[A_IDLE_LOOK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle_look" );
		m_aAnims[A_WALK]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk" );
		m_aAnims[A_WALK_RIGHT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_right" );
		m_aAnims[A_WALK_LEFT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_left" );
		// From here on the aggression slots name their own "aggression_" clips instead of reusing
		// the calm ones.
		m_aAnims[A_AGGRESION_IDLE]	  	= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_idle" );
		m_aAnims[A_AGGRESION_IDLE_ALT] 	= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_idle2" );
		m_aAnims[A_AGGRESION_WALK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_walk" );
		m_aAnims[A_AGGRESION_WALK_RIGHT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_walk_rotate_right" );
		m_aAnims[A_AGGRESION_WALK_LEFT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_walk_rotate_left" );
		m_aAnims[A_AGGRESION_RUN]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_run" );
		m_aAnims[A_AGGRESION_ATTACK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_attack" );
		// Both attack slots resolve to the same "aggression_attack" clip, so choosing the
		// alternate attack plays the same motion.
		m_aAnims[A_AGGRESION_ATTACK_ALT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_attack" );
		// Hit and death also use the aggression variants, so they play the same clips whatever the
		// alarm state.
		m_aAnims[A_HIT]						= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_hit" );
		m_aAnims[A_DEATH]					= m_OwnerMesh.GetAnimID( m_sRootElementName, "aggression_death" );
		
		// The frequencies are set only after every lookup above, because each call needs the
		// resolved ID for its slot.
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_ATTACK], 60.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_RUN], 40.0f );
		// The same value, 43, is given to all three calm walk slots and all three aggression walk
		// slots, so turning and walking keep one pace in both states.
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_WALK], 43.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_WALK_RIGHT], 43.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_WALK_LEFT], 43.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_WALK], 43.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_WALK_RIGHT], 43.0f );
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_WALK_LEFT], 43.0f );
	}
}
