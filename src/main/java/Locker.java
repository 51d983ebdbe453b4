/*
 * Builds a locker whose door elements open and close with animations and sounds, and whose
 * placeholder elements may get random inventory items when it is created. OnCreate sets flags,
 * takes item settings from the module when they are unset, then runs InitDoors and
 * InitObjectsInside. InitDoors fills aActiveElements and m_aDoorState together, so one index names
 * one door in both lists. Execute starts a door moving, OnAnimEnd settles its state, and IsActive
 * refuses a door while it moves. Door states are saved and loaded by index in a chunk with ID
 * 1650.
 */
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Locker extends TriggerObject {

//Scenario params

  public String sDoorElementMask = "Drzwi"; //all elements on that mask is occupied by each door
  public String sPlaceholdersMask = "Place";
  public String sOpenSound = "Data/Sounds/DoorD_Open";
  public String sCloseSound = "Data/Sounds/DoorD_Close";
  /**
   * Null means the module value is used; if that is also null, no items are placed.
   */
  public String sDefaultItems = null;
  /**
   * A negative value means the module value is used; a placeholder gets an item when
   * RandomInt(100) is below this.
   */
  public int nItemsChance = -1;


  public Locker() {
    super();
    ActiveElement = null;
  }
  public void OnCreate() {
    super.OnCreate();
    bSG = true;
    SetFlag ( 1056809 );
    ClearFlag ( 6 );
    SetCollType(2);
    SetTraceCollType(5);
	
    // Only values still at their unset markers (null or negative) are replaced, so values set on
    // the instance win.
    if (GetModule() instanceof ChromeModuleSingle) {
        ChromeModuleSingle module = (ChromeModuleSingle)GetModule();
        if (sDefaultItems == null)  sDefaultItems = module.sLockerDefaultItems;
        if (nItemsChance < 0)  nItemsChance = module.nLockerItemsChance;
    }

    InitDoors();
    InitObjectsInside();
  }

  void InitDoors() {
    // The animation script takes the mesh name with its extension replaced, e.g. "Locker.msh"
    // gives "Locker.scr"; a name with no dot, or only a leading dot, is logged instead.
    int nDotPos = MeshName.lastIndexOf('.');

    if (nDotPos > 0) {
      InitAnimSeqFile(MeshName.substring(0,nDotPos)+".scr");
    }
    else {
      CrashLog("[Locker.OnCreate] ERROR: Incorrect mesh name ("+MeshName+")\n");
    }

    aActiveElements = new java.util.Vector();    
    // Each element found here adds its ID and a door state at the same position, which
    // FindElementIndex relies on.
    for (int i=0; i<200; ++i) {
      String sElemName = sDoorElementMask + (i<10 ? "0" : "") + i;
      int nID = GetElementID( sElemName );
      if (nID != -1) {
        aActiveElements.addElement(new Integer(nID));
        LockerDoorState aNewDoors = new LockerDoorState();
        aNewDoors.nOpenAnimID = GetAnimID(sElemName, "open");
        aNewDoors.nCloseAnimID = GetAnimID(sElemName, "close");
        m_aDoorState.add(aNewDoors);
      }
    }
  }

  void InitObjectsInside() {
    if (sDefaultItems == null) return;

    RandomItemizer itemizer = new RandomItemizer();
    itemizer.Unlock();
    // Delimiters are returned as tokens. "Ammo %30, Medkit" sets parameter to Ammo and probability
    // to 30, adds Ammo at the comma, then adds Medkit after the loop with the same 30.
    StringTokenizer tokenizer = new StringTokenizer(sDefaultItems, " ,%", true);
    String parameter = null;
    int probability = 0;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      if (token.equals("%")) {
        if (tokenizer.hasMoreTokens()) {
          token = tokenizer.nextToken();
          try {
            probability = Integer.valueOf(token).intValue();
          } catch (NumberFormatException e) {
            LogD("Incorrect probability value!\n");
            probability = 0;
          }
        } else {
          LogD("Default items names parsing error!\n");
          return;
        }
      } else {
        // Names with a class ID of 0 are skipped.
        if (token.equals(",") && parameter != null) {          
          if (GetClassID(parameter) != 0) {
            itemizer.AddItem(parameter, probability);
          }
        } else if (!token.equals(" ")) {
          parameter = new String(token);
        }
      }
    }
    // The last name has no comma after it, so it is added here.
    if (GetClassID(parameter) != 0) {
      itemizer.AddItem(parameter, probability);
    }
    itemizer.Lock();

    java.util.Vector places = GetElementsWithMask(sPlaceholdersMask);
    if (places != null) {
      for (int i=0; i<places.size(); ++i) {
        // Each placeholder is rolled on its own.
        if (RandomInt(100) < nItemsChance ) {
          String itemClass = itemizer.DrawItemName();
          if (itemClass != null) {
            InvObject item = (InvObject)CreateObject(itemClass);
            if (item != null) {
              AttachChild(item, ((Integer)places.elementAt(i)).intValue());
              // Each item is offset by up to 15 on X and 7 on Z; the position is set after the
              // item is attached.
              Vector vPos = new Vector(RandomFloat(-15f, 15f), 0f, RandomFloat(-7f, 7f));
              item.SetPosition(vPos);
            }
          }
        }
      }
    } else {
      CrashLog("Lockaer <"+GetName()+":"+GetUniqueID()+"> has no places!\n");
    }
  }

  String GetTip() {
    int index = FindElementIndex(nActiveElement);
    if (index < 0) {
      return "";
    }
    LockerDoorState doorState = m_aDoorState.get(index);
    // Every state other than opened, including a door in motion, shows the open tip.
    if (doorState.nState == LockerDoorState._OPENED) {
      return "&close&";
    }
    return "&open&";
  }

  public boolean IsActive(ControlObject Activator, int nCheckingElement) {
    int index = FindElementIndex(nCheckingElement);
    if (index < 0) {
      return false;
    }
    LockerDoorState doorState = m_aDoorState.get(index);
    // A door in motion cannot be used; Execute handles only the closed and opened states.
    if (doorState.nState == LockerDoorState._IS_OPENING ||
        doorState.nState == LockerDoorState._IS_CLOSING) {
        return false;
    }
    return true;
  }

  public void Execute(Actor executor) { 
    super.Execute(executor);

    int index = FindElementIndex(nActiveElement);
    if (index >= 0) {
      LockerDoorState doorState = m_aDoorState.get(index);
      if (doorState.nState == LockerDoorState._CLOSED) {
        PlayAnim(doorState.nOpenAnimID, 1);
        if (sOpenSound != null) {
          PlaySound(sOpenSound);        
        }
        doorState.nState = LockerDoorState._IS_OPENING;
      } else if (doorState.nState == LockerDoorState._OPENED) {
        PlayAnim(doorState.nCloseAnimID, 1);
        if (sCloseSound != null) {
          PlaySound(sCloseSound);
        }
        doorState.nState = LockerDoorState._IS_CLOSING;
      }
    }
  }

  public void OnAnimEnd(int nAnimID) {
    // Every door is checked, so any door whose animation ID matches changes state.
    for (int i=0; i<m_aDoorState.size(); ++i) {
      LockerDoorState doorState = m_aDoorState.get(i);
      if (nAnimID == doorState.nOpenAnimID) {
        doorState.nState = LockerDoorState._OPENED;
      } else if (nAnimID == doorState.nCloseAnimID) {
        doorState.nState = LockerDoorState._CLOSED;
      }
    }
  }

  ArrayList<LockerDoorState> m_aDoorState = new ArrayList<LockerDoorState>();
  /**
   * Single-entry cache of the last successful lookup; a miss rescans the list each time.
   */
  private int m_nLastFoundElement = -1;
  private int m_nLastFoundIndex = -1;
  protected int FindElementIndex(int nElement) {
    if (nElement == m_nLastFoundElement) {
      return m_nLastFoundIndex;
    }
    for (int i=0; i<aActiveElements.size(); ++i) {
      if (((Integer)aActiveElements.elementAt(i)).intValue() == nElement) {
        m_nLastFoundElement = nElement;
        m_nLastFoundIndex = i;
        return i;
      }
    }
    return -1;
  }

  public void SGLoadChunk(FileChunk cParentFC) {
    FileChunk.Log("[Locker.SGLoadChunk]\n");
    FileChunk cFC = LoadChunk(cParentFC);

    // A chunk with any other ID is skipped but is still deleted.
    if(cFC.GetID() == 1650)
    {
      super.SGLoadChunk(cFC);
      if (m_aDoorState != null) {
        int size = cFC.LoadInt();
        // States are applied by index, so m_aDoorState must already hold at least size entries
        // from InitDoors; the -1 marker loads nothing.
        if (size >= 0) {
          for (int i=0; i<size; ++i) {
            m_aDoorState.get(i).nState = cFC.LoadInt();
          }
        }
      }
    }
    cFC.delete();
  }

  public void SGSaveChunk(FileChunk cFCParent){
    FileChunk.Log("[Locker.SGSaveChunk]\n");
    FileChunk cFC = super.NewChunk(1650, cFCParent);

    super.SGSaveChunk(cFC);
    if (m_aDoorState != null) {
      // Count first, then each state in order, the layout SGLoadChunk reads back.
      cFC.SaveInt(m_aDoorState.size());
      for (int i=0; i<m_aDoorState.size(); ++i) {
        cFC.SaveInt(m_aDoorState.get(i).nState);
      }
    } else {
      cFC.SaveInt(-1);
    }
    cFC.delete();
  }


  public void SGUpdate() {
    FileChunk.Log("[Locker.SGUpdate]\n");
    super.SGUpdate();
  }

}
