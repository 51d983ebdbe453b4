import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Key bindings and control options, read from and written to a keyword file such as
 * Data/UserControls.scr:
 *   Key("FORWARD", 17)          one line per action, the value is the key or mouse code (0 = none)
 *   MouseSensitivity(2)         slider position 0..10
 *   InvertMouse(0)
 *   AutoQuickSave(1)
 *   ImplantsF1(1, 0, 0)         implants bound to F1..F4
 * SetGameControls copies the bindings into EGameControl, where the game reads them. The auto
 * quick-save flag is EGameControl's own s_nAutoQuickSave, inherited.
 */
public class ControlLoadSave extends EGameControl
{
	static String sm_sUserControlsFile = "Data/UserControls.scr";
	static String sm_sDefaultControlsFile = "Data/DefaultControls.scr";

	/**
	 * The rebindable actions: each name is the EGameControl field that SetGameControls sets, and
	 * rows of the controls menu follow this order.
	 */
	static String[] ControlsName =
	{
		"FORWARD", "BACKWARD", "STRAFE_LEFT", "STRAFE_RIGHT", "JUMP",
		"CRAWL", "CRAWL_TOGGLE", "DUCK", "DUCK_TOGGLE", "WALK", "WALK_TOGGLE",
		"LEAN_LEFT", "LEAN_RIGHT", "SPRINT", "SPRINT_TOGGLE",
		"FIRE", "AIM", "AIM_TOGGLE", "RELOAD", "SETFIREMODE", "MELEE_ATTACK", "THROW_GRENADE",
		"WEAPON_MELEE", "WEAPON_PISTOL", "WEAPON_RIFLE", "WEAPON_HEAVY", "WEAPON_GRENADE",
		"WEAPON_SLOT6", "WEAPON_SLOT7", "WEAPON_SLOT8", "WEAPON_SLOT9", "WEAPON_HANDS",
		"WEAPON_NEXT", "WEAPON_PREV", "WEAPON_THROW",
		"ACTION", "USE", "ITEM_NEXT", "USE_ITEM_BINOCULARS", "ZOOM_IN", "ZOOM_OUT",
		"MAP", "LOGS", "QUICKSAVE", "QUICKLOAD", "SHOW_ADMIN_MESSAGES"
	};

	/**
	 * Text keys of the action names, shown by the controls menu: "FORWARD" gives "&CONTROL_FORWARD&".
	 */
	static String[] ControlsLocalizedName = new String[ControlsName.length];

	/**
	 * The key of each action, by the index of ControlsName. Starts with EGameControl's defaults.
	 */
	static int[] KeyId = new int[ControlsName.length];

	/**
	 * Captured from EGameControl before any file is read, so LoadDefaultKeySettings can always
	 * return to the start-up bindings.
	 */
	static final int[] s_aDefaultKeyId = new int[ControlsName.length];

	static boolean Invert_Mouse = false;
	/**
	 * Slider position 0..10; fMouseSensitivity is the multiplier the player applies to mouse
	 * movement.
	 */
	static float Mouse_Sensitiviti = 2.0f;
	/**
	 * Position 2 gives 0.001 + 0.0005 * 2 = 0.002.
	 */
	static float fMouseSensitivity = MouseSensToMult(2);

	/**
	 * Static fields initialise in textual order, so ControlsName must stay above the arrays sized
	 * by its length.
	 */
	static
	{
		for (int i = 0; i < ControlsName.length; i++)
		{
			ControlsLocalizedName[i] = "&CONTROL_" + ControlsName[i] + "&";
			s_aDefaultKeyId[i] = GetGameControl(ControlsName[i]);
			KeyId[i] = s_aDefaultKeyId[i];
		}
	}

	static float MouseSensToMult(int nSens)
	{
		// radians per mouse count: position 0 still turns, 10 is six times faster than 0
		return 0.001f + 0.0005f * nSens;
	}

	/**
	 * Clamped to 0..10, so a file value of 15 is stored as 10 and -3 as 0.
	 */
	static void SetMouseSens(int nSens)
	{
		if (nSens < 0)
			nSens = 0;
		if (nSens > 10)
			nSens = 10;
		Mouse_Sensitiviti = nSens;
		fMouseSensitivity = MouseSensToMult(nSens);
	}

	static int GetGameControl(String sName)
	{
		try
		{
			// The name must match a static int field of EGameControl exactly, case included. A
			// missing field is logged and reads as 0, the unbound code.
			return EGameControl.class.getDeclaredField(sName).getInt(null);
		}
		catch (Exception e)
		{
			GameObject.CrashLog("ControlLoadSave: no control " + sName + "\n");
			return 0;
		}
	}

	static void SetGameControl(String sName, int nKey)
	{
		try
		{
			// A missing field is logged and no binding changes.
			EGameControl.class.getDeclaredField(sName).setInt(null, nKey);
		}
		catch (Exception e)
		{
			GameObject.CrashLog("ControlLoadSave: no control " + sName + "\n");
		}
	}

	/**
	 * Matches ignoring case, so "forward" in a file finds FORWARD. An unknown name gives -1, and
	 * the loader skips that line.
	 */
	static int FindControl(String sName)
	{
		for (int i = 0; i < ControlsName.length; i++)
			if (ControlsName[i].equalsIgnoreCase(sName))
				return i;
		return -1;
	}

	// The name is kept from the game's start-up code.
	static boolean LoadKeySeting(String sFile)
	{
		return LoadKeySettings(sFile);
	}

	/**
	 * Reads the file into KeyId and the options; actions the file does not name keep their
	 * current key. Returns false (and changes nothing) when the file is missing.
	 */
	static boolean LoadKeySettings(String sFile)
	{
		ParseKeyword Root = GameObject.ParseFile(sFile);
		if (Root == null)
		{
			GameObject.CrashLog("No controls file <" + sFile + "> !\n");
			return false;
		}

		// Keywords not listed are ignored. When the file names an action twice, the later line
		// wins.
		for (ParseKeyword Key = Root; Key != null; Key = Key.GetNext())
		{
			if (Key.Equals("Key"))
			{
				int nIndex = FindControl(Key.GetSParam(0));
				if (nIndex != -1)
					KeyId[nIndex] = Key.GetIParam(1);
			}
			else if (Key.Equals("MouseSensitivity"))
				SetMouseSens(Key.GetIParam(0));
			else if (Key.Equals("InvertMouse"))
				Invert_Mouse = Key.GetIParam(0) != 0;
			else if (Key.Equals("AutoQuickSave"))
				s_nAutoQuickSave = Key.GetIParam(0);
			else if (Key.Equals("ImplantsF1"))
				EGameControl.m_cImplantsBindingF1.Load(Key);
			else if (Key.Equals("ImplantsF2"))
				EGameControl.m_cImplantsBindingF2.Load(Key);
			else if (Key.Equals("ImplantsF3"))
				EGameControl.m_cImplantsBindingF3.Load(Key);
			else if (Key.Equals("ImplantsF4"))
				EGameControl.m_cImplantsBindingF4.Load(Key);
		}
		Root.delete();
		return true;
	}

	/**
	 * Data/DefaultControls.scr when there is one, otherwise the bindings EGameControl started
	 * with; the mouse goes back to sensitivity 2, not inverted.
	 */
	static void LoadDefaultKeySettings()
	{
		// The bindings are reset first, so actions that DefaultControls.scr does not name fall
		// back to the start-up keys. When that file is missing, the reset values stay.
		for (int i = 0; i < KeyId.length; i++)
			KeyId[i] = s_aDefaultKeyId[i];
		SetMouseSens(2);
		Invert_Mouse = false;
		LoadKeySettings(sm_sDefaultControlsFile);
	}

	/**
	 * The load result is ignored, so a missing file still applies the current KeyId.
	 */
	static void LoadSettingsAndApply(String sFile)
	{
		LoadKeySettings(sFile);
		SetGameControls();
	}

	/**
	 * Copies KeyId into EGameControl's bindings.
	 */
	static void SetGameControls()
	{
		for (int i = 0; i < ControlsName.length; i++)
			SetGameControl(ControlsName[i], KeyId[i]);
	}

	static void SaveControls(String sFile)
	{
		BufferedWriter cWriter = null;
		try
		{
			// FileWriter replaces any existing file.
			cWriter = new BufferedWriter(new FileWriter(sFile));
			cWriter.write("// Key bindings: Key(\"ACTION\", key code), 0 = not bound");
			cWriter.newLine();
			for (int i = 0; i < ControlsName.length; i++)
			{
				cWriter.write("Key(\"" + ControlsName[i] + "\", " + KeyId[i] + ")");
				cWriter.newLine();
			}
			// The cast loses nothing, because SetMouseSens only stores whole positions.
			cWriter.write("MouseSensitivity(" + (int)Mouse_Sensitiviti + ")");
			cWriter.newLine();
			cWriter.write("InvertMouse(" + (Invert_Mouse ? 1 : 0) + ")");
			cWriter.newLine();
			cWriter.write("AutoQuickSave(" + s_nAutoQuickSave + ")");
			cWriter.newLine();
			// The binding's string form goes between the parentheses, and the Load of that binding
			// must read it back.
			cWriter.write("ImplantsF1(" + EGameControl.m_cImplantsBindingF1 + ")");
			cWriter.newLine();
			cWriter.write("ImplantsF2(" + EGameControl.m_cImplantsBindingF2 + ")");
			cWriter.newLine();
			cWriter.write("ImplantsF3(" + EGameControl.m_cImplantsBindingF3 + ")");
			cWriter.newLine();
			cWriter.write("ImplantsF4(" + EGameControl.m_cImplantsBindingF4 + ")");
			cWriter.newLine();
			cWriter.close();
		}
		catch (IOException e)
		{
			GameObject.CrashLog("Unable to save controls <" + sFile + ">: " + e.getMessage() + "\n");
		}
	}

	/**
	 * Keyboard scan codes are named by the engine (Sprite.DisplayTextFromKeyCode); mouse buttons,
	 * the wheel and "not bound" need a text of their own.
	 */
	static boolean IsSimpleKeyName(int nKey)
	{
		// Unbound (0 or below), mouse buttons (0xf000 and up) and the wheel (241, 242) get their
		// text from GetKeyName instead.
		return nKey > 0 && nKey < 0xf000 && nKey != 241 && nKey != 242;
	}

	static String GetKeyName(int nKey)
	{
		switch (nKey)
		{
			case 0xf000: return "&KEY_MOUSE_LEFT&";
			case 0xf001: return "&KEY_MOUSE_RIGHT&";
			case 0xf002: return "&KEY_MOUSE_MIDDLE&";
			case 241: return "&KEY_MOUSE_WHEEL_DOWN&";
			case 242: return "&KEY_MOUSE_WHEEL_UP&";
			// Both 0 and -1 mean the action is unbound.
			case 0:
			case -1: return "&KEY_NONE&";
		}
		// Any other code falls back to its number: 30 gives "&KEY_30&".
		return "&KEY_" + nKey + "&";
	}
}
