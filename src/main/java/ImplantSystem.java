/*
 * Keeps the player's implants in one array, built from an implant script, and runs a periodic
 * update that adds each implant's overload cost, subtracts natural regeneration, then clamps the
 * total or forces an overload. While loading, the static ID fields are set to each implant's slot
 * so other code can index implants by kind. OnDestroy resets those statics. Freezing, save/load,
 * cheats and HUD refreshes all share m_Implants, m_bIsWorking and the frozen record. InitImplants
 * must run before most methods, since many of them index m_Implants with no null check.
 * StartUpdate starts the timed updates.
 */
import java.util.Vector;

public class ImplantSystem extends GameObject
{
	/**
	 * Handle from RegisterCallMethod, where -1 means not yet registered; StartUpdate and
	 * StopUpdate both register it lazily, and SGUpdate sets it back to -1 so it is registered
	 * again.
	 */
	int METHOD_Update = -1;
	static final float _UPDATE_INTERVAL = 0.25f;
	
	public void StartUpdate()
	{ 
		if (METHOD_Update == -1)
			METHOD_Update = RegisterCallMethod("Update");

		m_bIsWorking = true; 
		// Resetting the time here makes the first interval measured by Update(float) start now,
		// rather than from a stale stored time that would give one large interval and a large
		// overload jump.
		m_fLastUpdateTime = GetTime(); 
		CallMethodEvery(METHOD_Update, _UPDATE_INTERVAL); 
	}

	public void StopUpdate()
	{
		if (METHOD_Update == -1)
			METHOD_Update = RegisterCallMethod("Update");

		m_bIsWorking = false; 
		// Clearing m_bIsWorking also makes UpdateImplants return at once if Update still runs.
		DisableCallMethod(METHOD_Update); 
	}

	public void Update()
	{
		Update(GetTime());
	}

	
	ImplantSystem()
	{
		bSG = false;
	}

	/**
	 * Index order is script load order, and each static _IMPLANT_ ID field holds an index into
	 * this array.
	 */
	Implant[]                 m_Implants         = null;
	/**
	 * Sized like m_Implants; an entry is non-null only where that implant was active when frozen
	 * or was flagged active in a loaded save.
	 */
	Implant[]			  m_tImplantsFreezed = null;							//implants that were active when the system was frozen
	boolean					  m_bIsWorking	     = false;
	/**
	 * Percentage in which 100 is full overload; ApplyChanges raises negatives to 0, and Overload
	 * pins the value at 100 when its owner check passes.
	 */
	float					  m_fSystemOverload  = 0;
	/**
	 * Overload removed per unit of update time; the OverloadRegeneration script keyword replaces
	 * this value.
	 */
	float                     m_fNaturalOverloadReduction = 1f;
	float					  m_fLastUpdateTime  = 0;
	float					  m_fLastUpdateTimeInterval = 0;
	/**
	 * Net overload change from the last UpdateImplants; together with m_fLastUpdateTimeInterval it
	 * feeds GetSystemTimeToShutDown.
	 */
	float					  m_fLastUpdateOverloadChange = 0;
	boolean					  m_bSystemOverload	 = false;
	/**
	 * While set, UpdateImplants leaves the overload unchanged and Cheat2 and Cheat3 do nothing.
	 */
	boolean					  m_bConstantOverload = false;
	
	

	
	static ParseKeyword   ImplantScript = null;						//parsed once and kept for later InitImplants calls

	HUDCompPlayer             m_HUDOverload      = null;

	static final float		  _OVERLOAD_WARNING_THRESHOLD = 20f; //in %
	static final float		  _OVERLOAD_DAMAGE  = 50f; //in %
	public static final String		  _IMPLANTS_OUT_SOUND = "Data/Sounds/Menu/implants_out.wav";
	static final String		  _IMPLANTS_FILENAME = "Data/implants.scr";
	
	public static int				  _IMPLANT_SCOPED_EYES   = -1;	
	public static int				  _IMPLANT_DERMAL_ARMOR  = -1;
	public static int				  _IMPLANT_TENDO_AMPLIFY = -1;
	public static int				  _IMPLANT_TARGETING_ASSISTANCE = -1;
	public static int				  _IMPLANT_MUSCLE_IMPROVER = -1;
	public static int				  _IMPLANT_TERMOVISION_SYSTEM = -1;
	public static int				  _IMPLANT_SLOMO = -1;
	public static int				  _IMPLANT_HACK = -1;
	public static int				  _IMPLANT_CAMOUFLAGE = -1;
	static private String[]   _IMPLANT_NAMES = null;

	/**
	 * Static, so it is shared by every instance; InitImplants replaces it with the loaded count
	 * and OnDestroy sets it to 0.
	 */
	public static int _IMPLANTS_NUM = 7;

	Implant[] GetImplants() { return m_Implants;}

	int GetImplantNumByClass(String sClass)
	{
		for (int i = 0 ; i<_IMPLANTS_NUM; i++)
		{
			// Compares with getClass().getName(), which includes any package prefix, ignoring
			// case; loops up to _IMPLANTS_NUM, so it needs m_Implants to be loaded.
			if (sClass.equalsIgnoreCase(m_Implants[i].getClass().getName()))
			{
				return i;
			}
		}
		return -1;
	}
	
	Implant GetImplant(int iNum)
	{
      if (iNum < 0 || iNum >= _IMPLANTS_NUM) return null;
      if (m_Implants == null) return null;
	  if (iNum >= m_Implants.length) return null;
	  return m_Implants[iNum];
	}

	//does not check for negative input
	static String GetImplantName(int nImplant)
	{
		// Names are parsed once and cached in a static array; this counts every Implant and
		// ImplantSP entry whatever the module, taking the name from parameter 1, whereas
		// InitImplants takes the class from parameter 0.
		if (_IMPLANT_NAMES == null)
		{
			ParseKeyword Root = ParseFile(_IMPLANTS_FILENAME);
			Vector vImplantNames = new Vector();
			if (Root != null)
			{
				for (ParseKeyword Key = Root; Key!=null; Key=Key.GetNext())
				if (Key.Equals("Implant") || Key.Equals("ImplantSP"))
				{
					vImplantNames.addElement(Key.GetSParam(1));
				}
			}
			else
				CrashLog("No file " + _IMPLANTS_FILENAME + "!\n");
			// This parse is not kept, unlike ImplantScript, so its root is deleted once the names
			// are copied.
			if (Root != null)
				Root.delete();
			
			_IMPLANT_NAMES = new String[vImplantNames.size()];
			for (int i = 0; i<vImplantNames.size(); i++)
			{
				_IMPLANT_NAMES[i] = (String)vImplantNames.elementAt(i);
			}
		}
		// An index past the end gives null rather than an exception.
		if (nImplant>=_IMPLANT_NAMES.length)
			return null;
		return _IMPLANT_NAMES[nImplant];
	}

	
	void InitImplants(Module mod, Player player)
	{
		// Parsed once into the static ImplantScript and reused on later calls without being
		// deleted.
		if (ImplantScript == null)
			ImplantScript = ParseFile(_IMPLANTS_FILENAME);
		ParseKeyword Root = ImplantScript;
		Vector vTempImpl = new Vector();
		Implant cTmp = null;
		if (Root != null)
		{
			for (ParseKeyword Key = Root; Key!=null; Key=Key.GetNext())
			{
				// ImplantSP entries load only in a ChromeModuleSingle module; plain Implant
				// entries load in any module.
				if ( Key.Equals("Implant") ||(Key.Equals("ImplantSP") && mod instanceof ChromeModuleSingle))
				{
					String sImplantClass = Key.GetSParam(0);
					cTmp = (Implant)mod.GetObjectOfClass(sImplantClass);
					cTmp.cModule = (ChromeModule)mod;
					cTmp.OnCreate();
					cTmp.Load(Key);
					vTempImpl.addElement(cTmp);
					// size()-1 is the slot just added, so the static ID for this class equals its
					// index in m_Implants.
					UpdateIDs(cTmp.getClass().getName(),vTempImpl.size()-1);
				}
				// Checked on every keyword, so if the keyword appears more than once, the last
				// value wins.
				if (Key.Equals("OverloadRegeneration"))
				{
					m_fNaturalOverloadReduction = Key.GetFParam(0);
				}
			}
		}
		else
			CrashLog("No file " + _IMPLANTS_FILENAME + "!\n");

		// A missing or empty script leaves zero implants and an empty array.
		_IMPLANTS_NUM = vTempImpl.size();
		m_Implants = new Implant[_IMPLANTS_NUM];
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			 m_Implants[i] = (Implant)vTempImpl.elementAt(i);
			 m_Implants[i].SetPlayer(player);
		}
	}
	/**
	 * Keys on the exact class name. An unknown class logs an error and sets no ID, but it still
	 * takes a slot in m_Implants.
	 */
	void UpdateIDs(String sImplantClass, int nID)
	{

		if (sImplantClass .equals("ImplantZoom"))
		{
			_IMPLANT_SCOPED_EYES = nID;
		}
		else if (sImplantClass .equals( "ImplantArmor"))
		{
			_IMPLANT_DERMAL_ARMOR  = nID;
		}
		else if (sImplantClass .equals( "ImplantSpeed"))
		{
			 _IMPLANT_TENDO_AMPLIFY = nID;
		}
		else if (sImplantClass .equals( "ImplantAccuracy"))
		{
			_IMPLANT_TARGETING_ASSISTANCE = nID;
		}
		else if (sImplantClass .equals( "ImplantStrength"))
		{
			_IMPLANT_MUSCLE_IMPROVER = nID;
		}
		else if (sImplantClass .equals( "ImplantTermovision"))
		{
			_IMPLANT_TERMOVISION_SYSTEM = nID;
		}
		else if (sImplantClass .equals("ImplantSlomo"))
		{
			_IMPLANT_SLOMO = nID;
		}
		else if (sImplantClass .equals("ImplantHack"))
		{
			_IMPLANT_HACK = nID;
		}
		else if (sImplantClass .equals("ImplantCamouflage"))
		{
			_IMPLANT_CAMOUFLAGE = nID;
		}
		else
		{
			Tools.CrashLogError("UNKNOWN IMPLANT CLASS. PLEASE UPDATE ImplantSystem.UpdateIDs METHOD");
			printStackTrace("");
		}
	}



	public void Update(float fNow)
	{
			// With the 0.25 call interval, a call at time 10.25 after one at 10.0 passes 0.25 to
			// the implants.
			m_fLastUpdateTimeInterval = fNow- m_fLastUpdateTime;
			m_fLastUpdateTime = fNow;
			// Implants add their cost first, ApplyChanges then clamps or overloads, and only then
			// is the HUD shown, so it never displays a value below 0.
			UpdateImplants(m_fLastUpdateTimeInterval);
			ApplyChanges();
			UpdateHud();
	}
		
		


	void UpdateImplants(float fTime)
	{
		if (!m_bIsWorking) return;
		if (m_Implants == null) return;
		float fOverloadToAdd = 0;
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			fOverloadToAdd += m_Implants[i].Update(fTime);
		}
		if (!m_bConstantOverload)
		{
			// Natural regeneration applies on every update, whether or not an implant is active.
			m_fLastUpdateOverloadChange = fOverloadToAdd - fTime * m_fNaturalOverloadReduction;
			m_fSystemOverload += m_fLastUpdateOverloadChange;
		}
		
	}

	void ApplyChanges()
	{
		if (m_fSystemOverload >= 100)
		{
			Overload();
		}
		else
		{
			m_bSystemOverload = false;
			if (m_fSystemOverload < 0)
				m_fSystemOverload = 0;
		}
	}

	void UpdateHud()
	{
		if (m_HUDOverload != null)
		{
			if (GetPlayer() != null && GetPlayer().bNetIsOwner)
			{
				// The HUD shows remaining capacity, so an overload of 30 is drawn as 70.
				m_HUDOverload.SetOverloadBelt((int)(100 - m_fSystemOverload));
				m_HUDOverload.SetTextOverload((int)(100 - m_fSystemOverload));
			}
		}
	}

	void UpdateHudIndicators()
	{
		if (GetPlayer() != null && GetPlayer() .bNetIsOwner)
			GetPlayer().HUD.GetHUDImplantIndicators().SetActiveImplants(m_Implants);
	}

	public void Update(float fNow,float fOverload)
	{
	
	}

	
	void Overload()
	{
		// Acts only when the main player owns its net object or Role is 4; otherwise the value is
		// neither pinned nor acted on.
		if (GetPlayer() == null || (!GetPlayer().bNetIsOwner && Role != 4)) return;
		m_fSystemOverload = 100.0f;
		// Runs on every call at or above 100, so implants that cost overload and were switched on
		// again are switched off; the indicator refresh happens only on the first change into
		// overload.
		DeactivateAllImplantsByOverload();
		if (m_bSystemOverload)
			return;
		m_bSystemOverload = true;
		if (GetPlayer() .bNetIsOwner)
			GetPlayer() .HUD.GetHUDImplantIndicators().SetActiveImplants(m_Implants);
	}

	void ConstantOverload()
	{
		Overload();
		// The flag is set even when Overload returned early at its owner check.
		m_bConstantOverload = true;
	}

	Vector vHints = new Vector();

	void ApplyImplantChanges(Vector implantModifiers)
	{
		// The hint list is rebuilt on each call from every implant whose m_bShowHint is set, not
		// only from the modifiers passed in.
		vHints.removeAllElements();
		if (implantModifiers == null) return;
		if (m_Implants == null) return;
		ImplantModifier implantModifier = null;
		for (int i = 0; i<implantModifiers.size(); i++)
		{
			implantModifier = (ImplantModifier)implantModifiers.elementAt(i);
			int iImplantID = GetImplantNumByClass(implantModifier.m_sClassName);
			if (iImplantID != -1)
			{
				m_Implants[iImplantID].SetAssimilation(implantModifier.m_fChange);
				if (implantModifier.m_bNew)
					m_Implants[iImplantID].m_bShowHint = true;
			}
		}
		UpdateHudIndicators();
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			if (m_Implants[i].m_bShowHint)
				vHints.addElement(new Integer(m_Implants[i].m_nHint));
		}
		// Hints go to InitImplantHints only in a single-player module whose m_bImplantsAvailable
		// is set.
		if (vHints.size() > 0 && GetModule() instanceof ChromeModuleSingle && ((ChromeModuleSingle)GetModule()).m_bImplantsAvailable)
			((ChromeModuleSingle)GetModule()).InitImplantHints(vHints);
	}

	void OnInstantActionEnableImplants()
	{
		GetPlayer().TextMessage("&IMPLANTS_CHANGED&");
		GetPlayer().HUD.GetHUDImplantIndicators().Activate();
		UpdateHudIndicators();		
		((ChromeModuleSingle)GetModule()).AddImplantHints(vHints);

	}



	float GetSystemOverload()
	{
		return m_fSystemOverload;
	}

	float GetSystemTimeToShutDown()
	{
		// Time for the overload to reach 100 at the last rate: interval 0.25, overload 50 and
		// change 2.5 give 0.25 * 50 / 2.5 = 5. It returns 0 when the overload is not rising.
		if (m_fLastUpdateOverloadChange > 0)
			return m_fLastUpdateTimeInterval * (100 - m_fSystemOverload) / m_fLastUpdateOverloadChange;
		else 
			return 0;
	}

	public void SetHUDToUpdate(HUDCompPlayer hud)
	{
		m_HUDOverload = hud;
	}

	boolean IsImplantActive(int iNum)
	{
		if (iNum < 0 || iNum >= _IMPLANTS_NUM) return false;
		if (m_Implants == null) return false;
		if (m_Implants[iNum] == null) return false;
		return m_Implants[iNum].IsActive();
	}


    PlayerHUD GetPlayer()
    {
		return (PlayerHUD)( (ChromeModule) GetModule()).GetMainPlayer();
    }

	boolean CanActivateImplant(int iNum)
	{
		// Implants with zero overload cost may always be activated; the others need the system
		// working and below 100. iNum is not range-checked.
		if (m_Implants[iNum].m_fOverload == 0)
			return true;
		if (m_fSystemOverload < 100 && m_bIsWorking)
			return true;
		else
			return false;
	}
	
	void Clean()
	{
		m_fSystemOverload = 0;
		// Requires m_Implants to be loaded; each implant is switched off, but its disabled flag is
		// left as it is.
		for (int i = 0; i<m_Implants.length;i++)
		{
			m_Implants[i].Deactivate();
		}
		UpdateHud();
		UpdateHudIndicators();
	}

	int GetActiveImplantsCount()
	{
		int nActive = 0;
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			if (IsImplantActive(i)) nActive ++;
		}
		return nActive;
	}

	void FreezeImplants()
	{
		// A second call before UnFreezeImplants records nothing, because every implant is already
		// inactive by then.
		m_tImplantsFreezed = new Implant[m_Implants.length];
		for (int i = 0; i<m_tImplantsFreezed.length; i++)
		{
			if (m_Implants[i].IsActive())
			{
				m_tImplantsFreezed[i] = m_Implants[i];
				m_Implants[i].Deactivate();
			}
			m_Implants[i].m_bImplantSystemWorking = false;
		}
		// Stops overload accumulation, because UpdateImplants returns early.
		m_bIsWorking = false;
	}

	void UnFreezeImplants()
	{
		// The counterpart of FreezeImplants: all implants work again, and those that were active
		// when frozen are switched on again, once.
		for (int i = 0; i<m_Implants.length; i++)
		{
			m_Implants[i].m_bImplantSystemWorking = true;
			if (m_tImplantsFreezed != null && m_tImplantsFreezed[i] != null)
				m_Implants[i].Activate();
		}
		m_tImplantsFreezed = null;
		m_bIsWorking = true;
	}

	void DeactivateAllImplants()
	{
		for (int i = 0;i<m_Implants.length; i++)
		{
			if (m_Implants[i] != null)
				m_Implants[i].Deactivate();
		}
	}

	void DeactivateAllImplantsByOverload()
	{
		for (int i = 0; i < m_Implants.length; i++)
		{
			// Only implants that cost overload are switched off; free ones stay active.
			if (m_Implants[i] != null && m_Implants[i].m_fOverload > 0)
				m_Implants[i].Deactivate();
		}
	}

	public void OnDestroy()
	{
		if (m_Implants != null)
		{
			for (int i = 0; i<_IMPLANTS_NUM; i++)
			{
				if (m_Implants[i] != null)
				{
					m_Implants[i].OnDestroy();
					m_Implants[i] = null;
				}
			}
		}
		m_Implants = null;
		// These statics are shared, so they are reset here and filled again by the next
		// InitImplants.
		_IMPLANTS_NUM = 0;
		_IMPLANT_SCOPED_EYES   = -1;
		_IMPLANT_DERMAL_ARMOR  = -1;
		_IMPLANT_TENDO_AMPLIFY = -1;
		_IMPLANT_TARGETING_ASSISTANCE = -1;
		_IMPLANT_MUSCLE_IMPROVER = -1;
		_IMPLANT_TERMOVISION_SYSTEM = -1;
		_IMPLANT_SLOMO = -1; 
		_IMPLANT_HACK = -1;
		_IMPLANT_CAMOUFLAGE = -1;
		_IMPLANT_NAMES = null;
	}


	void Cheat()
	{
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			if (m_Implants[i] != null)
				m_Implants[i].FullyAssimilate();
		}
	}

	void Cheat2()
	{
		for (int i = 0; i<_IMPLANTS_NUM; i++)
		{
			// Like Cheat, but skips disabled implants and does nothing under constant overload.
			if (m_Implants[i] != null && !m_Implants[i].m_bDisabled && !m_bConstantOverload)
				m_Implants[i].FullyAssimilate();
		}
	}

	void Cheat3()
	{
		if (!m_bConstantOverload)
		{
			m_fSystemOverload = 0;
			UpdateHud();
			UpdateHudIndicators();
		}
	}

	public void ActivateImplant(int i)
	{
		// Only clears the disabled flag; it does not switch the implant on.
		if (m_Implants != null && m_Implants[i] != null)
			m_Implants[i].m_bDisabled = false;
		UpdateHudIndicators();
	}

	public void DeactivateImplant(int i)
	{
		if (m_Implants != null && m_Implants[i] != null)
		{
			m_Implants[i].Deactivate();
			m_Implants[i].m_bDisabled = true;
		}
		
		UpdateHudIndicators();
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[ImplantSystem.SGLoadChunk]\n");
		FileChunk cFC;
		// The read order mirrors SGSaveChunk. When the chunk ID is not 1607, the header and active
		// flags are skipped and the implant count is read directly.
		cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1607)
		{
			m_fSystemOverload = cFC.LoadFloat();
			m_bIsWorking = cFC.LoadBool();
			m_bSystemOverload = cFC.LoadBool();
			m_bConstantOverload = cFC.LoadBool();
			m_tImplantsFreezed = new Implant[m_Implants.length];
			for (int i = 0; i<_IMPLANTS_NUM; i++)
			{
				// Each true flag puts that implant into m_tImplantsFreezed, whether it was saved
				// from live state or from the frozen record.
				if (cFC.LoadBool())
				{
					m_tImplantsFreezed[i] = m_Implants[i];
				}
			}
		}
		int nStates = cFC.LoadInt();
		for (int i = 0; i<nStates; i++)
		{
			boolean bState = cFC.LoadBool();
			// Saved states beyond the current array are still read so that later reads stay
			// aligned.
			if (i < m_Implants.length)
			{
				if (m_Implants[i] != null)
					m_Implants[i].m_bDisabled = !bState;
			}
		}
		cFC.delete();
	}

   


	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[ImplantSystem.SGSaveChunk]\n");
		FileChunk cFC;
	
		cFC = NewChunk(1607, cFCParent);
		cFC.SaveFloat(m_fSystemOverload);
		cFC.SaveBool(m_bIsWorking);
		cFC.SaveBool(m_bSystemOverload);
		cFC.SaveBool(m_bConstantOverload);
		// Active flags come from live state while working or never frozen, and from the frozen
		// record otherwise; termovision saves its m_bActiveSG instead of IsActive.
		if (m_bIsWorking || m_tImplantsFreezed == null)
		{
			for (int i = 0; i<_IMPLANTS_NUM; i++)
			{
				if (i == _IMPLANT_TERMOVISION_SYSTEM)
					cFC.SaveBool(GetImplantTermovision().m_bActiveSG);
				else
					cFC.SaveBool(GetImplant(i).IsActive());
			}
		}
		else
		{
			if (m_tImplantsFreezed != null)
			{
				for (int i = 0; i<_IMPLANTS_NUM; i++)
				{
					cFC.SaveBool(m_tImplantsFreezed[i] != null);
				}
			}
			else
			{
				for (int i = 0; i<_IMPLANTS_NUM; i++)
					cFC.SaveBool(false);
			}
		}

		// Enabled flags, the inverse of IsDisabled, are written so that SGLoadChunk can restore
		// m_bDisabled.
		cFC.SaveInt(m_Implants.length);
		for (int i = 0; i<m_Implants.length; i++)
		{
			boolean bState = false;
			if (m_Implants[i] != null)
				bState = !m_Implants[i].IsDisabled();
			cFC.SaveBool(bState);
		}

		cFC.delete();

	
	}


	public void SGUpdate()
	{
		FileChunk.Log("[ImplantSystem.SGUpdate]\n");
		m_fLastUpdateTime = GetTime();
		// Forces StartUpdate to register the callback again after loading.
		METHOD_Update = -1;
		StartUpdate();
		for (int i = 0; i<m_Implants.length;i++)
		{
			if (m_Implants[i] != null)
			{
				m_Implants[i].m_bImplantSystemWorking = true;
				m_Implants[i].SGUpdate();
			}
		}
		// The overload HUD is rebound to the main player's HUD after loading.
		SetHUDToUpdate(GetPlayer().HUD.GetHUDPlayer());
		UpdateHud();
		UpdateHudIndicators();
	}
    
	void UpdateTermovision()
	{
		// GetImplant returns null while the termovision ID is -1, so this needs that implant to be
		// loaded.
		ImplantTermovision cTermo = (ImplantTermovision)GetImplant(_IMPLANT_TERMOVISION_SYSTEM);
		cTermo.Update();
	}                                                         
	
	ImplantTermovision GetImplantTermovision()
	{
		return (ImplantTermovision)GetImplant(_IMPLANT_TERMOVISION_SYSTEM);
	}

}
