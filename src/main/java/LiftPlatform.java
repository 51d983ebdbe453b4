/**
 * Drives a lift platform between an indexed list of floor objects, taken from aFloors when that
 * array is set and from cFloors otherwise. Button presses arrive through Execute or ActionExecute,
 * and GetDirection turns the pressed element into up or down. The SetStateMoving overloads then
 * resolve the next floor index, compute the vertical travel distance and hand the move to the base
 * class. Floors are told when the lift leaves them, is running to them and stops at them, so
 * nCurrentFloor already holds the target once a move starts. Two separate locks gate use, and
 * both, together with the floor indices, are written to and read back from save-game chunks in the
 * same order.
 */
public class LiftPlatform extends LiftPlatformBase implements iact_LockUnlock, 
                                                              iact_StartStop
{
    /**
     * Floor list used only while aFloors is null; its index is the floor number, and entries need
     * not all be LiftPlatformFloor objects.
     */
    public ObjectRefList cFloors=null;
    /**
     * When non-null this typed array takes precedence over cFloors in every method.
     */
    public LiftPlatformFloor[] aFloors=null;

    /**
     * Blocks only Player executors and the IsActive check; changed by Lock, Unlock and save-game
     * loading.
     */
    public boolean bLockedForPlayer=false;
    /**
     * Floor being left by the current move; reset to -1 once that floor has been told the lift
     * left it.
     */
    int nLastFloor=0;
    /**
     * Set to the destination as soon as a move starts, so during travel it names the floor being
     * approached.
     */
    int nCurrentFloor=0;
    /**
     * Blocks every executor and every move; in this class it is set only from save-game data.
     */
    boolean bLocked=false;

   String sButtonSound="Data/Sounds/LockSystemAccept.wav";

   LiftPlatform()
   {
        super();
        ActiveElement="Button_";
   }

   void OnCreate()
   {
     super.OnCreate();
     ClearFlag(6);
     SetFlag(2048);
     SetTraceCollType(5);
     SetLighting(true);
     sMovingSound="Data/Sounds/Lift/LiftMoving.wav";
     sStartSound="Data/Sounds/Lift/LiftStart.wav";
     sStopSound="Data/Sounds/Lift/LiftStart.wav";
  }

  void Init()
  {
    super.Init();
    SetState("Stoped");
    // Snaps the starting floor to the closest floor object; with no floors the index is -1 and no
    // floor is notified.
    nCurrentFloor=GetNearestFloor();
    if (nCurrentFloor>-1)
    {
       if (aFloors==null)
       {
            // cFloors entries get the enter call only when they are LiftPlatformFloor instances,
            // while aFloors entries are typed and notified directly.
            MeshObject cObj=(MeshObject)cFloors.GetObject(nCurrentFloor);
            if (cObj instanceof LiftPlatformFloor)
                    ((LiftPlatformFloor)cObj).LiftEntersFloor(this);
       }
       else
         aFloors[nCurrentFloor].LiftEntersFloor(this);
    }     
  }

      /*
      Zwraca piętro, na którym znajduje się winda.
      **/
      public LiftPlatformFloor GetCurrentFloor()
      {
          LiftPlatformFloor cCurrFloor=null;
          // Returns null whenever bActive is false, and also when the cFloors entry at
          // nCurrentFloor is not a floor.
          if (bActive)
          {
            if (aFloors==null)
            {
                if ((cFloors==null) || (cFloors.GetObject(nCurrentFloor) instanceof LiftPlatformFloor)==false)
                {
                    return null;
                }
                cCurrFloor=(LiftPlatformFloor)(cFloors.GetObject(nCurrentFloor));
            }
            else
              cCurrFloor=aFloors[nCurrentFloor];
          }
          return cCurrFloor;
      }


      /*
       Zwraca numer piętra najbliższego windzie.
      **/
      int GetNearestFloor()
      {
        MeshObject cObj;
        int nMinDist=-1;
        // Linear scan keeping the index of the smallest GetDistance2To value; the strict
        // comparison keeps the first of equally near floors, and an empty list returns -1.
        float fMinDist=1.0e30f;

            if (aFloors==null)
            {
              for (int i=0; i<cFloors.GetObjectsCount(); i++)
              {
                cObj=(MeshObject)cFloors.GetObject(i);
                float fDist=GetDistance2To(cObj);
                if (fDist < fMinDist)
                {
                    fMinDist=fDist;
                    nMinDist=i;
                }
              }
              return nMinDist;
            }

              for (int i=0; i<aFloors.length; i++)
              {
                cObj=aFloors[i];
                float fDist=GetDistance2To(cObj);
                if (fDist < fMinDist)
                {
                    fMinDist=fDist;
                    nMinDist=i;
                }
              }
              return nMinDist;
        }

  boolean GetDirection()
  {
    // The first entry of aActiveElements is the up button: when nActiveElement equals it the
    // result is true, and any other element gives false.
    int _nActiveElement=((Integer)aActiveElements.elementAt(0));
    if  (nActiveElement!=_nActiveElement)
        return false;
    else
        return true;
  }

    /*
      Zwraca podpowiedź o kierunku jazdy windy.
    */
    String GetTip()
    {
        return GetDirection() ? "&ELEVATOR_MOVE_UP&" : "&ELEVATOR_MOVE_DOWN&";
  }
  public boolean IsActive(ControlObject Activator, int nCheckingElement)
  {
        if (bLockedForPlayer==false && m_nState!=1)
        {
            int _nActiveElement=((Integer)aActiveElements.elementAt(0));
            // Mirrors GetDirection for the element being checked; e.g. with nCurrentFloor 0 and
            // any element but the first, nNextFloor is -1 and the button reports inactive, as the
            // first element does on the top floor.
            int nDir=(nCheckingElement==_nActiveElement) ? 1 : -1;
            int nNextFloor=nCurrentFloor+nDir;
            int nFloors=(aFloors==null) ? (cFloors==null ? 0 : cFloors.GetObjectsCount()) : aFloors.length;
            if ((cFloors==null && aFloors==null) || nNextFloor<0 || nNextFloor>=nFloors || bActive==false || bLocked==true)
            {
                return false;
            }
            else
               return true;
        }
        else
            return  false;
    }

    void Execute(Actor executor)
    {
        // bLocked stops everyone, while bLockedForPlayer stops only Player executors, so other
        // actors can still run a player-locked lift.
        if (bLocked)
            return;
        if (executor instanceof Player)
            if (bLockedForPlayer==true)
                return;
        super.Execute(executor);
        PlaySound(sButtonSound);
        boolean bUp=GetDirection();
      SetStateMoving(bUp, GetTime());
    }

    void ActionExecute(Actor executor)
    {
        boolean bUp=GetDirection();
        PlaySound(sButtonSound);
        // With Role 4 the move starts here and the new state is sent to clients; any other role
        // only asks the server to run the lift.
        if (Role==4)
        {
          SetStateMoving(bUp, GetTime());
          MsgSendClientState();
        }
        else
            MsgSendServerLiftRunRequest(bUp);
    }

    public boolean SetStateMoving(boolean bUp, float fTime)
    {
                int nNextFloor=nCurrentFloor+(bUp ? 1 : -1);
                // Only the aFloors path is range-checked; an out-of-range target is logged with a
                // stack trace and the move is refused.
                if  (aFloors!=null && (nNextFloor>=aFloors.length || nNextFloor<0))
                {
                    Tools.CrashLogError(new StringBuffer("Winda ").append(GetName()).append(" chce jechac na pietro ").append(nNextFloor).append(" a pieter jest ").append(aFloors.length).append("\n").toString());
                    Thread.dumpStack();
                    return false;
                }
                MeshObject cDest=(aFloors==null) ? (MeshObject)cFloors.GetObject(nNextFloor) : (aFloors[nNextFloor]);
                return SetStateMoving(cDest,fTime);
    }

    //uruchomienie jazdy windy do wskazanego piętra


    public boolean SetStateMoving(MeshObject cDest, float fTime)
    {
                if (bLocked)
                    return false;
                if (bActive==false)
                    return false;
                // The destination is matched by identity in the floor list, so an object not in
                // the list leaves nNewFloor at -1 and nothing moves.
                int nNewFloor=-1;
                MeshObject cObj;

                if (aFloors==null)
                {
                    for (int i=0; i<cFloors.GetObjectsCount(); i++)
                    {
                        cObj=(MeshObject)cFloors.GetObject(i);
                        if (cObj==cDest)
                        {
                            nNewFloor=i;
                            break;
                        }
                    }
                }
                else
                {
                    for (int i=0; i<aFloors.length; i++)
                    {
                        cObj=aFloors[i];
                        if (cObj==cDest)
                        {
                            nNewFloor=i;
                            break;
                        }
                    }
                }

                // Moves to the floor that is already current are refused and return false.
                if (nNewFloor>-1 && nCurrentFloor!=nNewFloor)
                {
                    // Only the vertical difference counts; e.g. a destination at Y 2 with the lift
                    // at Y 10 gives -8, so direction -1 and distance 8, halved to 4 when bMidFloor
                    // is set.
                    fMovingDistance=cDest.GetPosition().fY-GetPosition().fY;
                        //winda nie porusza sie w kierunku floora, jesli gracz nie zmienil pietra
                    fMovingDirection=(fMovingDistance>0)?1:-1;
                    fMovingDistance=Math.abs(fMovingDistance);
                    if (bMidFloor)
                    {
                        if (fMovingDirection<0)
                        {
                            fMovingDistance/=2;
                        }
                    }
                    // Indices are updated before the move starts, so the leave notification in
                    // SetStateMoving(float) reaches nLastFloor, the floor being left.
                    nLastFloor=nCurrentFloor;
                    nCurrentFloor=nNewFloor;
                    SetStateMoving(fTime);
                    return true;
                }
                return false;
    }

    /*
      Ustawienie obiektu winda w stan jazdy.
      Winda porusza sie w kierunku zaleznym od fMovingDistance.
      Nalezy przed wywolaniem tej metody ustawic fMovingDistance.
    **/
    public void SetStateMoving(float fTime)
    {
        GameObject cLastFloor=null;
        // The floor being left is notified once, and nLastFloor is then cleared so that a repeated
        // call sends no second leave notification.
        if (nLastFloor > -1) {
          cLastFloor=(aFloors!=null) ? aFloors[nLastFloor] : cFloors.GetObject(nLastFloor);
        }
        if (cLastFloor instanceof LiftPlatformFloor) {
           ((LiftPlatformFloor)cLastFloor).LiftLeavesFloor(this);
           nLastFloor=-1;
        }
        super.SetStateMoving(fTime);
    }

    public void InMovingState()
    {
      GameObject cCurrentFloor;
      // nCurrentFloor is already the destination here, because SetStateMoving set it before the
      // move began.
      cCurrentFloor=(aFloors==null) ? cFloors.GetObject(nCurrentFloor) : aFloors[nCurrentFloor];
      cCurrentFloor=(nCurrentFloor>-1) ? cCurrentFloor : null;
      if (cCurrentFloor instanceof LiftPlatformFloor) {
        LiftPlatformFloor lpf;
        //informujemy pietro, ze winda do niego jedzie
        lpf=(LiftPlatformFloor)cCurrentFloor;
        lpf.LiftLiftRunningToFloor(this);
      }
      return;
    }

    void _Stoped(boolean blocalSG)
    {
      CrashLog(new StringBuffer("[LiftPlatform.Stoped] <").append(blocalSG).append("> <").append(GetName()).append(">\n").toString());

        // Reactivates the lift and detaches the moving sound loop, with -1 marking that no sound
        // is attached.
        bActive=true;
        if (nSoundId!=-1)
        {
            DetachSound(nSoundId);
            nSoundId=-1;
        }
        LiftPlatformFloor cCurrFloor;
        GameObject cCurrFloor2;
        if (aFloors==null)
        {
            // In this branch every floor, including the current one, gets LiftLeavesFloor before
            // the current one gets an enter call; the aFloors branch skips the current floor when
            // sending leaves.
            for (int i=0; i<cFloors.GetObjectsCount(); i++) {
                MeshObject cObj=(MeshObject)cFloors.GetObject(i);
                if (cObj instanceof LiftPlatformFloor) {
                  ((LiftPlatformFloor)cObj).LiftLeavesFloor(this);
                }
            }
            cCurrFloor2=(GameObject)cFloors.GetObject(nCurrentFloor);
            if (cCurrFloor2 instanceof LiftPlatformFloor) {
              // blocalSG picks the SG enter call, reached through SGStoped, instead of the normal
              // call reached through Stoped.
              if (blocalSG) {
                 ((LiftPlatformFloor)cCurrFloor2).SGLiftEntersFloor(this);
              }
              else
                ((LiftPlatformFloor)cCurrFloor2).LiftEntersFloor(this);
            }
        }
        else
        {
            for (int i=0; i<aFloors.length; i++)
            {
                if (i!=nCurrentFloor)
                {
                    aFloors[i].LiftLeavesFloor(this);
                }
            }
            if (blocalSG) {
              cCurrFloor=aFloors[nCurrentFloor];
              cCurrFloor.SGLiftEntersFloor(this);
            }
            else {
              cCurrFloor=aFloors[nCurrentFloor];
              cCurrFloor.LiftEntersFloor(this);
            }

        }

    }

    void Stoped()
    {
      _Stoped(false);
    }

    void SGStoped()
    {
      _Stoped(true);
    }

    boolean Run(MeshObject cFloor)
    {        
        return SetStateMoving(cFloor,GetTime());
    }

    public void Lock()
    {
        // Lock and Unlock touch only bLockedForPlayer; bLocked is left unchanged by them.
        bLockedForPlayer=true;
    }

    public void Unlock()
    {
        bLockedForPlayer=false;
    }
    public void ToggleLockUnlock()
    {
      if (bLockedForPlayer == true) Unlock();
      else Lock();
    }

    public boolean IsLocked()
    {
        return  bLockedForPlayer;
    }

    public void Start()
    {
        // Starting always sends the lift one floor down; on floor 0 with aFloors set this logs an
        // error and the lift does not move.
        SetStateMoving(false,GetTime());
    }

    public void Stop()
    {
    }

    public void ToggleStartStop()
    {
    }

    public void SGLoadChunk(FileChunk cParentFC)
    {
      FileChunk.Log("[LiftPlatform.SGLoadChunk]\n");
      FileChunk cFC=GameObject.LoadChunk(cParentFC);
      // Fields are read only when the chunk carries ID 1143, the ID SGSaveChunk writes, and they
      // must be read in the order they are written: base data, bLocked, nLastFloor, nCurrentFloor,
      // bLockedForPlayer.
      if (cFC.GetID()==1143) {
        super.SGLoadChunk(cFC);
        bLocked=cFC.LoadBool();
        nLastFloor=cFC.LoadInt();
        nCurrentFloor=cFC.LoadInt();
        bLockedForPlayer=cFC.LoadBool();
      }
      cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
      FileChunk.Log("[LiftPlatform.SGSaveChunk]\n");
      // Any field added here must be read back at the same position in SGLoadChunk, or every later
      // value would load into the wrong field.
      FileChunk cFC=NewChunk(1143,cFCParent);
      super.SGSaveChunk(cFC);
      cFC.SaveBool(bLocked);
      cFC.SaveInt(nLastFloor);
      cFC.SaveInt(nCurrentFloor);
      cFC.SaveBool(bLockedForPlayer);
      cFC.delete();
    }

}
