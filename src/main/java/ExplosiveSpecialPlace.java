/**
 * Miejsce montazu specjalnych ladunkow wybuchowych.
 */
public class ExplosiveSpecialPlace extends TriggerObject
{

	/**
	 * Actions run by BombPlanted, which ExplosiveSpecial.PlantBomb calls when a bomb is placed
	 * here.
	 */
	public Action[] OnBombPlanted = null;
	
	ExplosiveSpecialPlace()
	{
		super();
		MeshName = "Data/Meshes/Equipment/bomba_zdalna.3DA";
	}

	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
		ReplaceMaterial("c4.mat", "c4_place.mat");
		ReplaceMaterial("c4_light.mat", "c4_place.mat");
		SetFlag(8);
		ClearFlag(32);
		bActiveTrigger = true;
		sTip = "&HUD_TIP_PLANT_BOMB&";
	}
	
	/**
	 * Only a Pawn holding an inventory item with index 511, the index Explosive's constructor
	 * assigns, can activate this place.
	 */
	public boolean IsActive(ControlObject Activator)
	{
		if (Activator instanceof Pawn)
		{
			Inventory cPawnInventory = ((Pawn)Activator).cInventory;
			if (cPawnInventory.GetSpecificInvObject(511/*EXPLOSIVE_BOMB*/) != null)
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
		
	}

	/**
	 * Finds that item and calls its Use, which runs the aiming trace from the player camera; this
	 * relies on IsActive having found the item.
	 */
	void Execute(Actor executor)
	{
		if (executor instanceof Pawn)
		{
			Inventory cPawnInventory = ((Pawn)executor).cInventory;
			Explosive cBomb = (Explosive)cPawnInventory.GetSpecificInvObject(511/*EXPLOSIVE_BOMB*/);
			cBomb.Use();
		}
	}
	
	public void BombPlanted()
	{
		InvokeActionChain(OnBombPlanted);
	}
	
}
