/**
 * Human AI variant with 500 health, no radio use and metallic hit handling. Bleed plays the hit
 * sound and, when hit position and speed are known, the MetalBulletSmall effect and particles in
 * place of blood, and hit material 8 is reported.
 */
public class NewAIHumanCyborg extends NewAIHuman {

   float fCloakingBrakedownTime = 0.010f;

    public NewAIHumanCyborg() {
        super(); // PARENT CREATOR
        fHealth = 500;
        fMaxHealth = 500;
        sDefaultSoundsPaths = "";
    
        this.bCanUseRadioCommunication = false;
    }

    public void OnCreate() {
        super.OnCreate(); // parent
        // Four ricochet paths used as damage sounds.
        aDamageSounds = new String[]{"Data/Sounds/Weapon/ricwoodpistol", "Data/Sounds/Weapon/ricwoodpistol", "Data/Sounds/Weapon/ricplasticpistol", "Data/Sounds/Weapon/ricplasticpistol"};
    }

    public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType) {
        super.OnTakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);
    }

    public void ReEnableCloaking() {
        // Cloaking comes back only while alive.
        if(!bDead) SetCloaking(true);
    }

    public String GetHitFX() { return "MetalBulletSmall"; }
    public void Bleed(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType) {
        PlaySound(GetHitSound(nMeshElementorBoneID, nDamageType), 2000.0f, 5000.0f);
        // Effects need both a hit position and a velocity; the sound plays regardless.
        if(vHitLocation!=null && vSpeed!=null && GetHitFX()!=null) {
           ExecuteFX(GetHitFX(), vHitLocation, vSpeed);
           ExecuteParticleSystem(GetHitFX(), vHitLocation, vSpeed);
        }
    }

    public int GetHitMaterial(int iMaterialType, int iObstacleElem) {
       return 8;
    }
}
