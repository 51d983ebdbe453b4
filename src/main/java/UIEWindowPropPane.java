/*
 * A Swing property pane that edits one UIWindow. UpdatePaneFromData copies the window's flags,
 * textures, alpha and logic rectangle into checkboxes and SwEdit fields, and UpdateDataFromPane
 * writes them back. The logic and real position and size fields are kept in step by
 * UpdateParamsRealFromLogic and UpdateParamsLogicFromReal, which inner listeners call after
 * CheckValid passes. Those conversions read the window held in m_cWnd, so call SetData before
 * them, and call CreateComponents before any update because it creates every control.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public  class UIEWindowPropPane extends UIEPropertyPane
{
///----------------------------------------------------------
	static final long serialVersionUID = 0;

  /**
   * Bounds applied through SetRange to the four logic position and size fields; real fields get
   * ranges from the screen size instead.
   */
  final static float MIN_LOGIC_VALUE = -100.0f;
  final static float MAX_LOGIC_VALUE = +100.0f;
///----------------------------------------------------------
///  Variable
JCheckBox m_swVisible;
JCheckBox m_swMouse;
JCheckBox m_swKeyboard;
JCheckBox m_swJoy;
SwEdit m_swMouseTexture;
SwEdit m_swTexture;
SwEdit m_swTextureAlpha;
/**
 * Created once in the constructor and reused: PartitionWinTexSet refills it with SetData and shows
 * it again each time.
 */
UIETextureDialog m_cTextureDialog=null;
JButton m_swPartitionWinTexSet=null;
/**
 * The pane's working texture, taken from UIEUtil.RefreshTempTexture. It is passed to ChangeTexture
 * and to the texture dialog, and it is refreshed again after each write-back.
 */
UITexture m_cNormalTexture=null;
/**
 * The pane's copy of the window's frame corner size. It is an empty Vector when the window has
 * none, and UpdateDataFromPane turns a zero Len() back into null on the window.
 */
Vector m_vFrameSize=null;
JButton m_swEntireWinTexSet=null;
JButton m_swSizeFromTex=null;

SwEdit m_swLogicPosX;
SwEdit m_swLogicPosY;

SwEdit m_swRealPosX;
SwEdit m_swRealPosY;

SwEdit m_swLogicSizeX;
SwEdit m_swLogicSizeY;

SwEdit m_swRealSizeX;
SwEdit m_swRealSizeY;

JCheckBox m_swPositioning;
JCheckBox m_swCenteringX;
JCheckBox m_swCenteringY;
JCheckBox m_swSizingX;
JCheckBox m_swSizingY;

/**
 * Window used by the logic/real conversions and the buttons. Only SetData sets it, and only
 * RealSizeFromTex checks it for null.
 */
UIWindow m_cWnd=null;


///----------------------------------------------------------
/// Konstruktor
public UIEWindowPropPane()
{
  super();
  // Tworze okno i tu bêd¹ ich parametry
  m_cTextureDialog = new UIETextureDialog(null, "Normal Texture parameters");
  m_cTextureDialog.SetParams(30, 30, 250, 225);
  m_cTextureDialog.CreateComponents();
}
///----------------------------------------------------------
void SetData(UIWindow cWnd)
{
  m_cWnd = cWnd;
}
///----------------------------------------------------------
void CreateComponents()
{
// Builds the pane top to bottom: general flags and textures, then position and size, then the
// refresh buttons, with 5-pixel struts between them. Every checkbox and SwEdit field is created
// here, so this must run before UpdatePaneFromData or UpdateDataFromPane.
JPanel swPane;

  /// Ca³a zawartoœæ (ramka)
  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

  /// Ustawiam pane
  setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

  // Jakiœ margines
  swPane.add(Box.createVerticalStrut(5));

  // Ustawienia ogólne i tekstury
  swPane.add(MakeGeneralAndTextures(), "North");
  // Jakiœ margines
  swPane.add(Box.createVerticalStrut(5));
  // Pozycja i rozmiar
  swPane.add(MakePositionPane());
  // Jakiœ margines
  swPane.add(Box.createVerticalStrut(5));
  // Aktualizacja
  swPane.add(MakeRefreshPane());
  // Jakiœ margines
  swPane.add(Box.createVerticalStrut(5));
  add(swPane);
}
///----------------------------------------------------------
JPanel MakeGeneralPane()
{
///-------------------
/// Ustawienia ogólne
///-------------------
JPanel swPane, swSubPaneLeft, swSubPaneRight;

	// Tytu³, zawiera ogólne ustawienia
  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  // Two columns: visibility and parent positioning and centering on the left, input processing and
  // parent sizing on the right.
  SwWndUtil.MakeTitleWithMargin(swPane,"General",5,10,5,10);
  // Lewy panel
  swSubPaneLeft = new JPanel();
  swSubPaneLeft.setLayout(new BoxLayout(swSubPaneLeft, BoxLayout.Y_AXIS));
  // Okno widoczne
  m_swVisible= new JCheckBox("Visible", true);
  swSubPaneLeft.add(m_swVisible);
  m_swPositioning= new JCheckBox("Parent positionig");
  swSubPaneLeft.add(m_swPositioning);
    m_swCenteringX= new JCheckBox("Parent centering X");
  swSubPaneLeft.add(m_swCenteringX);
  m_swCenteringY= new JCheckBox("Parent centering Y");
  swSubPaneLeft.add(m_swCenteringY);
  // Prawy panel
  swSubPaneRight = new JPanel();
  swSubPaneRight.setLayout(new BoxLayout(swSubPaneRight, BoxLayout.Y_AXIS));
  // Czy przetwarzanie myszy
  m_swMouse= new JCheckBox("Mouse processing", true);
  swSubPaneRight.add(m_swMouse);
  // Czy przetwarzanie klawiatury
  m_swKeyboard= new JCheckBox("Keyboard processing", true);
  swSubPaneRight.add(m_swKeyboard);
  // Czy przetwarzanie joysticka
 	m_swJoy= new JCheckBox("Joystic processing", true);
  swSubPaneRight.add(m_swJoy);
  m_swSizingX= new JCheckBox("Parent sizing X");
  swSubPaneRight.add(m_swSizingX);
  m_swSizingY= new JCheckBox("Parent sizing Y");
  swSubPaneRight.add(m_swSizingY);
  // Panel ogólnych
	swPane.add(swSubPaneLeft, BorderLayout.WEST);
  swPane.add(Box.createHorizontalStrut(10));
	swPane.add(swSubPaneRight, BorderLayout.EAST);
  return swPane;
}
///----------------------------------------------------------
JPanel MakePositionPane()
{
///-------------------
/// Pozycja i rozmiar
///-------------------
JPanel swPane, swPosEndSizePane, swPosPanel, swSizePanel, swLogicPosPanel, swLogicSizePanel,
       swRealPosPanel, swRealSizePanel;



  /// Ca³a pozycja i rozmiar
  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
  swPosEndSizePane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

	// Tytu³ dla pozycji
  swPosPanel = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
  // Position and Size boxes sit side by side. Each has a Logic group limited to
  // MIN/MAX_LOGIC_VALUE and a Real group limited by the screen size.
  SwWndUtil.MakeTitleWithMargin(swPosPanel, "Position", 10, 10, 10, 10);

	// Logiczne pozycja
  swLogicPosPanel = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  SwWndUtil.MakeTitleWithMargin(swLogicPosPanel, "Logic", 15, 5, 15, 5);

  // The logic position fields are built without a panel and attached with PutToPanel; the other
  // fields attach through their constructor.
  m_swLogicPosX = new SwEdit(null,  " X: ");
  m_swLogicPosX.PutToPanel(swLogicPosPanel);
  m_swLogicPosX.SetFloatOnly();
  m_swLogicPosX.SetRange(MIN_LOGIC_VALUE, MAX_LOGIC_VALUE);

  m_swLogicPosY = new SwEdit(null, " Y: ");
  m_swLogicPosY.SetFloatOnly();
  m_swLogicPosY.SetRange(MIN_LOGIC_VALUE, MAX_LOGIC_VALUE);
  m_swLogicPosY.PutToPanel(swLogicPosPanel);

	// Rzeczywiste pozycja
  swRealPosPanel = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  SwWndUtil.MakeTitleWithMargin(swRealPosPanel, "Real", 10, 5, 10, 5);

  m_swRealPosX = new SwEdit(" X: ", swRealPosPanel);
  m_swRealPosX.SetFloatOnly();
  // Real positions may be negative down to minus the screen width, so a window can start left of
  // or above the origin. Real sizes at 211 start at 0.
  m_swRealPosX.SetRange(-GameObject.GetScreenWidth(), GameObject.GetScreenWidth());
  m_swRealPosY = new SwEdit(" Y: ", swRealPosPanel);
  m_swRealPosY.SetFloatOnly();
  m_swRealPosY.SetRange(-GameObject.GetScreenHeight(), GameObject.GetScreenHeight());

  swPosPanel.add(swLogicPosPanel, BorderLayout.WEST);
  swPosPanel.add(swRealPosPanel, BorderLayout.EAST);

/// Tytu³ dla rozmiaru
  swSizePanel = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
  SwWndUtil.MakeTitleWithMargin(swSizePanel, "Size", 10, 10, 10, 10);
	// Logiczne rozmiar
  swLogicSizePanel = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  SwWndUtil.MakeTitleWithMargin(swLogicSizePanel, "Logic", 15, 5, 15, 5);

  m_swLogicSizeX = new SwEdit(" X: ", swLogicSizePanel);
  m_swLogicSizeX.SetFloatOnly();
  m_swLogicSizeX.SetRange(MIN_LOGIC_VALUE, MAX_LOGIC_VALUE);
  m_swLogicSizeY = new SwEdit(" Y: ", swLogicSizePanel);
  m_swLogicSizeY.SetFloatOnly();
  m_swLogicSizeY.SetRange(MIN_LOGIC_VALUE, MAX_LOGIC_VALUE);

	// Rzeczywiste rozmiar
  swRealSizePanel = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  SwWndUtil.MakeTitleWithMargin(swRealSizePanel, "Real", 10, 5, 10, 5);

  m_swRealSizeX = new SwEdit(" X: ", swRealSizePanel);
  m_swRealSizeX.SetFloatOnly();
  m_swRealSizeX.SetRange(0, GameObject.GetScreenWidth());
  m_swRealSizeY = new SwEdit(" Y: ", swRealSizePanel);
  m_swRealSizeY.SetFloatOnly();
  m_swRealSizeY.SetRange(0, GameObject.GetScreenHeight());

  /// Rejestrowanie akcji
  m_swRealPosX.addActionListener(new ValidRealPosXListener());
  m_swRealPosY.addActionListener(new ValidRealPosYListener());

  m_swRealSizeX.addActionListener(new ValidRealSizeXListener());
  m_swRealSizeY.addActionListener(new ValidRealSizeYListener());

  m_swLogicPosX.addActionListener(new ValidLogicPosXListener());
  m_swLogicPosY.addActionListener(new ValidLogicPosYListener());

  m_swLogicSizeX.addActionListener(new ValidLogicSizeXListener());
  m_swLogicSizeY.addActionListener(new ValidLogicSizeYListener());

  swSizePanel.add(swLogicSizePanel, BorderLayout.WEST);
  swSizePanel.add(swRealSizePanel, BorderLayout.EAST);
  swPane.add(Box.createHorizontalStrut(10));
  swPosEndSizePane.add(swPosPanel);
  swPane.add(swPosEndSizePane);
  swPosEndSizePane.add(swSizePanel);

  return swPane;
}
///----------------------------------------------------------
JPanel MakeTexturesPane()
{
///----------
/// Textury
///----------
JPanel swPane;

  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
  SwWndUtil.MakeTitleWithMargin(swPane,"Textures",10,10,10,10);

  // Window texture group first, then the " Mouse: " cursor texture edit, which is shown to the
  // window only for UserInterface instances.
  swPane.add(MakeWindowTexture());
  swPane.add(Box.createVerticalStrut(10));
  m_swMouseTexture=new SwEdit(" Mouse: ", swPane);
  return swPane;
}
///----------------------------------------------------------
JPanel MakeParamAndAlpha()
{
JPanel swPane;

  // The Set params button opens the texture dialog through PartitionWinTexSet. The alpha field
  // accepts floats from 0 to 1.
  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  // Przycisk parametrów tekstury
  swPane.add(SwWndUtil.MakeButton(" Set params ",null,new PartitionWinTexSet()));
  // Przezroczystoœæ
  m_swTextureAlpha= new SwEdit(" Alpha: ", swPane);
  m_swTextureAlpha.SetFloatOnly();
  m_swTextureAlpha.SetRange(0, 1.0f);
  return swPane;
}
///----------------------------------------------------------
JPanel MakeWindowTexture()
{
JPanel swPane;

  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS,"Window",5,5,5,5);
  // Unlabeled edit that shows the texture file name. UIEUtil.ChangeTexture reads it when the pane
  // is applied.
  m_swTexture=new SwEdit(swPane);
  Logger.LogLine("Tworze pole texture");
  swPane.add(Box.createVerticalStrut(10));
  swPane.add(MakeParamAndAlpha());
  return swPane;
}
///----------------------------------------------------------
JPanel MakeMouseTexture()
{
JPanel swPane;

  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS,"Mouse",5,5,5,5);
  // Builds a separate "Mouse" box with its own edit, which replaces m_swMouseTexture, and a Set
  // params button wired to the same PartitionWinTexSet handler.
  m_swMouseTexture=new SwEdit(swPane);
  swPane.add(Box.createVerticalStrut(10));
  swPane.add(SwWndUtil.MakeButton(" Set params ",null,new PartitionWinTexSet()));
  return swPane;
}
///----------------------------------------------------------
JPanel MakeGeneralAndTextures()
{
///--------------------------
/// Ustawienia ogólne i tekstury
///--------------------------
JPanel swPane;

  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
	swPane.add(MakeGeneralPane());
  swPane.add(Box.createHorizontalStrut(10));
	swPane.add(MakeTexturesPane());

  return swPane;
}
///----------------------------------------------------------
JPanel MakeRefreshPane()
{
JPanel swPane;

  // Refresh logic converts real to logic, and refresh real converts logic to real, each after
  // CheckValid. The third button sets the real size from the texture rectangle.
  swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
  // Przyciski odœwie¿ania
  swPane.add(SwWndUtil.MakeButton(" Refresh logic values ",null, new RefreshLogicListener()),
    BorderLayout.CENTER);
  swPane.add(Box.createHorizontalStrut(5));

  swPane.add(SwWndUtil.MakeButton(" Refresh real values ",null, new RefreshRealListener()),
    BorderLayout.CENTER);
  m_swSizeFromTex=SwWndUtil.MakeButton(" Real size from tex ",null,new SizeFromTexListener());
  swPane.add(m_swSizeFromTex,
    BorderLayout.CENTER);
  return swPane;
}
///----------------------------------------------------------
void UpdatePaneFromData(UIWindow cWnd)
{
///---------------------------------------------------
/// Uaktualnienie wartoœci w kontrolkach wed³ug okna.
///---------------------------------------------------

  if(cWnd.m_bVisible ==true)
    m_swVisible.setSelected(true);
  else
    m_swVisible.setSelected(false);

  // Each flag is mirrored directly into its checkbox.
  if(cWnd.m_bProcessingMouse ==true)
    m_swMouse.setSelected(true);
  else
    m_swMouse.setSelected(false);

  if(cWnd.m_bProcessingKb ==true)
    m_swKeyboard.setSelected(true);
  else
    m_swKeyboard.setSelected(false);

  if(cWnd.m_bProcessingJoy ==true)
    m_swJoy.setSelected(true);
  else
    m_swJoy.setSelected(false);

  if(cWnd.m_bParentPositionig ==true)
    m_swPositioning.setSelected(true);
  else
    m_swPositioning.setSelected(false);

  if(cWnd.m_bParentCenteringX ==true)
    m_swCenteringX.setSelected(true);
  else
    m_swCenteringX.setSelected(false);

  if(cWnd.m_bParentCenteringY ==true)
    m_swCenteringY.setSelected(true);
  else
    m_swCenteringY.setSelected(false);

  if(cWnd.m_bParentSizingX ==true)
    m_swSizingX.setSelected(true);
  else
    m_swSizingX.setSelected(false);

  if(cWnd.m_bParentSizingY ==true)
    m_swSizingY.setSelected(true);
  else
    m_swSizingY.setSelected(false);

  // When the window has no cursor texture, the field keeps whatever text it already held.
  if(cWnd.m_sCursorTex !=null)
    {
    ///----------------------------
    /// Kursor myszy.
    ///----------------------------
		m_swMouseTexture.setText(cWnd.m_sCursorTex);
    }

  // Tylko edytor oknowy
  if(cWnd instanceof UserInterface)
    {
    // The cursor edit is enabled only for UserInterface windows, matching the only case in which
    // UpdateDataFromPane writes m_sCursorTex.
    m_swMouseTexture.setEnabled(true);
    }
  else
    {
    m_swMouseTexture.setEnabled(false);
    }
  // Tekstura
  m_cNormalTexture = UIEUtil.RefreshTempTexture(m_cNormalTexture,cWnd.m_cNormalTexture);
  if(m_cNormalTexture!=null)
    m_swTexture.setText(m_cNormalTexture.m_sFileName);

  // Float.toString gives, for example, "0.5" for an alpha of 0.5.
  m_swTextureAlpha.setText(Float.toString(cWnd.m_fTextureAlpha));

  // Prostok¹t
  m_swLogicPosX.setText(Float.toString(cWnd.m_vLogicPos.fX));
  m_swLogicPosY.setText(Float.toString(cWnd.m_vLogicPos.fY));

  m_swLogicSizeX.setText(Float.toString(cWnd.m_vLogicSize.fX));
  m_swLogicSizeY.setText(Float.toString(cWnd.m_vLogicSize.fY));

  // Copies the frame size so that dialog edits do not touch the window until UpdateDataFromPane. A
  // null becomes an empty Vector.
  if(cWnd.m_vFrameCornerSize ==null)
		m_vFrameSize = new Vector();
  else
    m_vFrameSize = new Vector(cWnd.m_vFrameCornerSize);
  // Derives the real fields from the logic values just loaded. This uses m_cWnd's flags and
  // parent, not cWnd, so SetData(cWnd) must come first.
  UpdateParamsRealFromLogic();
}
///----------------------------------------------------------
void UpdateDataFromPane(UIWindow cWnd)
{
///-----------------------------------------------
/// Zmiana danych okna wed³ug kontrolki
///-----------------------------------------------
UITexture cTex;

  // Recomputes the real fields from the current logic fields before anything is written. Only the
  // logic values reach the window at the end.
  UpdateParamsRealFromLogic();

  Logger.LogLine(" Stary rozmiar: " + cWnd.m_vLogicSize.fX);
  ///--------------------------------------------------------------------------
  /// Okno widoczne?
  ///--------------------------------------------------------------------------

  cWnd.SetVisible(m_swVisible.isSelected());

  // Czy przetwarzane myszy
  if(m_swMouse.isSelected()==true)
    cWnd.m_bProcessingMouse = true;
  else
    cWnd.m_bProcessingMouse = false;
  // The flag is always stored, but ProcessMouse (and ProcessKb and ProcessJoy below) runs only
  // when the window is not in edit state.
  if(cWnd.m_bEditState ==false)
    cWnd.ProcessMouse(cWnd.m_bProcessingMouse);

  // Czy przetwarzane klawiatury
  if(m_swKeyboard.isSelected()==true)
    cWnd.m_bProcessingKb = true;
  else
    cWnd.m_bProcessingKb = false;
  if(cWnd.m_bEditState ==false)
    cWnd.ProcessKb(cWnd.m_bProcessingKb);

  // Czy przetwarzane joya
  if(m_swJoy.isSelected()==true)
    cWnd.m_bProcessingJoy = true;
  else
    cWnd.m_bProcessingJoy = false;
  if(cWnd.m_bEditState ==false)
    cWnd.ProcessJoy(cWnd.m_bProcessingJoy);

	// Alpha comes from the field's float value, which is limited to 0..1 by SetRange.
	cWnd.SetTextureAlpha(m_swTextureAlpha.GetFValue());

  // Pozycja wzglêdna
  if(m_swPositioning.isSelected()==true)
    cWnd.m_bParentPositionig = true;
  else
    cWnd.m_bParentPositionig = false;

  if(m_swCenteringX.isSelected()==true)
    cWnd.m_bParentCenteringX = true;
  else
    cWnd.m_bParentCenteringX = false;

  if(m_swCenteringY.isSelected()==true)
    cWnd.m_bParentCenteringY = true;
  else
    cWnd.m_bParentCenteringY = false;

	if(m_swSizingX.isSelected()==true)
    cWnd.m_bParentSizingX = true;
  else
    cWnd.m_bParentSizingX = false;

  if(m_swSizingY.isSelected()==true)
    cWnd.m_bParentSizingY = true;
  else
    cWnd.m_bParentSizingY = false;

  /// CEL: Uaktualnienie tekstury.
  cTex = UIEUtil.ChangeTexture(cWnd,cWnd.m_cNormalTexture,
    m_cNormalTexture,m_swTexture);

  // Writes back a copy of the frame size; an empty one is stored as null.
  if(m_vFrameSize.Len()>0)
    cWnd.m_vFrameCornerSize = new Vector(m_vFrameSize);
  else
    cWnd.m_vFrameCornerSize = null;
  // The window takes the texture returned by ChangeTexture, and the working texture is then
  // refreshed from it so the pane and window agree.
  cWnd.m_cNormalTexture = cTex;
  m_cNormalTexture = UIEUtil.RefreshTempTexture(m_cNormalTexture,cWnd.m_cNormalTexture);


  // Cursor handling for UserInterface windows covers three cases. If both the field and
  // m_sCursorTex are empty, nothing happens. If the field is empty but a cursor texture exists,
  // the texture is cleared. Otherwise the field text becomes the cursor texture; the third branch
  // is reached only when the field is not empty.
  if(cWnd instanceof UserInterface)
    {
    ///----------------------------------------------------
    /// Sprawdzam czy coœ zmieniono
    //-----------------------------------------------------
      Logger.CrashLog(" UpdateDataFromPane "+m_swMouseTexture.getText()+" -> "+cWnd.m_sCursorTex+"\n");
      /// 1. Wejœcie i wyjœcie jest puste.
      if(m_swMouseTexture.getText().equals("") && cWnd.m_sCursorTex ==null)
        { /* Nic nie zmienia³o siê */ }
      /// 2. Czyszczenie.
      else if(m_swMouseTexture.getText().equals("") && cWnd.m_sCursorTex !=null)
        {  // Usuniêcie tekstury
          Logger.CrashLog(" Clear tex \n");

        cWnd.m_sCursorTex = null;
        // The current cursor's texture is cleared only when no child window is being edited.
        if(cWnd.m_currCursor!=null &&
          cWnd.IsAnyChildEdited()==false)
          {
          cWnd.m_currCursor.ClearTexture();
          }
        }
      /// 3. Dodanie tekstury.
      else if(!m_swMouseTexture.getText().equals("") ||
        m_swMouseTexture.getText().equals(cWnd.m_sCursorTex))
        {
        Logger.CrashLog(" Set tex \n");
        // Dodanie kursora
        Logger.LogLine("Dodaje kursor: " + m_swMouseTexture.getText());
        cWnd.m_sCursorTex = m_swMouseTexture.getText();

        // The cursor is set for members and for the window between WaitBlockGameRendering and
        // GameObject.UnblockGameRendering. Any new exit path added between them must still
        // unblock.
        cWnd.WaitBlockGameRendering();
        cWnd.SetCursorForMembers(cWnd.m_sCursorTex);
        // The window's own cursor changes only when no child is being edited, but members always
        // receive the new texture.
        if(cWnd.IsAnyChildEdited()==false)
          {
          cWnd.SetCursor(cWnd.m_sCursorTex);
          }
        GameObject.UnblockGameRendering();
        }

    }

  // Prostok¹t
  // TODO: Czy tu logiczne czy rzeczywiste rozmiary?
  cWnd.m_vLogicPos.fX = m_swLogicPosX.GetFValue();
  cWnd.m_vLogicPos.fY = m_swLogicPosY.GetFValue();

  cWnd.m_vLogicSize.fX = m_swLogicSizeX.GetFValue();
  cWnd.m_vLogicSize.fY = m_swLogicSizeY.GetFValue();
}
///----------------------------------------------------------
boolean CheckValid()
{
// Checks the four logic fields, then the four real fields, then alpha, and returns false at the
// first failure.
boolean bOK=true;

    bOK=m_swLogicPosX.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swLogicPosY.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swLogicSizeX.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swLogicSizeY.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swRealPosX.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swRealPosY.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swRealSizeX.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swRealSizeY.CheckValid();
    if(bOK==false)
      return false;
    bOK=m_swTextureAlpha.CheckValid();

    if(bOK==false)
      return false;
  return true;
}
///----------------------------------------------------------
void UpdateParamsLogicFromReal()
{
float fFromParentBeginX, fFromParentBeginY;
    // Jeœli pozycja wzglêdna

    if(m_cWnd.m_bParentPositionig ==true)
      {
      // Refreshes m_vParentPos and m_vParentSize before they are read. Each branch calls it
      // because each may run without the others.
      m_cWnd.UpdateParentPos();

      fFromParentBeginX = m_swRealPosX.GetFValue() - m_cWnd.m_vParentPos.fX;
      fFromParentBeginY = m_swRealPosY.GetFValue() - m_cWnd.m_vParentPos.fY;

      // Float division does not throw, so a parent size of 0 puts Infinity or NaN text into the
      // field. Concatenating with "" formats the float.
      m_swLogicPosX.setText( fFromParentBeginX / m_cWnd.m_vParentSize.fX + "");
      m_swLogicPosY.setText( fFromParentBeginY / m_cWnd.m_vParentSize.fY + "");
      }
    else
      {
      m_swLogicPosX.setText( (m_swRealPosX.GetFValue()/ UIWindow.m_fDimX) +"");
      m_swLogicPosY.setText( (m_swRealPosY.GetFValue()/ UIWindow.m_fDimY) +"" );
      }
    // X size
    if(m_cWnd.m_bParentSizingX ==true)
      {
      m_cWnd.UpdateParentPos();
      m_swLogicSizeX.setText( m_swRealSizeX.GetFValue() / (m_cWnd.m_vParentSize.fX) +"");
      }
    else
      {
      m_swLogicSizeX.setText( (m_swRealSizeX.GetFValue()/ UIWindow.m_fDimX) +"");
      }
    // Y size
    if(m_cWnd.m_bParentSizingY ==true)
      {
      m_cWnd.UpdateParentPos();
      m_swLogicSizeY.setText( m_swRealSizeY.GetFValue() / (m_cWnd.m_vParentSize.fY)  +"");
      }
    else
      {
      m_swLogicSizeY.setText( (m_swRealSizeY.GetFValue()/ UIWindow.m_fDimY) +"");
      }
}
///----------------------------------------------------------
void UpdateParamsRealFromLogic()
{
// Inverse of UpdateParamsLogicFromReal. It first calls CheckValid on the four logic fields and
// ignores the results.
float fValue;

  m_swLogicPosX.CheckValid();
  m_swLogicPosY.CheckValid();
  m_swLogicSizeX.CheckValid();
  m_swLogicSizeY.CheckValid();


  // Jeœli pozycja wzglêdna
  if(m_cWnd.m_bParentPositionig ==true)
    {
    // Real = parentPos + parentSize * logic. For example, a parent at 100 with size 200 and a
    // logic X of 0.25 gives a real X of 150.
    m_cWnd.UpdateParentPos();

    // X
    fValue = m_cWnd.m_vParentPos.fX + (m_cWnd.m_vParentSize.fX) * m_swLogicPosX.GetFValue();
    m_swRealPosX.setText(fValue +"");
    // Y
    fValue = m_cWnd.m_vParentPos.fY + (m_cWnd.m_vParentSize.fY)*m_swLogicPosY.GetFValue();
    m_swRealPosY.setText(fValue+"" );
    }
  else
    {
    // X
    m_swRealPosX.setText( (m_swLogicPosX.GetFValue()*UIWindow.m_fDimX )+"");
    m_swRealPosY.setText( (m_swLogicPosY.GetFValue()*UIWindow.m_fDimY)+"" );
    Logger.LogLine("Real X=: "+ m_swLogicPosX.GetFValue()+ " * " + UIWindow.m_fDimX);
    }
  // Without parent sizing, the real size is logic times m_fDimX. For example, 0.5 with m_fDimX 800
  // gives 400. With parent sizing, the parent size on that axis is used instead.
  if(m_cWnd.m_bParentSizingX ==false)
    m_swRealSizeX.setText( (m_swLogicSizeX.GetFValue() * UIWindow.m_fDimX) +"");
  else
    m_swRealSizeX.setText( (m_swLogicSizeX.GetFValue() * m_cWnd.m_vParentSize.fX) +"");

  if(m_cWnd.m_bParentSizingY ==false)
    m_swRealSizeY.setText( (m_swLogicSizeY.GetFValue()* UIWindow.m_fDimY ) +"");
  else
    m_swRealSizeY.setText( (m_swLogicSizeY.GetFValue() * m_cWnd.m_vParentSize.fY) +"");
}
///----------------------------------------------------------
void RealSizeFromTex()
{
UITexture cTex;
float fWidth, fHeight;

  // Does nothing until SetData has supplied a window.
  if(m_cWnd==null)
    return;

  // Applies the whole pane first, so a texture name just typed into the field is loaded before its
  // size is read.
  UpdateDataFromPane(m_cWnd);
  cTex = m_cWnd.m_cNormalTexture;
  // The size comes from the texture rectangle, not from m_fWidth or m_fHeight, which only guard
  // against empty textures. For example, left 10 and right 138 gives a width of 128. Only the real
  // fields change, so Refresh logic values is needed to carry the size to the logic fields.
  if(cTex!=null && cTex.m_fHeight >0 && cTex.m_fWidth>0)
    {
    fWidth = cTex.m_rRect.fRight - cTex.m_rRect.fLeft;
    fHeight = cTex.m_rRect.fBottom - cTex.m_rRect.fTop;
    m_swRealSizeX.setText(String.valueOf(fWidth));
    m_swRealSizeY.setText(String.valueOf(fHeight));
  }
}
///----------------------------------------------------------
///----------------------------------------------------------
///----------------------------------------------------------
///  Proc. obs³ugi

class  ValidRealPosXListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // The same check-then-convert step as the other real-field listeners: validate all fields, then
  // recompute logic from real.
  if(CheckValid())
    UpdateParamsLogicFromReal();
}
}
///----------------------------------------------------------
class  ValidRealPosYListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsLogicFromReal();
}
}
///----------------------------------------------------------
class  ValidRealSizeXListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsLogicFromReal();
}
}
///----------------------------------------------------------
class  ValidRealSizeYListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsLogicFromReal();
}
}
///----------------------------------------------------------
class  ValidLogicPosXListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // Logic-field listeners validate all fields, then recompute the real fields from the logic ones.
  if(CheckValid())
    UpdateParamsRealFromLogic();
}
}
///----------------------------------------------------------
class  ValidLogicPosYListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsRealFromLogic();
}
}
///----------------------------------------------------------
class  ValidLogicSizeXListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsRealFromLogic();
}
}
///----------------------------------------------------------
class  ValidLogicSizeYListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  if(CheckValid())
    UpdateParamsRealFromLogic();
}
}
///----------------------------------------------------------
class  RefreshLogicListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // Same action as the real-field listeners, triggered by the Refresh logic values button.
  if(CheckValid())
    UpdateParamsLogicFromReal();
}
}
///----------------------------------------------------------
class  RefreshRealListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // Same action as the logic-field listeners, triggered by the Refresh real values button.
  if(CheckValid())
    UpdateParamsRealFromLogic();
}
}
///----------------------------------------------------------
class  SizeFromTexListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // Needs no CheckValid here because RealSizeFromTex applies the pane itself.
  RealSizeFromTex();
}
}
///----------------------------------------------------------
class  PartitionWinTexSet implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
  // Applies the pane to m_cWnd first, so m_cNormalTexture reflects the texture field before the
  // dialog receives it with the frame size.
  UpdateDataFromPane(m_cWnd);
  m_cTextureDialog.SetData(m_cNormalTexture, m_vFrameSize);
  // The dialog's texture and frame size are read right after show() returns. They are adopted only
  // when the pane had no texture; otherwise the pane keeps its own references.
  m_cTextureDialog.show();
  // Brak tekstury - biorê teksturê i ramkê z dialogu
  if(m_cNormalTexture==null)
    {
    m_cNormalTexture = m_cTextureDialog.m_cTexture;
    m_vFrameSize = m_cTextureDialog.m_vFrameSize;
    }
}
}
}
