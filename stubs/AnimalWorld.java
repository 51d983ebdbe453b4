/**
 * Stand-in for the engine's AnimalWorld: the animals' activity world of a module.
 */
public class AnimalWorld extends GameObject
{
	Module m_cAnimalModule=null;

	void SetModule(Module cModule)
	{
		m_cAnimalModule=cModule;
	}
}
