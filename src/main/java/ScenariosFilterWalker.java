/**
 * Generator that sets no scenario bits and defers entirely to the base update.
 */
public class ScenariosFilterWalker extends Generator
{
ScenariosFilterWalker(AIController controller)
	{ 
	super(controller);
	// brak!
	};

void UpdateScenarios()
	{
	super.UpdateScenarios();
	};
}
