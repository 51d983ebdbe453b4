/**
 * ChangeParam copies bUseDamageDiffLevel, true by default, into the module's main player.
 */
public class ParamUseDamageDiffLevel extends Param {
    public boolean bUseDamageDiffLevel;   // use difficulty level factor

    public ParamUseDamageDiffLevel() {
        sEditorComment = "States if damage given to player will be changed according to difficulty level";
        bUseDamageDiffLevel = true;
    }

    public void ChangeParam() {
        // The unchecked cast requires a ChromeModuleSingle module; a null MainPlayer is skipped.
        Player pl = ((ChromeModuleSingle) GetModule()).MainPlayer;

        if (pl != null) {
            pl.m_bUseDamageDiffLevel = bUseDamageDiffLevel;
        }
    }
}
