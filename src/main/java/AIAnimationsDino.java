/**
 * Maps every inherited animal slot to a named animation clip on the mesh root element. The
 * aggression idle and walk slots reuse the calm clips, and one "run_attack" clip serves both the
 * run slot and the alternate attack slot. Initialize calls this only after it has stored the root
 * element name and loaded the AnimSeq file, so every lookup depends on that order.
 */
public class AIAnimationsDino extends AIAnimationsAnimal
{	
	/**
	 * See AIAnimations(int) constructor comment.
	 * 
	 * @see AIAnimations#AIAnimations(int)
	 */
	AIAnimationsDino( int nVal )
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
		// Every lookup uses the root element name that Initialize stored just before loading the
		// AnimSeq file.
		m_aAnims[A_IDLE]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle" );
		m_aAnims[A_IDLE_ALT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle_eat" );
		m_aAnims[A_IDLE_LOOK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle_look" );
		m_aAnims[A_WALK]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk" );
		m_aAnims[A_WALK_RIGHT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_right" );
		m_aAnims[A_WALK_LEFT]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_left" );
		// Unlike the wolf beast, this model has no separate aggression idle or walk clips, so
		// these slots are looked up with the same names as the calm slots.
		m_aAnims[A_AGGRESION_IDLE]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle" );
		m_aAnims[A_AGGRESION_IDLE_ALT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "idle_eat" );
		m_aAnims[A_AGGRESION_WALK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk" );
		m_aAnims[A_AGGRESION_WALK_RIGHT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_right" );
		m_aAnims[A_AGGRESION_WALK_LEFT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "walk_rotate_left" );
		m_aAnims[A_AGGRESION_RUN]			= m_OwnerMesh.GetAnimID( m_sRootElementName, "run_attack" );
		m_aAnims[A_AGGRESION_ATTACK]		= m_OwnerMesh.GetAnimID( m_sRootElementName, "stand_attack" );
		m_aAnims[A_AGGRESION_ATTACK_ALT]	= m_OwnerMesh.GetAnimID( m_sRootElementName, "run_attack" );
		m_aAnims[A_HIT]						= m_OwnerMesh.GetAnimID( m_sRootElementName, "hit" );
		m_aAnims[A_DEATH]					= m_OwnerMesh.GetAnimID( m_sRootElementName, "death" );
		
		// This runs after all lookups because it needs the resolved run ID. Only the run clip gets
		// a frequency here, and the value is passed to the mesh unchanged.
		m_OwnerMesh.SetAnimFreq( m_aAnims[A_AGGRESION_RUN], 50.0f );
	}
}
