/**
 * Bundles an array of NewAI members into one editor-placed object that passes alarm, freeze,
 * appear and disappear, enable and disable, die, respawn and waypoint commands on to its members.
 * It also fires action chains when a member is hit by the player or dies. OnCreate links each
 * member back to the group. OnPostCreate then moves the group to the mean member position and
 * records each member's offset in group-local space. GetMemberFormationPosition later maps those
 * offsets around a new destination, so members keep their starting layout. m_bDead latches once
 * all members are dead and is kept in save games.
 */
public class AIGroup extends EditorRenderableObject implements IGroup, IFreezable, IObjCount, iact_Appear, iact_EnableDisable, IDestroyTarget, iact_ChangeWaypoint, IAlarmTarget
{

    /**
     * Entries must be non-null where OnCreate, OnPostCreate, SetAlarmed, RecalcGroupPosition and
     * MemberDie read them; the other pass-through loops skip null entries.
     */
    public NewAI[] aMembers = null;
    /**
     * When set, OnPostCreate makes it every member's first waypoint and clears each member's
     * current waypoint.
     */
    public Waypoint cWaypoint = null;
    public boolean bDisappearOnStart = false;
    public boolean bAffectMembersPositions = true;
    public Action[] aOnDie = null;              // akcje zostaja uruchomione gdy wszyscy zolnierze grupy nie zyja
    public Action[] aOnSingleMemberDie = null;  // akcje zostaja uruchomione gdy ktorys zolnierz grupy umrze
    public Action[] aOnDamageFromPlayer = null; // akcje zostaja uruchomione gdy ktorys zolnierz zostanie trafiony przez gracza

    /**
     * Latches true in MemberDie once every member is dead, after which damage and death chains no
     * longer fire; it is saved and loaded with the group.
     */
    boolean m_bDead = false;
    /**
     * Group-local offsets indexed like aMembers, filled in OnPostCreate; an entry stays null for a
     * member that reported no position.
     */
    protected Vector[] aMembersLocalPos = null;

    AIGroup()
    {
        EditorMeshName = "Data/interface/AIGroup.3da";
        iRenderType = 0;
    }

    @Override
    public void SetAlarmed()
    {
        if ( aMembers == null )
        {
            return;
        }
        for ( int i = 0; i < aMembers.length; i++ )
        {
            aMembers[i].SetAlarmed();
        }
    }

    /**
     * Registers editor debug drawing: a line for cWaypoint and an arrow array for aMembers.
     */
    public static void DefineVisualisation()
    {

        DefineDebugLine( "cWaypoint", new Vector( 1f, 1f, 1f ) );


        DefineDebugArrowArray( "aMembers", new Vector( 1f, 1f, 0f ), true );
    }

    @Override
    public void OnCreate()
    {
        if ( aMembers != null )
        {
            for ( int i = 0; i < aMembers.length; i++ )
            {
                aMembers[i].SetAIGroup( this );
            }
        }
        bSG = true;
    }

    /**
     * Needs members that already have positions. The group is first centred on them, so the
     * offsets stored below are relative to that centre, not to wherever the group was placed.
     */
    @Override
    public void OnPostCreate()
    {
        Vector vPos = null;

        if ( aMembers != null )
        {
            RecalcGroupPosition(); // ustawienie ta position zeby nie byl 0,0,0

            aMembersLocalPos = new Vector[aMembers.length];

            for ( int i = 0; i < aMembers.length; i++ )
            {
                if ( cWaypoint != null )
                {
                    aMembers[i].cFirstWaypoint = cWaypoint;
                    aMembers[i].cWaypoint = null;
                }
                vPos = aMembers[i].GetPosition();

                if ( vPos != null )
                {
                    // Offsets are taken against the group's current transform, so
                    // PointLocalToWorld after a later move or SetDir carries the whole layout with
                    // it.
                    aMembersLocalPos[i] = PointWorldToLocal( vPos );
                }

            }
        }

        if ( bDisappearOnStart == true )
        {
            // Scheduled by method name with zero delay; the name resolves to the no-argument
            // Disappear below, which passes a null destination to each member.
            CallMethodIn( "Disappear", 0f );
        }

    }

    public void Disappear()
    {
        Disappear( null );
    }

    @Override
    public void OnDestroy()
    {
        // Empty body
    }

    @Override
    public ControlObject[] GetAllMembers()
    {
        return aMembers;
    }

    /**
     * Fires aOnDamageFromPlayer only while the group is not dead and only for a NewAI found in
     * aMembers. Requires a non-null aMembers array.
     */
    public void MemberGetsDamage( NewAI member )
    {
        boolean bMemberFound = false;

        if ( m_bDead == true )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] == member )
            {
                bMemberFound = true;
            }
        }

        if ( bMemberFound == false )
        {
            return;
        }

        InvokeActionChain( aOnDamageFromPlayer );
    }

    /**
     * One pass records whether the caller belongs to the group and whether any member still has
     * bDead false. The dying member's bDead must already be true, or aOnDie waits for a later
     * call. For example, with three members and two already dead, the third's death fires
     * aOnSingleMemberDie and then aOnDie. Any later call returns at the m_bDead check.
     */
    public void MemberDie( NewAI member )
    {
        boolean bMemberFound = false;
        boolean bAllDead = true; // uznaję ze wszyscy są martwi dopoki nie znajdę żyjacego członka grupy

        if ( m_bDead == true )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] == member )
            {
                bMemberFound = true;
            }
            if ( aMembers[i].bDead == false )
            {
                bAllDead = false;
            }
        }

        if ( bMemberFound == false )
        {
            return;
        }

        InvokeActionChain( aOnSingleMemberDie );

        if ( bAllDead == true )
        {
            m_bDead = true;

            InvokeActionChain( aOnDie );
        }
    }

    /**
     * Averages the positions of members that report one and moves the group there; if none report
     * a position, the group does not move. For example, members at (0,0,0) and (4,0,2) sum to
     * (4,0,2), which scaled by 1/2 puts the group at (2,0,1).
     */
    public void RecalcGroupPosition()
    {

        if ( aMembers != null )
        {
            Vector vMedPos = null;
            Vector vPos = null;
            int nPositions = 0;

            for ( int i = 0; i < aMembers.length; i++ )
            {
                vPos = aMembers[i].GetPosition();

                if ( vPos != null )
                {
                    if ( vMedPos == null )
                    {
                        vMedPos = vPos;
                    }
                    else
                    {
                        // The sum accumulates into the first vector object that GetPosition
                        // returned.
                        vMedPos.Add( vPos );
                    }
                    nPositions++;
                }
            }

            if ( vMedPos != null )
            {
                if ( nPositions > 0 )
                {
                    vMedPos.Mul( 1.f / (float) nPositions );
                }
                SetPositionWorld( vMedPos );
            }

        }
    }

    /**
     * With bAffectMembersPositions set, it moves and turns the group itself to the requested
     * destination, keeping the old value for a null argument. It then returns the member's stored
     * offset transformed to world space, which is its slot around the destination. It returns null
     * for a non-member, a missing offset or a null array, and it needs OnPostCreate to have run.
     * Without the flag, groupDestPos comes back unchanged, so all members share one point.
     */
    @Override
    public Vector GetMemberFormationPosition( NewAI member, Vector groupDestPos, Vector groupDestDir )
    {
        if ( bAffectMembersPositions == true )
        {
            if ( groupDestPos != null )
            {
                SetPositionWorld( groupDestPos );
            }

            if ( groupDestDir != null )
            {
                SetDir( groupDestDir );
            }

            if ( aMembers != null )
            {
                for ( int i = 0; i < aMembers.length; i++ )
                {
                    if ( member == aMembers[i] )
                    {
                        if ( aMembersLocalPos[i] != null )
                        {
                            return PointLocalToWorld( aMembersLocalPos[i] );
                        }
                        return null;
                    }
                }
            }
            else
            {
                return null;
            }

        }
        else
        {
            return groupDestPos;
        }
        return null;
    }

    /**
     * True when every non-null member is frozen; an array of only nulls counts as frozen, while a
     * null array counts as not frozen.
     */
    @Override
    public boolean IsFrozen()
    {
        if ( aMembers == null )
        {
            return false;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                if ( aMembers[i].IsFrozen() == false )
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void Die()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Die();
            }
        }
    }

    @Override
    public void Respawn()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Respawn();
            }
        }
    }

    /**
     * Same rule as IsFrozen: dead only if every non-null member reports IsDead, and false for a
     * null array.
     */
    @Override
    public boolean IsDead()
    {
        if ( aMembers == null )
        {
            return false;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                if ( aMembers[i].IsDead() == false )
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void Freeze()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Freeze();
            }
        }
    }

    @Override
    public void Unfreeze()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Unfreeze();
            }
        }
    }

    @Override
    public void Appear( ControlObject cDestination )
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Appear( cDestination );
            }
        }
    }

    @Override
    public void Disappear( ControlObject cDestination )
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Disappear( cDestination );
            }
        }
    }

    @Override
    public void Enable()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Enable();
            }
        }

    }

    @Override
    public void Disable()
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].Disable();
            }
        }
    }

    @Override
    public boolean IsEnabled()
    {
        // musze to dac tutaj aby AIGroup byl logicznym iact_EnableDisable
        // ale logicznie to i tak wszystko co trzeba zostaje przekazane do czlonkow grupy
        return false;
    }

    /**
     * Two passes: count the living non-null members, then fill an array of exactly that size from
     * the end by pre-decrementing the count. Members A (alive), B (dead) and C (alive) therefore
     * give [C, A]. Returns null rather than an empty array when nobody is alive.
     */
    @Override
    public ChromeActor[] GetObjectsToDestroy()
    {
        if ( aMembers == null )
        {
            return null;
        }

        int iAliveMembers = 0;

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( ( aMembers[i] != null ) && ( aMembers[i].IsDead() == false ) )
            {
                iAliveMembers++;
            }
        }

        if ( iAliveMembers == 0 )
        {
            return null;
        }

        ChromeActor[] retTab = new ChromeActor[iAliveMembers];

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( ( aMembers[i] != null ) && ( aMembers[i].IsDead() == false ) )
            {
                retTab[--iAliveMembers] = aMembers[i];
            }
        }
        return retTab;
    }

    @Override
    public void ChangeWaypoint( Waypoint cNewWaypoint, boolean bStopCurrActivity )
    {
        if ( aMembers == null )
        {
            return;
        }

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( aMembers[i] != null )
            {
                aMembers[i].ChangeWaypoint( cNewWaypoint, bStopCurrActivity );
            }
        }
    }

    @Override
    public int GetObjsCount()
    {
        // zwracamy zawsze totalna ilosc obiektow
        return aMembers.length;
    }

    /**
     * Reads each member's bDead field directly rather than IsDead(), and skips null entries.
     */
    @Override
    public int GetDeadObjsCount()
    {
        int iDeadObjects = 0;

        for ( int i = 0; i < aMembers.length; i++ )
        {
            if ( ( aMembers[i] != null ) && ( aMembers[i].bDead == true ) )
            {
                iDeadObjects++;
            }
        }
        return iDeadObjects;
    }

    //////////////////////////////////////////////////////////////////////////////
    // DATA HANDLING

    public void SGLoadChunk( FileChunk cParentFC )
    {
        // Restores the base state and then m_bDead, in the order SGSaveChunk wrote them, but only
        // from a chunk with ID 1600; any other chunk is released unread.
        FileChunk.Log( "[AIGroup.SGLoadChunk]\n" );

        FileChunk cFC = GameObject.LoadChunk( cParentFC );

        if ( cFC.GetID() == 1600 )
        {
            super.SGLoadChunk( cFC );

            m_bDead = cFC.LoadBool();
        }

        cFC.delete();
    }

    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[AIGroup.SGSaveChunk]\n" );

        // Writes chunk 1600 holding the base state followed by m_bDead; SGLoadChunk must read them
        // in this order.
        FileChunk cFC = NewChunk( 1600, cFCParent );

        super.SGSaveChunk( cFC );

        cFC.SaveBool( m_bDead );

        cFC.delete();
    }

    /**
     * Adds nothing beyond a log line to the base class update.
     */
    public void SGUpdate()
    {
        FileChunk.Log( "[AIGroup.SGUpdate]\n" );

        super.SGUpdate();
    }

    ;
    //////////////////////////////////////////////////////////////////////////////

};
