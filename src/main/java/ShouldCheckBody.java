/**
 * On each update, sets every scenario bit while there is no active enemy, and clears only
 * RunToExamineBody's bit while one exists.
 */
public class ShouldCheckBody extends Generator
{
	ShouldCheckBody(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(RunToExamineBody._ID);
	}
	void	UpdateScenarios()
		{
		super.UpdateScenarios();
		if (m_Controller.GetActiveEnemy() != null)
			{
			m_CurrScenarios.Set(m_GenScenarios);
			}
		else
			{
			m_CurrScenarios.SetAllBits();
			}
		};

}
