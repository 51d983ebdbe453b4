/**
 * Defines an AI generator for a controller in a vehicle. It allows every scenario except drive and
 * cannon. UpdateScenarios then chooses exactly one of three options: cannon only, drive only, or
 * the general mask.
 */
public class InVehicle extends Generator
{
	InVehicle(AIController controller)
	{
		super(controller);

		m_GenScenarios.SetAllBits();

		// Drive scenario is set separately in UpdateScenarios
		m_GenScenarios.ClearBit(EditorDrive._ID);
			
		// Special scenario for vehicle guns
		m_GenScenarios.ClearBit(EditorCannon._ID);
	}

	/*!Frame:1!*/void UpdateScenarios()
	{
		super.UpdateScenarios();

		// The cannon check comes first, so being inside a cannon wins even when also inside a
		// vehicle.
		if( m_Controller.InsideCannon() )
		{
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit(EditorCannon._ID);
		}			
		else if( !m_Controller.ShouldPerformEditorActivity() && m_Controller.InsideVehicle() )
		{
			m_CurrScenarios.ClearAllBits();
			m_CurrScenarios.SetBit(EditorDrive._ID);
		}		
		else
			m_CurrScenarios.Set(m_GenScenarios);	
	}
}
