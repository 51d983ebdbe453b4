/**
 * A destroyable bird that circles a fixed point, then falls and removes itself after death.
 * OnCreate takes the placement position as the circle centre, moves the bird onto the circle and
 * enters Flying, whose OnFrame advances an angle by elapsed time and sets position and heading
 * from it. Die marks the object dead, schedules DelayedBlow for the SpawnFX effects and sound, and
 * switches to FallingDown, which lowers and spins the bird down to the terrain height below the
 * hit point. OnGround then deactivates it and schedules delete.
 */
public class Eagle extends Destroyable
{
    public float fHeight = 8000.f;
    public float fScale = 0.7f;
    
    public float fRadius = 5000.0f;
    public float fFlyingSpeed = 0.2f;
    
    float fPrevDegree = 0.0f;
    float fActualDegree = 0.0f;
    /**
     * This is the angle in radians around the centre, advanced by Flying; with fFlyingSpeed at
     * 0.2, a full turn of 2π takes about 31.4 units of GetTime.
     */
    float fActualX = 0;
    Vector vCenterPos;
    Vector vEaglePos;
    Vector vHitPos;
    float fFallingSpeed = 6000.f;
    float fRotateSpeed = 40.f;
    float fPrevTime = 0;
    float fActualTime = 0;
    
    String sAnimName = "fly";
    
    Vector vDestPos;
    
    Eagle()
    {
        vCenterPos = null;
        vEaglePos = null;
        vHitPos = null;
        vDestPos = null;
        
        MeshName = "Data/Meshes/animals/orzel.3da";
        
        fHealth = 10;
        fBlastRange = 100;
        fBlastDamage = 1;
        fDelayTime = 0;
        
        sBlowFX = "FXWoodAmmo";
        sBlowSound = "Data/Sounds/desert_birds/Canyonbird_hit.wav";
    }
    
    public void OnCreate()
    {
        super.OnCreate();
        
        ClearFlag(32);
        ClearFlag(4);
        
        vCenterPos = GetPosition();
        // Starting at the centre's Z plus fRadius puts the bird at angle 0 of the circle, since
        // Flying places it at sin 0 = 0 and cos 0 = 1 times fRadius.
        vEaglePos = new Vector(vCenterPos.fX, vCenterPos.fY, vCenterPos.fZ + fRadius);
        SetPosition(vEaglePos);
        
        SetState("Flying");
    }
    
    public class Flying extends State
    {
        float fDelay = 0;
        float fMove = 0;
        float fDegree = 0;
        
        float fX = 0;
        float fZ = 0;
        Vector vNewPos = null;
        
        Vector vPlayerPos = null;
        PlayerSingle cPlayer = null;
        
        public void OnEnter()
        {
            // fPrevTime and fActualTime are shared with FallingDown, so each OnEnter resets the
            // time base and the first frame's delta counts only from entering the state.
            fActualTime = GetTime();
            
            SetScale(new Vector(fScale, fScale, fScale));
        }
        
        public void OnFrame()
        {
            fDelay = 0.0f;
            fMove = 0.0f;
            
            fPrevTime = fActualTime;
            fActualTime = GetTime();
            fDelay = fActualTime - fPrevTime;
            
            fActualX += fDelay * fFlyingSpeed;
            
            // keep the angle on the circle within one full turn
            if(fActualX > 6.283185307179586)
            {
                fActualX -= 6.283185307179586;
            }
            
            // The height stays at the centre's Y; at angle π/2 the bird sits 5000 units along X
            // from the centre, at the centre's Z.
            fX = vCenterPos.fX + (float) Math.sin(fActualX) * fRadius;
            fZ = vCenterPos.fZ + (float) Math.cos(fActualX) * fRadius;
            
            SetPosition(new Vector(fX, vCenterPos.fY, fZ));
            
            // (cos, 0, -sin) is the derivative of (sin, cos), so the bird faces along its path; at
            // angle 0 it faces +X.
            SetDir(new Vector((float) Math.cos(fActualX), 0, -1 * (float) Math.sin(fActualX)));
            
            if(cPlayer != null)
            {
                vPlayerPos = cPlayer.GetPosition();
                
                SetPosition(new Vector(GetPosition().fX, vPlayerPos.fY + fHeight, GetPosition().fZ));
            }
        }
    }
    
    public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
    {
        super.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
    }
    
    public class FallingDown extends State
    {
        float fDelay = 0;
        float fMove = 0;
        float fDegree = 0;
        
        public void OnEnter()
        {
            vHitPos = GetPosition();
            
            // A new vector is built so that changing its Y leaves vHitPos as the hit point; the
            // target is the terrain directly below.
            vDestPos = new Vector(vHitPos.fX, vHitPos.fY, vHitPos.fZ);
            vDestPos.fY = TerrainHeight(vDestPos.fX, vDestPos.fZ);
            
            fActualTime = GetTime();
        }
        
        public void OnFrame()
        {
            fDelay = 0.0f;
            fMove = 0.0f;
            
            fPrevTime = fActualTime;
            fActualTime = GetTime();
            fDelay = fActualTime - fPrevTime;
            
            // With fFallingSpeed at 6000, a delta of 0.1 drops the bird 600 units, which can carry
            // it below the terrain in one step.
            fMove = fDelay * fFallingSpeed;
            
            SetPosition(new Vector(GetPosition().fX, GetPosition().fY - fMove, GetPosition().fZ));
            // On overshoot the bird is snapped onto the terrain point before OnGround starts, and
            // the spin below still runs in this frame.
            if(GetPosition().fY <= vDestPos.fY)
            {
                SetPosition(vDestPos);
                SetState("OnGround");
            }
            
            fDegree = fDelay * fRotateSpeed;
            RotateLocal(new Vector(0, 1, 0), -fDegree);
            RotateLocal(new Vector(0, 0, 1), -fDegree);
        }
    }
    
    public void Die()
    {
        bDead = true;
        
        // The effects run through a scheduled call, with a delay drawn by RandomFloat(fDelayTime),
        // independently of the fall.
        CallMethodIn("DelayedBlow", RandomFloat(fDelayTime));
        
        SetState("FallingDown");
    }
    
    public void SpawnFX()
    {
        if(sBlowFX != null)
        {
            ExecuteFX(sBlowFX, GetPosition(), Vector.Up);
            ExecuteFXTrace(sBlowFX, GetPosition(), Vector.Up);
            ExecuteParticleSystem(sBlowFX, GetPosition(), Vector.Up);
        }
        
        if(sBlowSound != null)
        {
            PlaySound(sBlowSound);
        }
    }
    
    void DelayedBlow()
    {
        SpawnFX();
    }
    
    public class OnGround extends State
    {
        public void OnEnter()
        {
            DeactivateOnModuleAlways();
            // Deletion is scheduled through CallMethodIn with zero delay, the same call used for
            // DelayedBlow.
            CallMethodIn("delete", 0);
        }
    }
}
