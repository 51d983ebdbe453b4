/**
 * Editor marker for an objective location; its state lives in the objectives manager, keyed by
 * m_iAutoNumber.
 */
public class EditorLocation
 extends EditorRenderableObject
 implements iact_EnableDisable, iact_Accomplish
 {

  public String sTipID="";                // ID komunikatu pokazywanego na ekranie
  public EnumLocPicture cPicture = new EnumLocPicture(EnumLocPicture._1); // indeks obrazka, ktory ma sie pojawic

  public ControlObject cTrackedObject = null;
  public boolean bTrackDynamic = false;

  EditorObjective cObjective = null;
  int m_iAutoNumber = 0;

  public boolean bEnableOnStart = true;


  // metody generyczne

  EditorLocation() {
    super();
    iRenderType = 0;
    EditorMeshName = "Data/interface/choragiewka.3da";
  }


  public void OnCreate() {
    bSG = true;
    super.OnCreate();
  }


  // metody zarzadzajace obserem

  public boolean UpdateDataByMatrix() {
    return false;
  }


  public boolean UpdateMatrixByData() {
    return false;
  }


  // metody dla iact_EnableDisable i iact_Accomplish


  public void OnPostCreate() {
    // Only locations without an objective get an auto number; with one, m_iAutoNumber stays 0 and
    // all state calls become no-ops returning false.
    if (cObjective==null) {
      m_iAutoNumber = ObjectivesManager.GetNextAutoNumber();
    }
  }


  public void Enable() {
      // Outside a ChromeModule there is no objectives manager, so the call does nothing.
      if (!(GetModule() instanceof ChromeModule))
          return;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      module.m_ObjectivesManager.EnableLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
    }
  }


  public void Disable() {
      if (!(GetModule() instanceof ChromeModule))
          return;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      module.m_ObjectivesManager.DisableLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
    }
  }


  public boolean IsEnabled(){
      if (!(GetModule() instanceof ChromeModule))
          return false;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      return module.m_ObjectivesManager.IsEnabledLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
      return false;
    }
  }


  public void Accomplish() {
      if (!(GetModule() instanceof ChromeModule))
          return;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      module.m_ObjectivesManager.AccomplishedLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
    }
  }


  public void Unaccomplish() {
      if (!(GetModule() instanceof ChromeModule))
          return;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      module.m_ObjectivesManager.UnaccomplishedLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
    }
  }


  public boolean IsAccomplished(){
      if (!(GetModule() instanceof ChromeModule))
          return false;
    ChromeModule module = (ChromeModule)GetModule();
    if (m_iAutoNumber!=0) {
      return module.m_ObjectivesManager.IsAccomplishedLocation(m_iAutoNumber);
    } else {
      // !!! co jesli to nie obiekt przypisany do zadania (do zrobienia)
      return false;
    }
  }

  /**
   * Actors are tracked by their look-at point; with no tracked object the marker's own position is
   * used.
   */
  public Vector GetTrackedPosition() {
    if (cTrackedObject!=null) {
      if (cTrackedObject instanceof ChromeActor) {
        return ((ChromeActor)cTrackedObject).GetPointToLookAt(0);
      } else {
        return cTrackedObject.GetPosition();
      }
    } else {
      return GetPosition();
    }
  }


  // zapisywanie i wczytywanie stanu


  public void SGLoadChunk(FileChunk cParentFC) {
    FileChunk.Log("[EditorLocation.SGLoadChunk]\n");
    FileChunk cFC = GameObject.LoadChunk(cParentFC);

    // Only a chunk with id 1610, matching SGSaveChunk, is read; anything else is skipped but still
    // freed.
    if (cFC.GetID() == 1610)
    {
      super.SGLoadChunk(cFC);
      ChromeModule module = (GetModule() instanceof ChromeModule) ? (ChromeModule)GetModule() : null;
      // Messages are muted while restoring so loading state does not announce changes; they must
      // be turned back on afterwards.
      if (module!=null)
        module.m_ObjectivesManager.SetMessagesActive(false); // nie wysylamy pozniej messagow o wczytywaniu stanu przycisku
      // Order must match SGSaveChunk: enabled flag, then accomplished flag.
      if (cFC.LoadBool()) {
        Enable();
      } else {
        Disable();
      }
      if (cFC.LoadBool()) {
        Accomplish();
      } else {
        Unaccomplish();
      }
      if (module!=null)
        module.m_ObjectivesManager.SetMessagesActive(true);
    }

    cFC.delete();
  }


  public void SGSaveChunk(FileChunk cFCParent) {
    FileChunk.Log("[DefLocation.SGSaveChunk]\n");
    FileChunk cFC = NewChunk(1610, cFCParent);

    super.SGSaveChunk(cFC);
    // Saved after the base data; SGLoadChunk reads in the same order.
    cFC.SaveBool(IsEnabled());
    cFC.SaveBool(IsAccomplished());
    cFC.delete();
  }

}
