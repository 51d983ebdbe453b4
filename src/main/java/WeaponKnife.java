/**
 * Melee weapon whose hit lands through a delayed, retried sweep instead of a projectile. Fire
 * resets the trial counter and passes the swing's origin and direction to MakeDamageInTime. That
 * method either strikes at once or stores copies and schedules the no-argument MakeDamage by name.
 * Each scheduled pass runs the flat cone test in MakeDamage(Vector, Vector), and on a miss it
 * schedules itself again, so the counter is what ends the chain. Save and load keep the counter
 * inside a chunk that wraps the base class data.
 */
public class WeaponKnife extends Weapon {
    static float _DAMAGE_DELAY = 0.1f;
    /**
     * Caps the scheduled passes per swing; at 0.1 s apart, a swing keeps looking for a victim for
     * about half a second.
     */
    static int _DAMAGE_TRIALS = 5;
    int nDamageTrial = 0;
    float fRangeDir = 20.0f;
    /**
     * Holds degrees only until the constructor replaces it with cos 20°, about 0.94, the threshold
     * for the dot-product test.
     */
    float fRangeDirCos = fRangeDir;

    /**
     * A negative delay makes MakeDamageInTime strike at once; the constructor sets it to
     * _DAMAGE_DELAY.
     */
    float m_fDamageDelay = -1.0f;
    WeaponKnife() {
        MeshName = "Data/Meshes/Equipment/TPPknife.3DA";
        m_nFireMode = 2;
        m_bCanSecondaryFire = true;
        m_bCanSwitchFireMode = false;
        nType = EWeaponType._KNIFE;
        nWeaponSlot = 0;
        sVisibleSlot = "ID_WEAPON_GROUP_1_0";
        nCategoryIndex = 0;
        nInvIndex = 1;
        sName = "&W_N_KNIFE&";
        sInfo = "&W_D_KNIFE&";

        sTexFileName = null;
        nOnTexPosX = 140.0f;
        nOnTexPosY = 0.0f;
        nTexSizeX = 256.0f;
        nTexSizeY = 256.0f;
        nCellsHeight = 1;
        nCellsWidth = 4;

        SetBaseAcc(1.0f);
        fRunJumpAccChange = 0.0f;
        fDuckSnakeAccChange = 0.0f;
        fWalkSnakeAccChange = 0.0f;
        SetAimAcc(0.0f);
        SetRecoilAccChange(0.0f);
        vRecoilShift = new Vector(0.0f, 0.0f, 0.0f);
        fDamage = 150.0f;
        fPhysicsSimDamage = 10.0f;
        fRange = 180.0f;
        fRateOfFire = 50.0f;
        eBulletType = 9;
        fNoiseShot = 300.0f;
        fNoiseHit = 500.0f;
        sFPPHandsClass = "FPPHandsKnife";
        sSoundShoot = "Data/Sounds/_weapons/knife_slash1.wav";
        sFXCombName = "FXGrzebienH01";
        bLocked = false;
        m_fDamageDelay = _DAMAGE_DELAY;
        m_bShowFXBeam = false;
        fRangeDirCos = (float)Math.cos(Math.toRadians(fRangeDir));

        m_bAimEnabled = false;
        m_bReloadEnabled = false;
    }

    String GetInfoString() {
        // Range is shown by dividing by 100 and truncating, so 180 displays as 1m.
        return(new StringBuffer(String.valueOf(Text.Get("&W_D_AMMO&"))).append("N/A").append("\n").append(Text.Get("&W_D_CAPACITY&")).append("N/A").append("\n").append(Text.Get("&W_D_DAMAGE&")).append(String.valueOf((int) fDamage)).append("\n").append(Text.Get("&W_D_RANGE&")).append(String.valueOf((int) (fRange / 100))).append("m").toString());
    }

    void Fire(Vector vBarrel, Vector vDir) {
        nDamageTrial = 0;
        super.Fire(vBarrel, vDir);

        nAmmo++;
        AttachOneShotSound(sSoundShoot, fMinShootSound, fMaxShootSound);
        Owner.MakeNoise(fNoiseShot, 2);

        MakeDamageInTime(m_fDamageDelay, vBarrel, vDir);
    }

    void MakeDamageInTime(float fTimeDelay, Vector vBarrel, Vector vDir)
    {
        if(fTimeDelay < 0.0f)
            MakeDamage(new Vector(vBarrel), new Vector(vDir));
        else
        {
            // Copies are kept because MakeDamage flattens and normalizes its arguments in place;
            // doing that again on a later pass yields the same vectors.
            m_vBarrel = new Vector(vBarrel);
            m_vDir = new Vector(vDir);
            CallMethodIn("MakeDamage", fTimeDelay);
        }
    }


    Vector m_vBarrel = null;
    Vector m_vDir = null;
    void MakeDamage() {
        DisableCallMethod("MakeDamage");
        nDamageTrial ++;
        // Fire set the counter to 0, so passes 1 to 5 run, and the sixth call ends the chain
        // without striking.
        if(nDamageTrial <= _DAMAGE_TRIALS) MakeDamage(m_vBarrel, m_vDir);
    }

    void MakeDamage(Vector vBarrel, Vector vDir) {
        ControlObject[] aVictims;
        aVictims = GetObjectsInRadiusFromClass(fRange, "Pawn");
        vBarrel.fY = 0;
        vDir.fY = 0;
        vDir.Normalize();
        boolean bHit = false;
        for(int i = 0; i < aVictims.length; i++) {
            if(aVictims[i] == Owner) continue;
            Vector vDirToVictim = aVictims[i].GetPosition();
            vDirToVictim.fY = 0;
            vDirToVictim.Sub(vBarrel);
            vDirToVictim.Normalize();
            // Both vectors are flat and unit length, so the dot is the cosine of the angle off the
            // facing. A pawn 10° off (0.98) is hit, and one 30° off (0.87) is not. Every pawn
            // inside the cone is hit, not only the nearest.
            if(vDir.Dot(vDirToVictim) > fRangeDirCos) {
                bHit = true; {
                    ((Pawn)aVictims[i]).TakeDamage(fDamage, fPhysicsSimDamage, Owner,
                                                           null, Owner.GetForwardVector(), 1, EnumDamageType._KNIFE); }
            }
        }
        // nothing hit yet: retry after the delay
        if(!bHit) CallMethodIn("MakeDamage", m_fDamageDelay);
    }

    void OnRemoveFromInventory() {
        super.OnRemoveFromInventory();
        // Cancels any pending pass so the knife deals no damage after leaving the inventory.
        DisableCallMethod("MakeDamage");
    }

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[WeaponKnife.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        // A chunk with another ID is skipped whole, base data included; the reads must follow
        // SGSaveChunk's write order.
        if(cFC.GetID() == 0x679)
        {
            super.SGLoadChunk(cFC);

            //    [INT: nDamageTrial]
            nDamageTrial = cFC.LoadInt();

        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[WeaponKnife.SGSaveChunk]\n");

        FileChunk cFC = NewChunk(0x679, cFCParent);

        super.SGSaveChunk(cFC);

        //    [INT: nDamageTrial]
        cFC.SaveInt(nDamageTrial);

        cFC.delete();
    }

    void CheatGiveAmmo() {

    }

    void ApplyNetParams() {
    }

}
