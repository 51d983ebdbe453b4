public class PawnAnimated extends Pawn 
{
	BaseAnimations CharacterAnims = null;

	int nGravityPhysics = 9;
	public MotionState motion = null;
	MotionState oldMotion = null;
	
	public Vector vSpeed = new Vector( 0, 0, 0 );

	//                                       motion[0] motion[1] motion[2] motion[3] motion[4] motion[5] motion[6]
	//												(idle)  (move) (back)  (strafe)	 (run)		(pawnback)	 (jump)
	float		aMotionVelocity[]			= {	0,		     225,	110,	 225,	   400,		600,		 170 };
	float		aMotionVelocityBack[]			= {	0,		     100,	50,	 150,	   315,		475,		 100 };
	float		aStrafeVelocity[]			= {	0,		     125,	110,	 225,	   250,		525,		 50};
	float		aMotionAcceleration[]		= {	0,          50,   200,    600,     2000,    2500,     800 };

	float		fMass						= 115;
	float		fAimAngleY					= 0;
	
	public void OnCreate()
	{
		LogLine( "[PlayerAnimated.OnCreate]" );
		super.OnCreate();
		motion = new MotionState();
		// Both start as the same object, so no motion change is seen on the first update.
		oldMotion = motion;

		SetFlag( 65536 );
		SetPhysicsType( nGravityPhysics );
		// Fall speed is capped at 65000 units downward; Respawn sets the same value again.
		SetMaxFallSpeed( new Vector(0, -65000, 0));
		SetMass( fMass );
		
		CharacterAnims = new BaseAnimations( this, "", "Spine", "Spine1", null);
		CharacterAnims.Play(BaseAnimations.A_NONE);
		

       
	}
	
  	protected String sLastOtherState			= new String("null");
	protected String sLastState					= new String("null");
	protected String sCurrentState				= new String("null");
	public int nCurrentState = -1;

	boolean m_bAllowCircularSetLastOtherState         = true;
	boolean m_bLastStateChangedBySetLastOtherState    = false;
	boolean m_bIsStateChangingBySetLastOtherState     = false;
	
	public class PlayerState extends State {
		//-----------------------------------------------------------------------------------
		public void OnEnter()
		{
			sLastState = sCurrentState;
			// The full class name holds the outer class before a '$'; it is shortened before the
			// comparison, as sLastState holds the short name from the previous entry.
			sCurrentState = getClass().getName(); 
			int nDolar = sCurrentState.indexOf('$');
			sCurrentState = sCurrentState.substring( nDolar + 1 );
			if( sCurrentState.compareTo( sLastState) != 0)
			{
				// Records the previous state only when it differs, so re-entering the same state
				// keeps the older one.
				sLastOtherState = sLastState;
			}
			// Remembers whether this entry came from SetLastOtherState, which blocks an immediate
			// second return when circular returns are disallowed.
			m_bLastStateChangedBySetLastOtherState = m_bIsStateChangingBySetLastOtherState;
			m_bIsStateChangingBySetLastOtherState = false;
		}
		
		void SetLastOtherState()
		{
			// Prevents two states from bouncing back and forth through repeated returns to the
			// last other state.
			if( m_bLastStateChangedBySetLastOtherState && !m_bAllowCircularSetLastOtherState )
			{
				CrashLog( "ERROR: CircularChangeState "  + " sCurrentState: " + sCurrentState + " sLastOtherState: " + sLastOtherState + " !!!, Setting FreehandState\n" );					// if allowed to, changes to "FreehandState" (not setting visible weapon to the one before drawing)
				PawnAnimated.this.SetState( "FreehandState" );
				return;
			}
			if( sCurrentState.compareTo( sLastOtherState ) != 0)
			{
				// Set around the change so OnEnter of the new state can see it was triggered from
				// here.
				m_bIsStateChangingBySetLastOtherState = true;
				PawnAnimated.this.SetState( sLastOtherState );
				m_bIsStateChangingBySetLastOtherState = false;
			}
			else
			{
				// When the last other state is the current one, falls back to FreehandState
				// instead of re-entering itself.
				PawnAnimated.this.SetState( "FreehandState" );
			}
		}
		//---------------------------------------------------------------------------
		public void SGUpdate()
		{
			FileChunk.Log( "[PawnAnimated$ModeFPP] : SGUpdate\n" );
			// After a load the circular-return guard is reset, so the first return is always
			// allowed.
			m_bLastStateChangedBySetLastOtherState = false;
		}
		//---------------------------------------------------------------------------
		public void ComputeAccuracy()
		{
			PawnAnimated.this.ComputeAccuracy();
		}
	}
	void ComputeAccuracy(){}
	//---------------------------------------------------------------------------
	
	void Respawn()
	{
		super.Respawn();
		// Respawn restores physics settings that the base respawn may have changed.
		SetPhysicsType( nGravityPhysics );
		SetMaxFallSpeed(new Vector( 0,  -65000, 0));
		SetMass( fMass );
	}
	//---------------------------------------------------------------------------
	
	void ShowPos()
	{
		LogD( " " + GetPosition() + "\n" );
	}
	
	
	//=========================================================================
	public  void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[PawnAnimated.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );

		// Field read order here must mirror SGSaveChunk exactly; a chunk with another ID is
		// skipped.
		if ( cFC.GetID() == 0x460 )
		{
			super.SGLoadChunk(cFC);
			
			motion = (MotionState) cFC.LoadObjectRef();
			oldMotion = (MotionState) cFC.LoadObjectRef();
			fMass = cFC.LoadFloat();
			fAimAngleY = cFC.LoadFloat();
	  		sLastOtherState = cFC.LoadString();
			sLastState = cFC.LoadString();
			sCurrentState = cFC.LoadString();
			nCurrentState = cFC.LoadInt();
			vSpeed = cFC.LoadVector();
		}
		cFC.delete();
	}

	//-----------------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[PawnAnimated.SGSaveChunk]\n" );

		FileChunk cFC = NewChunk( 0x460, cFCParent );
		// Base class data is stored inside this chunk before the fields of this class.
		super.SGSaveChunk( cFC );
		
		cFC.SaveObjectRef( motion );
		cFC.SaveObjectRef( oldMotion );

		cFC.SaveFloat( fMass );
		cFC.SaveFloat( fAimAngleY );
  		cFC.SaveString(  sLastOtherState );
		cFC.SaveString(    sLastState );
		cFC.SaveString(   sCurrentState );
		cFC.SaveInt( nCurrentState );
		cFC.SaveVector(vSpeed);
		
			
		cFC.delete();
	}
	
}
