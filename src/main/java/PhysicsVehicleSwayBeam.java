/**
 * Animates the suspension and front steering of a four-wheel vehicle on top of PhysicsVehicle,
 * using swing-arm, holder and min/max marker elements found by name. CalculateSprings casts a
 * track from each wheel's min marker to its max marker and stores a 0 to 1 ratio in m_SpringsNew.
 * ShiftUpDownWheels maps m_Springs onto an animation frame range for the sway beams and the front
 * holders. RotateTurnWheels eases the front holders toward the current direction angle. Both frame
 * ranges stay zero, so every wheel sits on frame 0, until SetFrontWheelFrames and
 * SetRearWheelFrames are called.
 */
public class PhysicsVehicleSwayBeam extends PhysicsVehicle
{
	/**
	 * Swing-arm element IDs per wheel: indices 0 and 1 are front, 2 and 3 are rear, and -1 means
	 * the element was not found.
	 */
	int[] m_SwayBeams = { -1, -1, -1, -1 };
	
	/**
	 * Steering holders exist only for front wheels 0 and 1, so slots 2 and 3 stay -1.
	 */
	int m_WheelHolders[] = { -1, -1, -1, -1 };

	int m_WheelHoldersBase[] = { -1, -1, -1, -1 };	
	
	/**
	 * Per-wheel markers bounding suspension travel: the CalculateSprings track runs from the m_Min
	 * position to the m_Max position.
	 */
	int m_Min[] = { -1, -1, -1, -1 };
	int m_Max[] = { -1, -1, -1, -1 };
																			
	/**
	 * m_nFrontWheelFrames holds the span max minus min, which ShiftUpDownWheels scales by the
	 * spring value.
	 */
	int m_nFrontWheelFrameMin = 0;
	int m_nFrontWheelFrameMax = 0;
	int m_nFrontWheelFrames = 0;

	int m_nRearWheelFrameMin = 0;
	int m_nRearWheelFrameMax = 0;
	int m_nRearWheelFrames = 0;	

	PhysicsVehicleSwayBeam()
	{
	}

	PhysicsVehicleSwayBeam( Vehicle vehicle )
	{
		super( vehicle );

		// A spring range of 0 to 1 matches the ratio that CalculateSprings produces.
		m_Params._SPRING_MIN = 0.0f;
		m_Params._SPRING_MAX = 1.0f;
		m_Params._SPRING_TIME_MOVE_COEF = 1.5f;

		m_vShiftUp.Set( -1.0f, 0.0f, 0.0f );
		m_vShiftForward.Set( 0.0f, 1.0f, 0.0f );
																		
		m_vRotateTurn.Set( 0.0f, 0.0f, 1.0f );		//	kiedy sie obracaja kola
		m_vRotateRevolution.Set( 0.0f, -1.0f, 0.0f );		//	obracanie samych kol	
	}

	void Init()
	{								
		super.Init();

		// Measured only when wheel 0 and its min marker exist; otherwise _HALF_WHEEL_SIZE keeps
		// its current value.
		if( ( m_Wheels[0] != -1 )&&( m_Min[0] != -1 ) )	//	na czas robienia modelu (moze byc i sie wywala)
		{
			// Half wheel size is the Y difference between wheel 0 and its min marker: a wheel at Y
			// 1.2 over a marker at Y 0.8 gives 0.4.
			Vector vTemp = m_Vehicle.GetElementPos( m_Wheels[0] );									
			vTemp.Sub( m_Vehicle.GetElementPos( m_Min[0] ) );
			_HALF_WHEEL_SIZE = vTemp.fY;					
			GameObject.LogLine("_HALF_WHEEL_SIZE " + _HALF_WHEEL_SIZE);		
		}

		// Resets springs to mid-travel and poses the wheels to match.
		Clear();
	}


   	public void InitWheelsElements()
   	{   		
   		super.InitWheelsElements();
   		
		m_WheelHolders[0] = m_Vehicle.GetElementID( "link_PP" );
		m_WheelHolders[1] = m_Vehicle.GetElementID( "link_LP" );

		m_WheelHoldersBase[0] = m_Vehicle.GetElementID( "linkbase_PP" );
		m_WheelHoldersBase[1] = m_Vehicle.GetElementID( "linkbase_LP" );

		m_SwayBeams[0] = m_Vehicle.GetElementID( "wahacz_PP" );
		m_SwayBeams[1] = m_Vehicle.GetElementID( "wahacz_LP" );
		m_SwayBeams[2] = m_Vehicle.GetElementID( "wahacz_LT" );
		m_SwayBeams[3] = m_Vehicle.GetElementID( "wahacz_PT" );

		//	jak nazwa na min jest do kitu, no to fuck............................
		m_Min[0] = m_Vehicle.GetElementID( "min_PP" );
		m_Min[1] = m_Vehicle.GetElementID( "min_LP" );
		m_Min[2] = m_Vehicle.GetElementID( "min_LT" );
		m_Min[3] = m_Vehicle.GetElementID( "min_PT" );

		// Only the first min marker is checked; the mesh name is logged so the model can be
		// identified, and setup continues.
		if( m_Min[0] == -1 )
		{
			GameObject.CrashLog( "Co do kurwy nedzy.... mie ma elementu kola \"min_PP\"" );		
			GameObject.CrashLog("Vehicle: " + m_Vehicle.MeshName);
		}

		m_Max[0] = m_Vehicle.GetElementID( "max_PP" );							
		m_Max[1] = m_Vehicle.GetElementID( "max_LP" );									
		m_Max[2] = m_Vehicle.GetElementID( "max_LT" );														
		m_Max[3] = m_Vehicle.GetElementID( "max_PT" );														
		
   		//	zerowanie time morphingu wzglednych osi obrotu kol
   		m_Vehicle.SetAnimMorphTime( m_WheelHolders[0], 0.0f, false );
   		m_Vehicle.SetAnimMorphTime( m_WheelHolders[1], 0.0f, false );   		
   	}	
		                                                                       

	void SetFrontWheelFrames( int nMin, int nMax )
	{
		m_nFrontWheelFrameMin = nMin;
		m_nFrontWheelFrameMax = nMax;
		// Frames 10 to 30 give a span of 20.
		m_nFrontWheelFrames = nMax - nMin;
	}


	void SetRearWheelFrames( int nMin, int nMax )
	{
		m_nRearWheelFrameMin = nMin;
		m_nRearWheelFrameMax = nMax;
		m_nRearWheelFrames = nMax - nMin;
	}


	protected void CalculateSprings()
	{
		for( int i = 0; i < 4; i++ )
		{
			// A wheel whose min marker has no position keeps its previous m_SpringsNew value.
			if( GetMinPosWheel(i) == null )
			{
				m_Vehicle.GetElementPos( m_Min[i] );
				continue;			
			}

			Vector vStart = new Vector( GetMinPosWheel(i) );
			Vector vEnd = new Vector( GetMaxPosWheel(i) );
								
			// Full travel length, used to normalise the hit distance.
			float fMaxDist = vStart.Distance( vEnd );

			TestTrackNoCheckTerrainHeight( vStart, vEnd );
			
			vEnd.Set( m_collInfo.vEnd );

			// On a hit, the ratio is hit distance over full travel: a hit 0.3 along a 1.2 travel
			// gives 0.25.
			if( m_collInfo.coll != null )
			{
				float fDist = vStart.Distance( vEnd );
				m_SpringsNew[i] = fDist / fMaxDist;
			}
			else
			{
				//	sprawdzic czy znajduje sie pod narta
				if( m_Vehicle.TerrainHeight( vStart.fX, vStart.fZ ) > vStart.fY )
				{
					// With no hit, a start point below the terrain counts as 0, as if the ground
					// were at the min marker; otherwise the wheel is fully extended at 1.
					m_SpringsNew[i] = 0.0f;				
				}
				else
				{			
					m_SpringsNew[i] = 1.0f;
				}
			}
		}
	}

	/**
	 * Per front wheel: m_LastDirAngle is reset to 0 whenever that wheel's frame changes, and both
	 * arrays are saved.
	 */
	float m_LastDirAngle[] = { 0.0f, 0.0f };
	int   m_LastFrame[] = { -1, -1 };	
	
						
	
	float m_fTurnWheelsAngle = 0.0f;
	float _TURN_WHEELS_ROTATION_SPEED = 450.0f;

	void RotateTurnWheels()
	{
		float fDestAngle = 0.0f;
		
		if( m_fTurnLeft > 0.0f )
		{
			fDestAngle = -m_fTurnLeft * m_Params._MAX_TURN_ANGLE;
			if( fDestAngle < -m_Params._MAX_TURN_ANGLE ) fDestAngle = -m_Params._MAX_TURN_ANGLE;
		}
		else if( m_fTurnRight > 0.0f )
		{
			fDestAngle = m_fTurnRight * m_Params._MAX_TURN_ANGLE;
			if( fDestAngle > m_Params._MAX_TURN_ANGLE ) fDestAngle = m_Params._MAX_TURN_ANGLE;
		}

		// Steps toward m_fCurrDirAngle at speed times frame time and clamps so it never
		// overshoots: at frame time 0.02 the step is 9, so going from 0 to 20 takes 9, 18, then
		// 20.
		if( m_fTurnWheelsAngle < m_fCurrDirAngle )
		{
			m_fTurnWheelsAngle += m_fFrameTime * _TURN_WHEELS_ROTATION_SPEED;
			if( m_fTurnWheelsAngle > m_fCurrDirAngle ) m_fTurnWheelsAngle = m_fCurrDirAngle;
		}
		else
		if( m_fTurnWheelsAngle > m_fCurrDirAngle )
		{
			m_fTurnWheelsAngle -= m_fFrameTime * _TURN_WHEELS_ROTATION_SPEED;
			if( m_fTurnWheelsAngle < m_fCurrDirAngle ) m_fTurnWheelsAngle = m_fCurrDirAngle;
		}

		RotateTurnWheels( m_fTurnWheelsAngle );			
	}

	void RotateTurnWheels( float fAngle )
	{
		for( int i = 0; i < 2; i++ )
		{		
			if( m_Wheels[i] != -1 )
			{
				// Maps the physics angle onto the visual range: 15 with a maximum of 30 and a
				// visual maximum of 45 gives 22.5.
				m_Vehicle.RotateElement( m_WheelHolders[i], m_vRotateTurn, fAngle / m_Params._MAX_TURN_ANGLE * m_Params._MAX_VIS_TURN_ANGLE );							
			}
		}
	}

	void ShiftUpDownWheels()
	{		
		for( int i = 0; i < 4; i++ )
		{
			int nFirstFrame = ( i < 2 ) ? m_nFrontWheelFrameMin : m_nRearWheelFrameMin;
			int nFrames = ( i < 2 ) ? m_nFrontWheelFrames: m_nRearWheelFrames;

			// The cast truncates, so a front range of 10 to 30 gives frame 20 at spring 0.5, 15 at
			// 0.25 and 30 at 1.0.
			int nFrame = nFirstFrame + (int)( ( nFrames ) * m_Springs[i] );

			m_Vehicle.SetFrame( nFrame, m_SwayBeams[i] );		
			
			if( i < 2 )
			{
				// Holders take the same frame, so the steering pivot moves with the suspension.
				m_Vehicle.SetFrame( nFrame, m_WheelHolders[i] );
						
				if( m_LastFrame[i] != nFrame )
				{				
					m_LastFrame[i] = nFrame;				
					m_LastDirAngle[i] = 0.0f;
				}
			}
																										
			// The wheel is rebuilt from the fixed up and forward axes at its base local position.
			m_Vehicle.FromUpForwardPosElement( m_Wheels[i], Vector.Up, Vector.Forward, GetWheelBaseLocalPos( i ) );							
		}		
	}

	Vector GetWheelHolderBaseLocalPos( int nWheel )
	{
		return m_Vehicle.GetElementLocalPos( m_WheelHoldersBase[nWheel] );
	}

	Vector GetMinPosWheel( int nWheel )
	{
		return m_Vehicle.GetElementPos( m_Min[nWheel] );	
	}

	Vector GetMaxPosWheel( int nWheel )
	{
		return m_Vehicle.GetElementPos( m_Max[nWheel] );	
	}

	void Clear()
	{
		super.Clear();

		// 0.5 is mid-travel, so ShiftUpDownWheels poses each wheel halfway through its frame
		// range.
		for( int i = 0; i < m_Springs.length; i++ )	m_Springs[i] = 0.5f;
		for( int i = 0; i < m_SpringsNew.length; i++ )	m_SpringsNew[i] = 0.5f;
		ShiftUpDownWheels();
	}	
	

	// ZAPIS
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[VehicleSwayBeam.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		switch( cFC.GetID() )
		{
			// Only chunk 0x64F is read; any other ID is skipped, and the chunk is deleted either
			// way.
			case 0x64F:
			{
				super.SGLoadChunk( cFC );

				// Read order must match SGSaveChunk exactly: base data, angles, frames, then the
				// six frame-range ints.
				for(int i = 0; i < m_LastDirAngle.length; i++)
					m_LastDirAngle[i] = cFC.LoadFloat();

				for(int i = 0; i < m_LastFrame.length; i++)
					m_LastFrame[i] = cFC.LoadInt();

				m_nFrontWheelFrameMin = cFC.LoadInt();
				m_nFrontWheelFrameMax = cFC.LoadInt();
				m_nFrontWheelFrames = cFC.LoadInt();
				m_nRearWheelFrameMin = cFC.LoadInt();
				m_nRearWheelFrameMax = cFC.LoadInt();
				m_nRearWheelFrames = cFC.LoadInt();

				break;
			}
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[VehicleSwayBeam.SGSaveChunk]\n");

		FileChunk cFC = GameObject.NewChunk( 0x64F, cFCParent );

		super.SGSaveChunk( cFC );

		for(int i = 0; i < m_LastDirAngle.length; i++)
			cFC.SaveFloat(m_LastDirAngle[i]);

		for(int i = 0; i < m_LastFrame.length; i++)
			cFC.SaveInt(m_LastFrame[i]);

		cFC.SaveInt(m_nFrontWheelFrameMin);
		cFC.SaveInt(m_nFrontWheelFrameMax);
		cFC.SaveInt(m_nFrontWheelFrames);
		cFC.SaveInt(m_nRearWheelFrameMin);
		cFC.SaveInt(m_nRearWheelFrameMax);
		cFC.SaveInt(m_nRearWheelFrames);
		
		cFC.delete();
	}

}
