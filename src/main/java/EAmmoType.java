/**
 * Maps ammo type codes 0 to 14 to impact effect names, ricochet sound paths and localized display
 * names. The two tables are indexed [material][ammo type]: each row covers one material index, and
 * each column is the ammo constant with the same number. A negative material yields an empty
 * string instead of a lookup. GetFXHitWater reads the last effect row whatever the material is.
 */
public class EAmmoType {
    /**
     * Values 0 through 14 double as column indices into FxName and SoundName, so they must stay
     * contiguous and match the 15 entries in every row.
     */
    static final byte _9mmShort = 0;
    static final byte _12mmShort = 1;
    static final byte _8mmLong = 2;
    static final byte _14mmLong = 3;
    static final byte _Energy = 4;
    static final byte _HEX = 5;
    static final byte _Shotgun = 6;
    static final byte _Rocket = 7;
    static final byte _Grenades = 8;
    static final byte _Unlimited = 9;
    static final byte _Cannon = 10;
    static final byte _EnergyRocket = 11;
    static final byte _Bolt = 12;
    static final byte _9mmParabellum = 13;
    static final byte _GrenadesLaun = 14;


    /**
     * Ten rows of 15 effect names, one row per material index. Example: _Energy (4) on row 2 gives
     * "MetalBulletEnergy", and on row 8 it gives "ArmorBulletEnergy". The rocket, grenade,
     * unlimited, energy rocket and launcher grenade columns share the Rocket effect name on most
     * rows, and only rows 3, 6 and 7 give _Cannon (10) its own Cannon effect.
     */
    static private String[][] FxName = {
            {"GroundBulletSmall",  "GroundBulletSmall",
                    "GroundBulletSmall",  "GroundBulletSmall",
                    "GroundBulletEnergy", "GroundHEX",
                    "GroundBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "GroundBulletSmall",  "GroundRocket",
                    "GroundBulletSmall",  "GroundBulletSmall", "GroundRocket"
            },
            {"WoodBulletSmall",  "WoodBulletSmall",
                    "WoodBulletSmall",  "WoodBulletSmall",
                    "GroundBulletEnergy", "GroundHEX",
                    "WoodBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "WoodBulletSmall",  "GroundRocket",
                    "WoodBulletSmall",  "WoodBulletSmall", "GroundRocket"
            },
            {"MetalBulletSmall",  "MetalBulletSmall",
                    "MetalBulletSmall",  "MetalBulletSmall",
                    "MetalBulletEnergy", "MetalHEX",
                    "MetalBulletSmall",  "MetalRocket",
                    "MetalRocket",       "MetalRocket",
                    "MetalBulletSmall",  "MetalRocket",
                    "MetalBulletSmall",  "MetalBulletSmall", "MetalRocket"
            },
            {"PlasticBulletSmall",  "PlasticBulletLarge",
                    "PlasticBulletSmall",  "PlasticBulletLarge",
                    "GroundBulletEnergy", "GroundHEX",
                    "PlasticBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "PlasticCannon",  "GroundRocket",
                    "PlasticBulletSmall",  "PlasticBulletSmall", "GroundRocket"
            },
            {"",  "",
                    "",  "",
                    "", "",
                    "",  "",
                    "",       "",
                    "",  "",
                    "",  "", ""
            },
            {"ConcreteBulletSmall",  "ConcreteBulletSmall",
                    "ConcreteBulletSmall",  "ConcreteBulletSmall",
                    "ConcreteBulletEnergy", "GroundHEX",
                    "ConcreteBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "ConcreteBulletSmall",  "GroundRocket",
                    "ConcreteBulletSmall",  "ConcreteBulletSmall", "GroundRocket"
            },
            {"PlexiBulletSmall",  "PlexiBulletLarge",
                    "PlexiBulletSmall",  "PlexiBulletLarge",
                    "PlexiBulletEnergy", "GroundHEX",
                    "PlexiBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "PlexiCannon",  "GroundRocket",
                    "PlexiBulletSmall",  "PlexiBulletSmall", "GroundRocket"
            },
            {"BodyBulletSmall",  "BodyBulletLarge",
                    "BodyBulletSmall",  "BodyBulletLarge",
                    "BodyBulletEnergy", "GroundHEX",
                    "BodyBulletSmall",  "GroundRocket",
                    "GroundRocket",       "GroundRocket",
                    "BodyCannon",  "GroundRocket",
                    "BodyBulletSmall",  "BodyBulletSmall", "GroundRocket"
            },
            {"ArmorBulletSmall",  "ArmorBulletSmall",
                    "ArmorBulletSmall",  "ArmorBulletSmall",
                    "ArmorBulletEnergy", "ArmorHEX",
                    "ArmorBulletSmall",  "ArmorRocket",
                    "ArmorRocket",       "ArmorRocket",
                    "ArmorBulletSmall",  "ArmorRocket",
                    "ArmorBulletSmall",  "ArmorBulletSmall", "ArmorRocket"
            },
            {"FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit", "FXWaterHit"}
    };
    /**
     * Parallel sound table, also indexed [material][ammo type] with 15 columns; GetSoundName adds
     * the folder prefix. Rows 4 and 6 both use the Plexi sounds, and row 8 reuses the Metal
     * sounds.
     */
    static private String[][] SoundName = {
            {"RicGroundPistol","RicGroundRifle","RicGroundRifle","RicGroundRifle","RicGroundSniper","RicGroundSniper","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol","RicGroundPistol"},
            {"RicWoodPistol","RicWoodRifle","RicWoodRifle","RicWoodRifle","RicWoodSniper","RicWoodSniper","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol","RicWoodPistol"},
            {"RicMetalPistol","RicMetalRifle","RicMetalRifle","RicMetalRifle","RicMetalSniper","RicMetalSniper","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol"},
            {"RicPlasticPistol","RicPlasticRifle","RicPlasticRifle","RicPlasticRifle","RicPlasticSniper","RicPlasticSniper","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol","RicPlasticPistol"},
            {"RicPlexiPistol","RicPlexiRifle","RicPlexiRifle","RicPlexiRifle","RicPlexiSniper","RicPlexiSniper","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol"},
            {"RicConcretePistol","RicConcreteRifle","RicConcreteRifle","RicConcreteRifle","RicConcreteSniper","RicConcreteSniper","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol","RicConcretePistol"},
            {"RicPlexiPistol","RicPlexiRifle","RicPlexiRifle","RicPlexiRifle","RicPlexiSniper","RicPlexiSniper","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol","RicPlexiPistol"},
            {"RicBodyPistol","RicBodyRifle","RicBodyRifle","RicBodyRifle","RicBodySniper","RicBodySniper","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol","RicBodyPistol"},
            {"RicMetalPistol","RicMetalRifle","RicMetalRifle","RicMetalRifle","RicMetalSniper","RicMetalSniper","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol","RicMetalPistol"},
            {"RicWaterPistol", "RicWaterRifle", "RicWaterRifle", "RicWaterRifle", "RicWaterSniper", "RicWaterSniper", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol", "RicWaterPistol"},
    };

    /**
     * Takes the ammo type first and the material second, the reverse of the array index order. A
     * material above the last row, or an ammo type outside 0 to 14, throws
     * ArrayIndexOutOfBoundsException; only the material is guarded.
     */
    static String GetFXName(int nBulletType, int nMaterial) {
        // Any negative material, not just -1, returns the empty string.
        if (nMaterial > -1) {
            String sFX = FxName[nMaterial][nBulletType];

            return sFX;
        } else {
            return "";
        }
    }

    /**
     * Example: _12mmShort (1) on material 2 returns "Data/Sounds/_weapons/RicMetalRifle"; no file
     * extension is appended here.
     */
    static String GetSoundName(int nBulletType, int nMaterial) {
        if (nMaterial > -1) {
            return new StringBuffer("Data/Sounds/_weapons/").append(SoundName[nMaterial][nBulletType]).toString();
        } else {
            return "";
        }
    }

    /**
     * _Grenades (8), _Unlimited (9) and _Cannon (10) have no case and fall to the "N/A" default,
     * as does any number outside the constants.
     */
    static String GetAmmoName(int nAmmo) {
        switch (nAmmo) {
            case _9mmShort:
                return Text.Get("&A_N_9MM_SHORT&");
            case _12mmShort:
                return Text.Get("&A_N_12MM_SHORT&");
            case _8mmLong:
                return Text.Get("&A_N_8MM_LONG&");
            case _14mmLong:
                return Text.Get("&A_N_14MM_LONG&");
            case _Energy:
                return Text.Get("&A_N_ENERGY&");
            case _HEX:
                return Text.Get("&A_N_HEX&");
            case _Shotgun:
                return Text.Get("&A_N_SHOTGUN&");
            case _Rocket:
                return Text.Get("&A_N_ROCKET&");
            // Reuses the _Energy text key, so both types show the same name.
            case _EnergyRocket:
                return Text.Get("&A_N_ENERGY&");
            case _Bolt:
                return Text.Get("&A_N_BOLT&");
            case _9mmParabellum:
                return Text.Get("&A_N_9MM_PARABELLUM&");
            case _GrenadesLaun:
                return Text.Get("&A_N_LAUNCHER_GRENADES&");
            default:
                return "N/A";
        }
    }

    /**
     * Reads row FxName.length - 1 = 9, so the water row must stay last. Every entry there is
     * "FXWaterHit", so the ammo type only has to lie within 0 to 14; values outside that range
     * throw.
     */
    static String GetFXHitWater(byte nAmmoType) {
        return FxName[FxName.length - 1][nAmmoType];
    }
}
