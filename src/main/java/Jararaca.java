/**
 * Sets an armored transporter's sounds, meshes and cannon limits in the constructor. OnCreate runs
 * the base version first, then replaces any existing seats with one driver and one passenger, caps
 * the physics turn angle and the cannon's vertical angle, and sets the cannon's shot sound range.
 */
public class Jararaca extends ArmoredTransporter
{
    Jararaca()
    {
        m_sSoundStartName = "Data/Sounds/_vehicles/ArmoredEngineStart";
        m_sSoundLoopName = "Data/Sounds/_vehicles/HeavyEngineLoop";
        m_sSoundStopName = "Data/Sounds/_vehicles/ArmoredEngineStop";

        LoadSoundParams( "Data/Sounds/_vehicles/Armored.scr" );

        m_fAIControlledCannonHAngle = 180.f;
        m_iStampSize = 21;
        m_fCannonMinVAngle = -30.f;
        m_fCannonMaxVAngle = 7.f;
        MeshName = "Data/Meshes/_Vehicles/ASC Jararaca.3DA";
        m_sWreckMeshName = "Data/Meshes/_Vehicles/ASC Jararaca_Wreck.3DA";

        m_fCannonHorizAngSpeed = 200.f;
    }

    void OnCreate()
    {
        super.OnCreate();

        // Clearing after the base call leaves exactly these two seats, at x = 140 and x = -140,
        // each with a begin radius of 1000.
        DeleteAllSeatsInfos();

        SeatInfo seat;
        seat = new SeatInfo( this, "Driver", 0, EGetInOutAnimType._UNKNOWN, new Vector( 140.f, 0.f, 0.f ) );
        seat.m_fBeginPosRadius = 1000.f;
        AddSeatInfo( seat );

        seat = new SeatInfo( this, "Passenger", 1, EGetInOutAnimType._UNKNOWN, new Vector( -140.f, 0.f, 0.f ) );
        seat.m_fBeginPosRadius = 1000.f;
        AddSeatInfo( seat );

        // Physics and cannon are each set only when present.
        if( m_Physics != null )
        {
            m_Physics.m_Params._MAX_TURN_ANGLE = 50.0f;
        }

        m_fAIControlledCannonVMaxAngle = 2.f;

        if( cCannon != null )
            cCannon.SetShotSoundRange( 1000.f, 15000.f );
    }

}
