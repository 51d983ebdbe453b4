/**
 * Defines an inventory drug that, once used, lowers the owning player's implant system overload in
 * fixed steps on a repeating timer. Use() removes the item from the inventory, plays the injection
 * sound when the owner's bNetIsOwner flag is set, resets the progress counter and starts the
 * AddingUnits timer. Each tick subtracts fAddingSpeed * fAddingUnits from the overload until
 * fUnitAlreadyAdded reaches fHealthUnitAdding, and then StopAddingUnits cancels the timer. StopUse
 * ends the timer and Clean zeroes the progress. The progress counter is written to and read back
 * from its own save chunk.
 */
public class DrugNeuralHealthex extends Drug {
    DrugNeuralHealthex() {
        MeshName = "Data/Meshes/Equipment/Drag_neural.3da";

        nInvIndex = 500;
        nInvType = 3;

        sName = "&E_N_NEURAL_HEALTHEX&";
        sInfo = "&E_D_NEURAL_HEALTHEX&";
        sTexFileName = null;
        nCellsWidth = 1;
        nCellsHeight = 2;
        nOnTexPosX = 0.0f;
        nOnTexPosY = 160.0f;
        nTexSizeX = 256.0f; //width entire file
        nTexSizeY = 256.0f; //height entire file
        //HUD
        sHUDTexFileName = "Data/Textures/healthpack.png";
        nHUDOnTexPosX = 0.0f;
        nHUDOnTexPosY = 0.0f;
        nHUDTexSizeX = 32.0f; //width one file
        nHUDTexSizeY = 32.0f; //height one file
        //Inventory
        nOnTexSizeX = 32; //size in inventory
        nOnTexSizeY = 32; //size in inventory

        fDrugToxicLevel = 0.0f;

        // Field initializers run before this body, so this gives 100 / 0.1 = 1000; Use() later
        // overwrites it with a different formula.
        fDurationTime = fHealthUnitAdding / fAddingSpeed;
    }

    public String sWave = "Data/Sounds/_player/DrugInjection.wav ";
    float fHealthUnitAdding = 100.0f;
    float fAddingUnits = 20;
    /**
     * This is also the tick period passed to CallMethodEvery, so each tick adds 0.1 * 20 = 2
     * units.
     */
    float fAddingSpeed = 0.1f; //how often call method on drug
    /**
     * Progress of the current dose; reset by Use and Clean and persisted by SGSaveChunk.
     */
    float fUnitAlreadyAdded = 0.0f;

    public void Use() {
        super.Use();

        // Evaluated left to right: 100 / 20 * 0.1 = 0.5.
        fDurationTime = fHealthUnitAdding / fAddingUnits * fAddingSpeed;

        // Inventory removal and the sound happen only when the drug has an owner; the counter
        // reset and timer start below run either way.
        if (Owner != null) {
            RemoveDrugFromInventory();

            PlayerHUD playerH = (PlayerHUD)Owner;
            if (playerH != null && playerH.bNetIsOwner) {
                playerH.PlayWave(sWave);
            }
            if (GetModule() != null) {
                boolean bSingle = GetModule() instanceof ChromeModuleSingle;
            }
        }

        // Reset before the timer starts, so the first tick begins from zero rather than from an
        // earlier dose's total.
        fUnitAlreadyAdded = 0.0f;

        CallMethodEvery("AddingUnits", fAddingSpeed);
    }

    void AddingUnits() {
        // Without an owner the tick returns early without stopping the timer, so it keeps being
        // called.
        if (Owner == null) {
            return; //there is player existence needed
        }

        // Checked before adding, so with 2 units per tick the counter reaches 100 after 50 ticks
        // and the 51st tick cancels the timer.
        if (fUnitAlreadyAdded >= fHealthUnitAdding) {
            StopAddingUnits();
            return;
        }

        PlayerHUD cPlayer = (PlayerHUD)Owner;

        float fUnitsToAdd = fAddingSpeed * fAddingUnits;

        // When m_bConstantOverload is set the overload is left untouched, but the tick still
        // counts toward the 100-unit total.
        if (!cPlayer.GetImplantSystem().m_bConstantOverload) {
            // Clamped at zero: an overload of 1.5 becomes 0 instead of -0.5.
            if (cPlayer.GetImplantSystem().m_fSystemOverload <= fUnitsToAdd) {
                cPlayer.GetImplantSystem().m_fSystemOverload = 0.0f;
            } else {
                cPlayer.GetImplantSystem().m_fSystemOverload -= fUnitsToAdd;
            }
        }

        cPlayer.GetImplantSystem().Update(); //force update to show changes on hud

        fUnitAlreadyAdded += fUnitsToAdd;
    }

    //-------------------------------------------------------
    //! Stop adding units
    //-------------------------------------------------------

    void StopAddingUnits() {
        // Cancels the repeating AddingUnits call; reached from the tick itself once the total is
        // met and from StopUse.
        DisableCallMethod("AddingUnits");

        if (nDrugIdx != -1) {
        }
    }

    //-------------------------------------------------------
    //! StopUse drugs
    //-------------------------------------------------------

    void StopUse() {
        super.StopUse();

        StopAddingUnits();
    }

    //-------------------------------------------------------
    //! Clean
    //-------------------------------------------------------

    void Clean() {
        // Base cleanup runs first, then the dose counter goes back to 0.
        super.Clean();

        //drug was ended
        fUnitAlreadyAdded = 0.0f;
    }

    //-------------------------------------------------------
    //! On load
    //-------------------------------------------------------

    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[DrugNeuralHealthex.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        // Only a chunk with this ID is read; otherwise neither the base state nor the counter is
        // loaded, and the chunk is still released below.
        if (cFC.GetID() == 1132) {
            // Read order must match SGSaveChunk: base data first, then the counter float.
            super.SGLoadChunk(cFC);

            fUnitAlreadyAdded = cFC.LoadFloat();
        }

        cFC.delete();
    }

    //******************************************
    //! On save
    //******************************************

    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[DrugNeuralHealthex.SGSaveChunk]\n");
        // Wraps the base data and the counter in a chunk with ID 1132, the ID SGLoadChunk checks
        // for.
        FileChunk cFC = NewChunk(1132, cFCParent);

        super.SGSaveChunk(cFC);

        cFC.SaveFloat(fUnitAlreadyAdded);

        cFC.delete();
    }
}
