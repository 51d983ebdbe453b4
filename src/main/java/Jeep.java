/**
 * Sets up a drivable, armed jeep on top of VehicleAttacker. The constructor fills in asset paths,
 * sound ranges, health, firing and speed values. OnCreate then defines the two seats, tunes the
 * physics created in CreatePhysics, and sets collision, blob and ellipsoid data before building
 * the wreck. On a crash, the wreck is shown only when ground lies close below the vehicle, and the
 * path map is stamped. Save and load handle chunk 1150, which holds the wreck object and whether
 * it is visible, and SGUpdate re-shows the wreck after loading.
 */
public class Jeep extends VehicleAttacker {

    Jeep() {
        ScreenshotIconPath = "Data/Textures/icons/icon_jeep.png";
        m_sSoundStartName = "Data/Sounds/_vehicles/JeepEngineStart";
        m_sSoundLoopName = "Data/Sounds/_vehicles/JeepEngineLoop";
        m_sSoundStopName = "Data/Sounds/_vehicles/JeepEngineStop";
        LoadSoundParams("Data/Sounds/_vehicles/Pickup.scr");
        m_fSoundLoopMin = 1000.0f;
        m_fSoundLoopMax = 7000.0f;

        m_sSoundAccelName = "Data/Sounds/_vehicles/VehicleAccelBrakeGravel";
        m_sSoundBrakeName = "Data/Sounds/_vehicles/VehicleAccelBrakeGravel";
        m_sSoundSlideName = "Data/Sounds/_vehicles/VehicleSlideGravel";
        m_fSoundVehicleStartDuration = 1.13487523f;
        fBlobMapSize = 220.0f;
        sBlobMaterial = "blobs_jeep.mat";
        MeshName = "Data/Meshes/_Vehicles/Jeep.3da";
        fMaxHealth = 2000.0f;
        fHealth = 2000.0f;
        // Damage below two percent of maximum health is the threshold: 0.02 * 2000 = 40.
        fDamageThreshold = 0.02f * fMaxHealth;

        fFireDamage = 100.0f;
        fRateOfFire = 600.0f;

        m_fOverCannonHeightShoot = 70.0f;
        m_fFromCannonBackShoot = 120.0f;

        // Each table entry matches the speed field of the same index: 10.5 * 20 = 210, 10.5 * 60 =
        // 630, 10.5 * 100 = 1050, 10.5 * 150 = 1575, 10.5 * 200 = 2100.
        m_aSpeeds = new float[]{0.0f, 210.0f, 630.0f, 1050.0f, 1575.0f, 2100.0f};
        fSpeed0Still = 0f;
        fSpeed1Swim = 10.5f * 20.0f;
        fSpeed2Crawl = 10.5f * 60.0f;
        fSpeed3Duck = 10.5f * 100.0f;
        fSpeed4Walk = 10.5f * 150.0f;
        fSpeed5Run = 10.5f * 200.0f;

        m_fCannonMaxVAngle = 20.0f;
        m_iStampSize = 11;
        m_sWreckMeshName = "Data/Meshes/_Vehicles/JeepWreck2.3da";
        m_vPositionModifier = new Vector(0, 100, 0);
    }

    void OnCreate() {
        super.OnCreate();

        // The seat entries are cleared before the two below are added. The driver gets index 0 and
        // the left-side animation, the passenger index 1 and the right side.
        DeleteAllSeatsInfos();
        SeatInfo seat = new SeatInfo(this, "Driver", 0, EGetInOutAnimType._LEFT_SIDE);
        seat.m_fBeginPosRadius = 1000.0f;
        AddSeatInfo(seat);
        seat = new SeatInfo(this, "Passenger", 1, EGetInOutAnimType._RIGHT_SIDE);
        seat.m_fBeginPosRadius = 1000.0f;
        AddSeatInfo(seat);

        // Tuning runs only when CreatePhysics produced an object. Most coefficients are a base
        // value halved, e.g. slide 3600 * 0.5 = 1800 and brake 6000 * 0.5 = 3000.
        if (m_Physics != null) {
            m_Physics.m_Params._TIME_BETWEEN_SLIDE_SOUNDS = 0.2f;
            m_Physics.m_Params._TIME_BETWEEN_ACCEL_SOUNDS = 0.10f;
            m_Physics.m_Params._SLIDE_COEF = 3600.0f * 0.5f;
            m_Physics.m_Params._SLIDE_SUPRESS = 2000.0f * 0.5f;
            m_Physics.m_Params._ACCELERATION_COEF = 3600.0f * 0.5f;
            m_Physics.m_Params._BRAKE_COEF = 6000.0f * 0.5f;
            m_Physics.m_Params._TREE_HIT_SUPR = 0.4f * 0.5f;
            m_Physics.m_Params._TURNING_SPEED = 4000.0f * 0.5f;
            m_Physics.m_Params._MAX_TURN_ANGLE = 90.0f;
            m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 1.0f;

            m_Physics.m_Params._HORIZ_DEV_ACCEL = 50.0f;

            m_Physics.sWheelSmokeFX = "SmokeJeep";
        }

        String[] tab = {
            "wahacz_LP",
            "wahacz_LT",
            "wahacz_PP",
            "wahacz_PT"
        };

        // An element name that is not found gives an ID of -1 and is skipped, so a mesh without
        // some of these elements still loads.
        for (int i = 0; i < tab.length; i++) {
            int iElement = GetElementID(tab[i]);
            if (iElement > -1) {
                SetElementAnimType(iElement, (byte) 0, true);
            }
        }

        SetFlag(256);
        SetBlobMaterial(sBlobMaterial);
        SetBlobMapSize(fBlobMapSize);
        ClearFlag(4096);

        SetTraceCollType(5);
        SetCollType(2);
        ClearFlag(0x00000004);
        SetFlag(0x00000008 | 0x00000100);
        SetFlag(0x00010000);

        m_fAIControlledCannonVMinAngle = -45.0f;
        sBlowUpFX = "FXJeepBlow";

        // The resulting extents are 260 by 250 by 125.
        SetEllipsoidNoExtents(130.0f * 2.0f, 125.0f * 2.0f, 125.0f);

        if (cCannon != null) {
            cCannon.SetShotSoundRange(500.0f, 12000.0f);
        }
        // The wreck is created last, after flags, collision and physics are set.
        CreateWreck();
    }

    protected void CreatePhysics() {
        // Init runs before the smoke fields are assigned, and the smoke settings are written after
        // it.
        m_Physics = new PhysicsJeep(this);
        m_Physics.Init();
        m_Physics.sWheelSmokeFX = "SmokeJeep";
        m_Physics.bWheelSmokeFX = true;
        m_Physics.bWheelSmokeRearOnly = false;
        m_Physics.fWheelSmokeShiftY = 15.0f;
        m_Physics.m_Params._TIME_BTW_SMOKES = 0.10f;
    }

    void DriverIsDead() {
    }

    void PassengerIsDead() {
    }

    /**
     * nPoint is ignored, so every point is the vehicle position raised by 150 on Y.
     */
    public Vector GetPointToLookAt(int nPoint) {
        Vector vReturn = GetPosition();
        vReturn.fY += 150.0f;
        return vReturn;
    }

    float _MAX_HEIGHT_TO_SHOW_WRECK = 50.0f;
    /**
     * Traces straight down 50 units from the vehicle position. The wreck may be shown only if the
     * collision end is closer than 49.5 units; for example, ground 30 units below gives true,
     * while an end point 50 units away fails. Without physics the answer is always true.
     */
    boolean CanShowWreck() {
        if (m_Physics != null) {
            Vector vStart = GetPosition();
            Vector vEnd = new Vector(vStart);
            vEnd.fY -= _MAX_HEIGHT_TO_SHOW_WRECK;
            
            m_Physics.TestTrack(vStart, vEnd);
            
            // Show the wreck only if ground was hit within the tested height below the vehicle
            vEnd.Set(m_Physics.m_collInfo.vEnd);
            vEnd.Sub(vStart);
            if (vEnd.Len() < 0.99f * _MAX_HEIGHT_TO_SHOW_WRECK) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /**
     * Runs the base crash handling first. The path map is stamped with size 11 only if the stamp
     * size is positive and no path-map update is already running.
     */
    void VehicleCrashed() {
        super.VehicleCrashed();
        if (CanShowWreck()) {
            ShowWreck();
        }
        if ((m_iStampSize > 0) && (!IsUpdatingPathMap())) {
            UpdatePathMap(true, m_iStampSize, true);
        }
    }

    public class CrashedState extends Vehicle.CrashedState

    {

        /**
         * Rendering and scheduled calls are turned off, then smoke is restarted only for an
         * existing, visible wreck. The attached effects are deleted after a 10 unit delay through
         * the call-method system.
         */
        public void DisableAllActivities() {
            Jeep.this.EnableRendering(false);
            Jeep.this.DeactivateOnModuleAlways();

            Jeep.this.DisableCallMethods();

            Jeep.this.StopFXSmokeUpdate();
            if (Jeep.this.m_Wreck != null) {
                if (m_bWreckVisible) {
                    Jeep.this.StartFXSmokeUpdate();
                }
            }
            Jeep.this.CallMethodIn("DeleteAttachedFXes", 10.f);
        }
    }

    /**
     * The body is read only when the chunk ID is 1150, the ID SGSaveChunk writes. Reads must
     * mirror the save order: base data, wreck-present flag, wreck object, visibility flag.
     */
    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[Jeep.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        if (cFC.GetID() == 1150) {
            super.SGLoadChunk(cFC);

            if (cFC.LoadBool()) {
                m_Wreck = (VehicleWreck) cFC.LoadObject(m_Wreck, this);
            }
            m_bWreckVisible = cFC.LoadBool();
        }

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[Jeep.SGSaveChunk]\n");

        FileChunk cFC = NewChunk(1150, cFCParent);

        super.SGSaveChunk(cFC);

        // The presence flag is written first so the loader knows whether a wreck object follows.
        cFC.SaveBool(m_Wreck != null);
        if (m_Wreck != null) {
            cFC.SaveObject(m_Wreck);
        }
        cFC.SaveBool(m_bWreckVisible);

        cFC.delete();
    }

    /**
     * After the base update, a wreck that was visible when saved is shown again.
     */
    public void SGUpdate() {
        FileChunk.Log("[Jeep.SGSaveChunk]\n");
        super.SGUpdate();
        if (m_bWreckVisible) {
            ShowWreck();
        }
    }

    /**
     * True while the first occupant of seat index 1 is a pawn this machine owns over the network.
     */
    boolean m_bLocalPlayerPassenger = false;

    public void PawnGotIn(SeatInfo info, Pawn pawn) {
        super.PawnGotIn(info, pawn);
        if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER) {
            Pawn cPassenger = GetFirstOccupant(1);
            // The flag is recomputed from the seat's current occupant rather than from the pawn
            // argument.
            m_bLocalPlayerPassenger = ((cPassenger != null) && cPassenger.bNetIsOwner);
        }
        ModifyPhysics(info, pawn);
    }

    public void PawnGotOut(SeatInfo info, Pawn pawn) {
        super.PawnGotOut(info, pawn);
        if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER) {
            m_bLocalPlayerPassenger = false;
        }
        // Modified physics is switched off whenever anyone leaves, whatever seat they used.
        UseModifiedPhysics(false);
    }

    void ModifyPhysics(SeatInfo info, Pawn pawn) {
        if ((info != null) && (pawn != null)) {
            if (pawn instanceof Player) {
                info.GetRole();
            }
        }

    }
}
