/**
 * Carries an inventory jetpack whose Start and Stop toggle engine effects and a looping engine
 * sound. OnCreate must run first: it registers the two periodic methods and resolves the four
 * engine and two glow element IDs into arrays. While started, engine effects fire at every engine
 * element every 0.2 units, and the glow effects are rebuilt every 60. Only the started flag is
 * saved; after a load, SGUpdate clears the sound and glow handles and calls Start again if needed.
 */
public class Jetpack extends InvObjectInst implements iact_StartStop {

    public float _ENGINE_FX_UPDATE_TIME = 0.2f;
    public float _GLOW_FX_UPDATE_TIME = 60.0f;
    public String _ENGINE_FX_NAME = "FXJetpackEngine";
    public String _GLOW_FX_NAME = "FXJetpackGlow";
    public String _ENGINES_SOUND = "Data/Sounds/_vehicles/Jetpack";
    String m_aEnginieDummies[] = {
        "Engine01",
        "Engine02",
        "Engine03",
        "Engine04"
    };
    String m_aGlowDummies[] = {
        "Glow01",
        "Glow02"
    };
    /**
     * These stay null until OnCreate resolves them from the name arrays above.
     */
    int m_aEngineDummiesIDs[] = null;
    int m_aGlowDummiesIDs[] = null;
    /**
     * Zero means no engine sound is attached; Start and Stop rely on this.
     */
    int m_nEngineSoundID = 0;
    /**
     * One entry per glow element; -1 marks that no glow effect is running for it.
     */
    int[] m_aGlowFXsIDs = null;
    int METHOD_UpdateEngineFXs = 0;
    int METHOD_UpdateGlowFXs = 0;

    Jetpack() {
        MeshName = "Data/Meshes/Equipment/jetpack.3da";
        nInvIndex = 666;
        nInvType = 3;
        sName = "&JETPACK&";
        sTexFileName = "Data/Textures/CH_I_Weapons4.png";
        nCellsWidth = 1;
        nCellsHeight = 1;
        nOnTexPosX = 200.f;
        nOnTexPosY = 60.f;
        nTexSizeX = 256.f;
        nTexSizeY = 256.f;
    }

    public void OnCreate() {
        super.OnCreate();
        bSG = true;
        METHOD_UpdateEngineFXs = RegisterCallMethod("UpdateEngineFXs");
        METHOD_UpdateGlowFXs = RegisterCallMethod("UpdateGlowFXs");
        m_aEngineDummiesIDs = new int[m_aEnginieDummies.length];
        for (int i = 0; i < m_aEnginieDummies.length; i++) {
            m_aEngineDummiesIDs[i] = GetElementID(m_aEnginieDummies[i]);
        }
        m_aGlowDummiesIDs = new int[m_aGlowDummies.length];
        for (int i = 0; i < m_aGlowDummies.length; i++) {
            m_aGlowDummiesIDs[i] = GetElementID(m_aGlowDummies[i]);
        }

        m_aGlowFXsIDs = new int[m_aGlowDummiesIDs.length];
        for (int i = 0; i < m_aGlowFXsIDs.length; i++) {
            m_aGlowFXsIDs[i] = -1;
        }
    }

    public boolean IsActive(ControlObject activator) {
        // Active only when the trigger flag is set and the base class also reports active.
        if (bActiveTrigger) {
            if (super.IsActive(activator)) {
                return true;
            }
        }
        return false;
    }
    private boolean m_bIsStarted = false;

    public void Start() {
        EnableEngineFXs(true);
        // The sound is attached only when none is held, so repeated Start calls do not stack
        // sounds.
        if (m_nEngineSoundID == 0) {
            m_nEngineSoundID = AttachSound(_ENGINES_SOUND);
        }
        m_bIsStarted = true;
    }

    public void Stop() {
        EnableEngineFXs(false);
        if (m_nEngineSoundID != 0) {
            DetachSound(m_nEngineSoundID);
            m_nEngineSoundID = 0;
        }
        m_bIsStarted = false;
    }

    public void ToggleStartStop() {
        if (m_bIsStarted) {
            Stop();
        } else {
            Start();
        }
    }

    /**
     * Disabling stops both periodic calls and deletes any running glow effects. Enabling schedules
     * them and also runs each once at once, so glow appears without waiting the first 60 units.
     */
    public void EnableEngineFXs(boolean bEnable) {
        if (!bEnable) { // Disable
            DisableCallMethod(METHOD_UpdateEngineFXs);
            DisableCallMethod(METHOD_UpdateGlowFXs);
            for (int i = 0; i < m_aGlowDummiesIDs.length; i++) {
                if (m_aGlowFXsIDs[i] >= 0) {
                    DeleteFXSequence(m_aGlowFXsIDs[i]);
                }
            }
        } else { // Enable
            CallMethodEvery(METHOD_UpdateEngineFXs, _ENGINE_FX_UPDATE_TIME);
            CallMethodEvery(METHOD_UpdateGlowFXs, _GLOW_FX_UPDATE_TIME);

            UpdateEngineFXs();
            UpdateGlowFXs();
        }
    }

    void UpdateEngineFXs() {
        // Effect handles are not kept; each call fires a fresh effect at each engine element.
        for (int i = 0; i < m_aEngineDummiesIDs.length; i++) {
            ExecuteFX(this, m_aEngineDummiesIDs[i], _ENGINE_FX_NAME, new Vector());
        }
    }

    void UpdateGlowFXs() {
        for (int i = 0; i < m_aGlowDummiesIDs.length; i++) {
            // The previous glow for this element is deleted before a new one starts, keeping at
            // most one per element.
            if (m_aGlowFXsIDs[i] >= 0) {
                DeleteFXSequence(m_aGlowFXsIDs[i]);
            }
            m_aGlowFXsIDs[i] = ExecuteFX(this, m_aGlowDummiesIDs[i], _GLOW_FX_NAME, new Vector());
        }
    }

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[Jetpack.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        // Only chunk 1608, written by SGSaveChunk, is read, and only the started flag follows the
        // base data.
        if (cFC.GetID() == 1608) {
            super.SGLoadChunk(cFC);
            m_bIsStarted = cFC.LoadBool();
        }

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[Jetpack.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1608, cFCParent);

        super.SGSaveChunk(cFC);
        cFC.SaveBool(m_bIsStarted);

        cFC.delete();
    }

    public void SGUpdate() {
        FileChunk.Log("[Jetpack.SGUpdate]\n");
        super.SGUpdate();
        // Clearing the sound ID lets the Start call below attach the sound again.
        m_nEngineSoundID = 0;
        if (m_aGlowFXsIDs != null) {
            for (int i = 0; i < m_aGlowFXsIDs.length; i++) {
                if (m_aGlowFXsIDs[i] > 0) {
                    DeleteFXSequence(m_aGlowFXsIDs[i]);
                }
                m_aGlowFXsIDs[i] = 0;
            }
        }
        if (m_bIsStarted) {
            Start();
        }
    }

    public void OnAudioReinitialize() {
        // The sound is reattached only if one was attached before the audio reset.
        if (m_nEngineSoundID != 0) {
            m_nEngineSoundID = AttachSound(_ENGINES_SOUND);
        }
    }
}
