/**
 * Holds an AI controller and two scenario bit sets; UpdateScenarios sets every bit of the current
 * set and leaves the generated set untouched.
 */
public class Generator {
    AIController m_Controller = null;
    BitVector m_GenScenarios = new BitVector();
    BitVector m_CurrScenarios = new BitVector();
    static boolean m_bTestPhase = true;

    Generator(AIController controller) {
        m_Controller = controller;
    }

    void UpdateScenarios() {
        m_CurrScenarios.SetAllBits();
    }
}
