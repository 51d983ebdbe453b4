/**
 * Parameter modifier that sets a NewAI's mod_nSpareAmmoProbability to the stored integer; any AI
 * flagged bNoDiffLevelModif keeps its value.
 */
public class AIModSpareAmmoProbability extends AIParamsMod
{

    int m_nSpareAmmoProbability;

    public AIModSpareAmmoProbability( int spareAmmoProbability )
    {
        m_nSpareAmmoProbability = spareAmmoProbability;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_nSpareAmmoProbability = m_nSpareAmmoProbability;
        }
    }
};
