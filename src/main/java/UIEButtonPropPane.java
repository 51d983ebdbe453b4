/*
 * Builds a Swing form for a button's settings and copies values between that form and a UIButton
 * in both directions. CreateComponents assembles the general flags, the two timing fields, three
 * per-state visual columns (checked, checked with focus, disabled) and the check sound field.
 * Every SwEdit and check box it assigns is later read or written by UpdatePaneFromData,
 * UpdateDataFromPane and CheckValid, so it must run before any of them. Text colors, the three
 * working textures and the frame size stay in fields between calls. Inner listeners edit them
 * through a color chooser and one shared texture dialog, and they reach the button only in
 * UpdateDataFromPane.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * Widget fields start null and are filled by the Make* builders; the constructor creates only the
 * three color panels and the texture dialog.
 */
public class UIEButtonPropPane extends UIEPropertyPane {
   static final long serialVersionUID = 0;

   /**
    * Upper bound passed to SetRange for the double-click time edit; the lower bound is 0.
    */
   static final float MAX_DB_CLICK = 10;
   /**
    * Upper bound for the call press time edit, paired with a lower bound of 0 in MakeSensivity.
    */
   static final float MAX_PRESS_TIME = 10;

   /**
    * The five check boxes map one-to-one onto the button's m_bCanCheck, m_bCanCallPress,
    * m_bMouseLeaveDestroyFocus, m_bChecked and m_bDisabled flags, and are copied in both
    * directions.
    */
   JCheckBox m_swCanCheck = null;
   JCheckBox m_swCanCallPress = null;
   JCheckBox m_swMouseLeaveDestroy = null;
   JCheckBox m_swChecked = null;
   JCheckBox m_swDisabled = null;

   /**
    * Float-only edit limited to 0..MAX_DB_CLICK, mirrored to m_fDoubleClickTime.
    */
   SwEdit m_swDBClickTime = null;
   /**
    * Float-only edit limited to 0..MAX_PRESS_TIME, mirrored to m_fCallPressPeriod.
    */
   SwEdit m_swCallPressTime = null;

   /**
    * Per-state text colors held by the pane. Null means no color has been loaded or chosen, and
    * UpdateDataFromPane then leaves the button's matching color vector as it is.
    */
   Color m_swCheckedTextColor = null;
   Color m_swFocusCheckedTextColor = null;
   Color m_swDisabledTextColor = null;

   /**
    * Edits holding the file name of each state's working texture; their text is handed to
    * UIEUtil.ChangeTexture on write-back.
    */
   SwEdit m_swCheckedTex = null;
   SwEdit m_swFocusCheckTex = null;
   SwEdit m_swDisabledTex = null;

   /**
    * Alpha edits, each limited to 0..1; the Tex ones feed the button's texture alpha setters and
    * the Text ones its text alpha setters.
    */
   SwEdit m_swCheckedTexAlpha = null;
   SwEdit m_swCheckedTextAlpha = null;
   SwEdit m_swFocusCheckTexAlpha = null;
   SwEdit m_swFocusCheckTextAlpha = null;
   SwEdit m_swDisabledTexAlpha = null;
   SwEdit m_swDisabledTextAlpha = null;

   /**
    * One dialog serves all three "Set params" buttons; each listener loads its own texture into it
    * before showing it.
    */
   UIETextureDialog m_cTextureDialog = null;
   /**
    * Working texture objects refreshed from the button by UIEUtil.RefreshTempTexture. They are
    * what the dialog receives, and they are passed with the button's current texture to
    * UIEUtil.ChangeTexture.
    */
   UITexture m_cCheckedTex = null;
   UITexture m_cDisabledTex = null;
   UITexture m_cFocusCheckTex = null;

   /**
    * Frame corner size under edit. All three texture listeners pass this same object, so the
    * states share one size. On write-back, a zero length stores null in the button.
    */
   Vector m_vFrameSize = null;

   /**
    * Panels that show each state's text color and hold its Change button; they are built in the
    * constructor because the Make*ColorAndAlpha builders add into them.
    */
   JPanel m_swCheckedColorPanel = null;
   JPanel m_swFocusCheckedColorPanel = null;
   JPanel m_swDisabledColorPanel = null;

   /**
    * Check sound file name; empty text is never written to the button.
    */
   SwEdit m_swCheckMusic = null;

   /**
    * Creates only the color panels and the texture dialog; CreateComponents must be called
    * separately before any data is loaded or saved.
    */
   public UIEButtonPropPane() {
      super();

      m_swCheckedColorPanel = new JPanel();
      m_swFocusCheckedColorPanel = new JPanel();
      m_swDisabledColorPanel = new JPanel();

      // The dialog has no owner window and gets SetParams before its own CreateComponents runs.
      m_cTextureDialog = new UIETextureDialog(null, "Texture parameters");
      m_cTextureDialog.SetParams(30, 30, 250, 225);
      m_cTextureDialog.CreateComponents();
   }
   
   /**
    * Stacks the three sections vertically with 5-pixel struts and adds the result to this pane;
    * each call makes new widgets and rebinds every widget field to them.
    */
   void CreateComponents() {
      // Tworzymy pojemnik na wszystkie kontrolki
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

      // Tworzymy ustawienia ogolne i czulosc
      swPane.add(MakeGeneralAndSensivity());

      // Dodajemy separator
      swPane.add(Box.createVerticalStrut(5));

      // Tworzymy ustawiania dla rozne widoki na daze stanow
      swPane.add(MakeStatesVisual());

      // Dodajemy separator
      swPane.add(Box.createVerticalStrut(5));

      // The sound section comes last, below the state views.
      swPane.add(MakeCheckMusic());

      // Dodajemy komponenty do sceny
      add(swPane);
   }

   //{ => GENERAL

   JPanel MakeGeneral() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " General ",
                                             5, 10, 5, 10);

      // Tworzymy panel
      JPanel swUpPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

      // Tworzymy pane lewy
      JPanel swLeftPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

      // Tworzymy check canChecked
      m_swCanCheck = new JCheckBox(" Button can be checked ");
      // The left column holds the three behavior flags; the right column holds the checked and
      // disabled state flags.
      swLeftPane.add(m_swCanCheck);

      // Tworzymy check canCallPress
      m_swCanCallPress = new JCheckBox(" Call press series ");
      swLeftPane.add(m_swCanCallPress);

      // Tworzymy check mouseLeaveDestroyFocus
      m_swMouseLeaveDestroy = new JCheckBox(" Mouse focus destroy");
      swLeftPane.add(m_swMouseLeaveDestroy);

      // Tworzymy pane prawy
      JPanel swRightPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

      // Tworzymy check checked
      m_swChecked = new JCheckBox(" Checked ");
      swRightPane.add(m_swChecked);

      // Tworzymy check disabled
      m_swDisabled = new JCheckBox(" Disabled ");
      swRightPane.add(m_swDisabled);

      // The columns sit side by side in the order they are added, because swUpPane lays out along
      // the X axis.
      swUpPane.add(swLeftPane, BorderLayout.WEST);
      // This strut goes into the outer panel before the columns, so it pads the group's left edge
      // rather than separating the columns.
      swPane.add(Box.createHorizontalStrut(10));
      swUpPane.add(swRightPane, BorderLayout.EAST);
      swPane.add(swUpPane);

      // Zwracamy obiekt
      return swPane;
   }

   /**
    * Builds the sensitivity section; each SwEdit is given swPane in its constructor instead of
    * being added with add().
    */
   JPanel MakeSensivity() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Sensivity ", 
                                             15, 5, 15, 5);

      // Tworzymy kontrolke dla dabble clickTime
      m_swDBClickTime = new SwEdit(" Double click time: ", swPane);
      // Float-only with the range 0 to MAX_DB_CLICK (10); CheckValid later reports whether the
      // typed text fits.
      m_swDBClickTime.SetFloatOnly();
      m_swDBClickTime.SetRange(0, MAX_DB_CLICK);

      // Tworzymy separator
      swPane.add(Box.createVerticalStrut(15));

      // Tworzymy kontrolke dla callPress Time
      m_swCallPressTime = new SwEdit(" Call  press  time: ", swPane);
      // Same rules as the double-click edit, bounded by MAX_PRESS_TIME.
      m_swCallPressTime.SetFloatOnly();
      m_swCallPressTime.SetRange(0, MAX_PRESS_TIME);

      // Zwracamy komponent
      return swPane;
   }

   /**
    * Places General on the left and Sensivity on the right with a 10-pixel gap.
    */
   JPanel MakeGeneralAndSensivity() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

      // Tworzymy ustawienia ogólne
      swPane.add(MakeGeneral());

      // Tworzymy separator
      swPane.add(Box.createHorizontalStrut(10));

      // Tworzymy ustawienia czulosci
      swPane.add(MakeSensivity());

      // Zwracamy gotowy panel
      return swPane;
   }
   
   //}

   //{ => DIFFEND STATES

   JPanel MakeCheckedColorAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Text color ", 
                                             5, 5, 5, 5);

      // Dodajemy w panelu panel koloru
      swPane.add(m_swCheckedColorPanel);

      // Jesli ma jakis kolor to on zostaje wstawiony jako kolor dla panelu
      if(m_swCheckedTextColor != null)
         SwWndUtil.SetColorBorder(m_swCheckedColorPanel, m_swCheckedTextColor, 5);

      // Tworzymy button
      m_swCheckedColorPanel.add(SwWndUtil.MakeButton(" Change ", 
                                                     " Zmiana koloru dla tekstu ", 
                                                     new CheckChangeListener()));
      
      // Tworzymy alpha
      m_swCheckedTextAlpha = new SwEdit(" TextAlpha: ", swPane);
      // The checked text alpha is limited to 0..1 and later passed to SetCheckedTextAlpha.
      m_swCheckedTextAlpha.SetFloatOnly();
      m_swCheckedTextAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }

   /**
    * Same layout as MakeCheckedColorAndAlpha, bound to the focus-checked color panel, color field
    * and listener.
    */
   JPanel MakeFocusCheckColorAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Text color ", 
                                             5, 5, 5, 5);

      // Dodajemy w panelu panel koloru
      swPane.add(m_swFocusCheckedColorPanel);

      // Jesli ma jakis kolor to on zostaje wstawiony jako kolor dla panelu
      if(m_swFocusCheckedTextColor != null)
         SwWndUtil.SetColorBorder(m_swFocusCheckedColorPanel, m_swFocusCheckedTextColor, 5);

      // Tworzymy button
      m_swFocusCheckedColorPanel.add(SwWndUtil.MakeButton(" Change ", 
                                                          " Zmiana koloru dla tekstu ", 
                                                          new FocusCheckChangeListener()));
      
      // Tworzymy alpha
      m_swFocusCheckTextAlpha = new SwEdit(" TextAlpha: ", swPane);
      // Limited to 0..1 and written back through SetFocusCheckTextAlpha.
      m_swFocusCheckTextAlpha.SetFloatOnly();
      m_swFocusCheckTextAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }

   /**
    * Same layout for the disabled state; its Change button runs DisabledChangeListener.
    */
   JPanel MakeDisabledColorAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " Text color ", 
                                             5, 5, 5, 5);

      // Dodajemy w panelu panel koloru
      swPane.add(m_swDisabledColorPanel);

      // Jesli ma jakis kolor to on zostaje wstawiony jako kolor dla panelu
      if(m_swDisabledTextColor != null)
         SwWndUtil.SetColorBorder(m_swDisabledColorPanel, m_swDisabledTextColor, 5);

      // Tworzymy button
      m_swDisabledColorPanel.add(SwWndUtil.MakeButton(" Change ", 
                                                      " Zmiana koloru dla tekstu ", 
                                                      new DisabledChangeListener()));
      
      // Tworzymy alpha
      m_swDisabledTextAlpha = new SwEdit(" TextAlpha: ", swPane);
      // Limited to 0..1 and written back through SetDisabledTextAlpha.
      m_swDisabledTextAlpha.SetFloatOnly();
      m_swDisabledTextAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }

   /**
    * Each state column calls its color builder before its texture builder. Those builders assign
    * the state's alpha, color and texture name fields, so this must run before UpdatePaneFromData.
    */
   JPanel MakeStatesVisual() {
      // tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS, " States views ", 
                                             10, 10, 10, 10);

      // Tworzymy panel dla stanu zaznaczonego
      JPanel swCheckedPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Checked ", 
                                                    5, 5, 5, 5);
      // Dodajemy parametry alpha wraz z kolorem
      swCheckedPane.add(MakeCheckedColorAndAlpha());

      // Dodajemy ustawienia lacznie z tekstura
      swCheckedPane.add(MakeCheckedTexture());

      // Tworzymy panel dla stanu zaznaczonego z focusem
      JPanel swFocusCheckedPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Checked with focus ", 
                                                    5, 5, 5, 5);

      // Dodajemy parametry alpha wraz z kolorem
      swFocusCheckedPane.add(MakeFocusCheckColorAndAlpha());

      // Dodajemy ustawienia lacznie z tekstura
      swFocusCheckedPane.add(MakeFocusCheckTexture());

      // Tworzymy panel dla stanu niemozliwego
      JPanel swDisabledPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Disabled ", 
                                                     5, 5, 5, 5);

      // Tworzymy kolor dla tekstu niemozliwego
      JPanel swDisabledColorPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Text color ", 
                                                          5, 5, 5, 5);

      // Dodajemy parametry alpha wraz z kolorem
      swDisabledPane.add(MakeDisabledColorAndAlpha());

      // Dodajemy teksture
      swDisabledPane.add(MakeDisabledTexture());

      // The columns appear left to right as checked, checked with focus, disabled.
      swPane.add(swCheckedPane);
      swPane.add(swFocusCheckedPane);
      swPane.add(swDisabledPane);

      // Zwracamy panel
      return swPane;
   }

   /**
    * Row with the Set params button and the texture alpha edit for the checked state.
    */
   JPanel MakeCheckedParamAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

      // Dodajemy buttona
      swPane.add(SwWndUtil.MakeButton(" Set params ", null, new CheckedTextureSetListener()));

      // Tworzymy alpha
      m_swCheckedTexAlpha = new SwEdit(" Alpha: ", swPane);
      // Limited to 0..1 and written back through SetCheckedTextureAlpha.
      m_swCheckedTexAlpha.SetFloatOnly();
      m_swCheckedTexAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }
   
   /**
    * Texture group for the checked state: the name edit on top, then a 10-pixel strut, then the
    * params row.
    */
   JPanel MakeCheckedTexture() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, "Texture", 
                                             5, 5, 5, 5);

      // Dodajemy lable dla naziwa
      m_swCheckedTex = new SwEdit(swPane);

      // Dadjemy buttona wraz z parametrem alpha
      swPane.add(Box.createVerticalStrut(10));
      swPane.add(MakeCheckedParamAndAlpha());

      // Zwracamy gotowy panel
      return swPane;
   }

   /**
    * Same row for the disabled state; its button opens the shared dialog with the disabled
    * texture.
    */
   JPanel MakeDisabledParamAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

      // Dodajemy buttona
      swPane.add(SwWndUtil.MakeButton(" Set params ", null, new DisabledTextureSetListener()));
      
      // Tworzymy alpha
      m_swDisabledTexAlpha = new SwEdit(" Alpha: ", swPane);
      // Limited to 0..1 and written back through SetDisabledTextureAlpha.
      m_swDisabledTexAlpha.SetFloatOnly();
      m_swDisabledTexAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }
   
   /**
    * Texture group for the disabled state, laid out like MakeCheckedTexture.
    */
   JPanel MakeDisabledTexture() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, "Texture", 
                                             5, 5, 5, 5);

      // Dodajemy lable dla naziwa
      m_swDisabledTex = new SwEdit(swPane);

      // Dadjemy buttona wraz z parametrem alpha
      swPane.add(Box.createVerticalStrut(10));
      swPane.add(MakeDisabledParamAndAlpha());

      // Zwracamy gotowy panel
      return swPane;
   }

   /**
    * Same row for the checked-with-focus state.
    */
   JPanel MakeFocusCheckParamAndAlpha() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);

      // Dodajemy buttona
      swPane.add(SwWndUtil.MakeButton(" Set params ", null, new FocusCheckTextureSetListener()));
      
      // Tworzymy alpha
      m_swFocusCheckTexAlpha = new SwEdit(" Alpha: ", swPane);
      // Limited to 0..1 and written back through SetFocusCheckTextureAlpha.
      m_swFocusCheckTexAlpha.SetFloatOnly();
      m_swFocusCheckTexAlpha.SetRange(0, 1);

      // Zwracamy panel
      return swPane;
   }

   /**
    * Texture group for the checked-with-focus state.
    */
   JPanel MakeFocusCheckTexture() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, "Texture", 
                                             5, 5, 5, 5);

      // Dodajemy lable dla naziwa
      m_swFocusCheckTex = new SwEdit(swPane);

      // Dadjemy buttona wraz z parametrem alpha
      swPane.add(Box.createVerticalStrut(10));
      swPane.add(MakeFocusCheckParamAndAlpha());

      // Zwracamy gotowy panel
      return swPane;
   }

   //}

   JPanel MakeCheckMusic() {
      // Tworzymy panel
      JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Checking sound ", 
                                             5, 25, 5, 25);

      // Tworzymy edita
      m_swCheckMusic = new SwEdit(swPane);

      // Zwracamy gotowy panel
      return swPane;
   }

   /**
    * Copies a button's settings into the form. cWnd must be a UIButton or the cast throws
    * ClassCastException, and CreateComponents must already have run, since every widget field is
    * dereferenced.
    */
   void UpdatePaneFromData(UIWindow cWnd) {
      UIButton btn = (UIButton) cWnd;

      // Each check box is set in both branches, so no earlier selection survives a reload.
      if(btn.m_bCanCheck) m_swCanCheck.setSelected(true);
      else m_swCanCheck.setSelected(false);

      if(btn.m_bCanCallPress) m_swCanCallPress.setSelected(true);
      else m_swCanCallPress.setSelected(false);

      if(btn.m_bMouseLeaveDestroyFocus) m_swMouseLeaveDestroy.setSelected(true);
      else m_swMouseLeaveDestroy.setSelected(false);

      if(btn.m_bChecked) m_swChecked.setSelected(true);
      else m_swChecked.setSelected(false);

      if(btn.m_bDisabled) m_swDisabled.setSelected(true);
      else m_swDisabled.setSelected(false);

      // A null sound leaves whatever text the field already holds.
      if(btn.m_sCheckSound != null) m_swCheckMusic.setText(btn.m_sCheckSound);

      // Przepisujemy zmienne
      m_swDBClickTime.setText(Float.toString(btn.m_fDoubleClickTime));
      // Times are shown with Float.toString; for example, 0.5f appears as "0.5".
      m_swCallPressTime.setText(Float.toString(btn.m_fCallPressPeriod));

      // A null vector keeps the pane's previous color and border for this state.
      if(btn.m_vCheckedTxtColor != null){
         // The vector components are used directly as 0..1 float channels; java.awt.Color throws
         // IllegalArgumentException for values outside that range. For example, Color(0.5f, 0f,
         // 1f) stores red 128, green 0, blue 255.
         m_swCheckedTextColor = new Color((float)btn.m_vCheckedTxtColor.fX,
                                          (float)btn.m_vCheckedTxtColor.fY,
                                          (float)btn.m_vCheckedTxtColor.fZ);
         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swCheckedColorPanel, m_swCheckedTextColor, 5);
      }

      if(btn.m_vHighLigthCheckTxtColor != null){
         // Same conversion for the checked-with-focus text color.
         m_swFocusCheckedTextColor = new Color((float)btn.m_vHighLigthCheckTxtColor.fX,
                                               (float)btn.m_vHighLigthCheckTxtColor.fY,
                                               (float)btn.m_vHighLigthCheckTxtColor.fZ);
         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swFocusCheckedColorPanel, m_swFocusCheckedTextColor, 5);
      }

      if(btn.m_vDisabledTxtColor != null){
         // Same conversion for the disabled text color.
         m_swDisabledTextColor = new Color((float)btn.m_vDisabledTxtColor.fX,
                                           (float)btn.m_vDisabledTxtColor.fY,
                                           (float)btn.m_vDisabledTxtColor.fZ);
         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swDisabledColorPanel, m_swDisabledTextColor, 5);
      }

      // Tworzymy tykstury
      m_cCheckedTex = UIEUtil.RefreshTempTexture(m_cCheckedTex, btn.m_cCheckedTex);
      // RefreshTempTexture gets the previous working texture and the button's texture; a null
      // result leaves the name edit untouched.
      if(m_cCheckedTex != null) m_swCheckedTex.setText(m_cCheckedTex.m_sFileName);

      m_cDisabledTex = UIEUtil.RefreshTempTexture(m_cDisabledTex, btn.m_cDisabledTex);
      if(m_cDisabledTex != null) m_swDisabledTex.setText(m_cDisabledTex.m_sFileName);

      m_cFocusCheckTex = UIEUtil.RefreshTempTexture(m_cFocusCheckTex, btn.m_cFocusCheckTex);
      if(m_cFocusCheckTex != null) m_swFocusCheckTex.setText(m_cFocusCheckTex.m_sFileName);

      // Alpha dla tekstur
      m_swCheckedTexAlpha.setText(Float.toString(btn.m_fCheckedTextureAlpha));
      // Alphas are shown as text; CheckValid is what tests each of these edits against 0..1 before
      // they are read back.
      m_swCheckedTextAlpha.setText(Float.toString(btn.m_fCheckedTextAlpha));

      m_swDisabledTexAlpha.setText(Float.toString(btn.m_fDisabledTextureAlpha));
      m_swDisabledTextAlpha.setText(Float.toString(btn.m_fDisabledTextAlpha));

      m_swFocusCheckTexAlpha.setText(Float.toString(btn.m_fFocusCheckTextureAlpha));
      m_swFocusCheckTextAlpha.setText(Float.toString(btn.m_fFocusCheckTextAlpha));

      // Rozmiary brzegu
      if(btn.m_vFrameCornerSize == null)
         m_vFrameSize = new Vector();
      else m_vFrameSize = new Vector(btn.m_vFrameCornerSize);
   }

   /**
    * Writes the form back into the button, with the same UIButton and built-widget requirements as
    * UpdatePaneFromData. It does not call CheckValid itself; GetFValue is read straight from the
    * time and alpha edits.
    */
   void UpdateDataFromPane(UIWindow cWnd) {
      UIButton btn = (UIButton) cWnd;

      // Each flag is assigned in both branches, so the button always ends up matching the check
      // box.
      if(m_swCanCheck.isSelected()) btn.m_bCanCheck = true;
      else btn.m_bCanCheck = false;

      if(m_swCanCallPress.isSelected()) btn.m_bCanCallPress = true;
      else btn.m_bCanCallPress = false;

      if(m_swMouseLeaveDestroy.isSelected()) btn.m_bMouseLeaveDestroyFocus = true;
      else btn.m_bMouseLeaveDestroyFocus = false;

      if(m_swChecked.isSelected()) btn.m_bChecked = true;
      else btn.m_bChecked = false;

      // The disabled choice is passed to SetDisabled and then also stored in m_bDisabled, in that
      // order.
      if(m_swDisabled.isSelected()) {
         btn.SetDisabled(true); btn.m_bDisabled = true;
      }
      else {
         btn.SetDisabled(false); btn.m_bDisabled = false;
      }

      // Przepisujemy zmienne
      btn.m_fDoubleClickTime = m_swDBClickTime.GetFValue();
      // No range test happens here; the value is taken as GetFValue returns it.
      btn.m_fCallPressPeriod = m_swCallPressTime.GetFValue();

      // Dzwiek
      if(!m_swCheckMusic.getText().equals("")) btn.m_sCheckSound = m_swCheckMusic.getText();

      // A color is written only if the pane holds one, and a missing target vector is created
      // first. Channels return to 0..1 by dividing by 255, so red 128 becomes 128 / 255 ≈ 0.502.
      if(m_swCheckedTextColor != null){
         if(btn.m_vCheckedTxtColor == null)
            btn.m_vCheckedTxtColor = new Vector();
         btn.m_vCheckedTxtColor.fX = m_swCheckedTextColor.getRed() / 255.0f;
         btn.m_vCheckedTxtColor.fY = m_swCheckedTextColor.getGreen() / 255.0f;
         btn.m_vCheckedTxtColor.fZ = m_swCheckedTextColor.getBlue() / 255.0f;
      }

      // Same write-back for the focus-checked color, into m_vHighLigthCheckTxtColor.
      if(m_swFocusCheckedTextColor != null){
         if(btn.m_vHighLigthCheckTxtColor == null)
            btn.m_vHighLigthCheckTxtColor = new Vector();
         btn.m_vHighLigthCheckTxtColor.fX = m_swFocusCheckedTextColor.getRed() / 255.0f;
         btn.m_vHighLigthCheckTxtColor.fY = m_swFocusCheckedTextColor.getGreen() / 255.0f;
         btn.m_vHighLigthCheckTxtColor.fZ = m_swFocusCheckedTextColor.getBlue() / 255.0f;
      }

      // Same write-back for the disabled text color.
      if(m_swDisabledTextColor != null){
         if(btn.m_vDisabledTxtColor == null)
            btn.m_vDisabledTxtColor = new Vector();
         btn.m_vDisabledTxtColor.fX = m_swDisabledTextColor.getRed() / 255.0f;
         btn.m_vDisabledTxtColor.fY = m_swDisabledTextColor.getGreen() / 255.0f;
         btn.m_vDisabledTxtColor.fZ = m_swDisabledTextColor.getBlue() / 255.0f;
      }

      // Rozmiar
      if(m_vFrameSize.Len() > 0.0f) {
         // A new Vector is stored rather than m_vFrameSize itself. Later dialog edits to the
         // pane's object therefore reach the button only at the next write-back.
         btn.m_vFrameCornerSize = new Vector(m_vFrameSize);
      }
      else btn.m_vFrameCornerSize = null;

      // Tekstury
      UITexture cTex = UIEUtil.ChangeTexture(btn, btn.m_cCheckedTex, m_cCheckedTex, m_swCheckedTex);
      // ChangeTexture gets the button, its current texture, the working texture and the name edit;
      // its result replaces the button's checked texture.
      btn.m_cCheckedTex = cTex;
      // The working texture is refreshed from what the button now holds, so the dialog and the
      // next write-back start from the stored texture.
      m_cCheckedTex = UIEUtil.RefreshTempTexture(m_cCheckedTex, btn.m_cCheckedTex);

      // Same three steps for the disabled texture.
      cTex = UIEUtil.ChangeTexture(btn, btn.m_cDisabledTex, m_cDisabledTex, m_swDisabledTex);
      btn.m_cDisabledTex = cTex;
      m_cDisabledTex = UIEUtil.RefreshTempTexture(m_cDisabledTex, btn.m_cDisabledTex);

      // Same three steps for the checked-with-focus texture.
      cTex = UIEUtil.ChangeTexture(btn, btn.m_cFocusCheckTex, m_cFocusCheckTex, m_swFocusCheckTex);
      btn.m_cFocusCheckTex = cTex;
      m_cFocusCheckTex = UIEUtil.RefreshTempTexture(m_cFocusCheckTex, btn.m_cFocusCheckTex);

      // alphy czcionki i tekstur
      btn.SetCheckedTextureAlpha(m_swCheckedTexAlpha.GetFValue());
      // Alphas go through the button's setters instead of direct field writes, unlike the flags
      // and times above.
      btn.SetCheckedTextAlpha(m_swCheckedTextAlpha.GetFValue());

      btn.SetDisabledTextureAlpha(m_swDisabledTexAlpha.GetFValue());
      btn.SetDisabledTextAlpha(m_swDisabledTextAlpha.GetFValue());

      btn.SetFocusCheckTextureAlpha(m_swFocusCheckTexAlpha.GetFValue());
      btn.SetFocusCheckTextAlpha(m_swFocusCheckTextAlpha.GetFValue());
   }

   /**
    * Checks the two times first, then the six alphas in the order checked, disabled,
    * focus-checked. It returns false at the first edit whose CheckValid fails, and the remaining
    * edits are not checked.
    */
   boolean CheckValid() {
      // This initial true is always overwritten by the first check.
      boolean bOK = true;

      // Sprawdzamy time dla double click
      bOK = m_swDBClickTime.CheckValid();
      if(!bOK) return false;

      // Sprawdzamy time diampress
      bOK = m_swCallPressTime.CheckValid();
      if(!bOK) return false;

      // Sprawdzamy alpha do texturek
      bOK = m_swCheckedTexAlpha.CheckValid();
      if(!bOK) return false;

      bOK = m_swCheckedTextAlpha.CheckValid();
      if(!bOK) return false;

      bOK = m_swDisabledTexAlpha.CheckValid();
      if(!bOK) return false;

      bOK = m_swDisabledTextAlpha.CheckValid();
      if(!bOK) return false;

      bOK = m_swFocusCheckTexAlpha.CheckValid();
      if(!bOK) return false;

      bOK = m_swFocusCheckTextAlpha.CheckValid();
      if(!bOK) return false;

      // Zwracam wynik
      return true;
   }

   // Listenery wewnetrzne
   class CheckChangeListener implements ActionListener {
      /**
       * JColorChooser.showDialog blocks until closed, starts at the current color and returns null
       * on cancel. That null is stored as-is, so UpdateDataFromPane then skips this state's color.
       */
      public void actionPerformed(ActionEvent evt) {
         // Uruchamiamy okno z przegladarka
         Color swColor = JColorChooser.showDialog(null, "Text color", m_swCheckedTextColor);

         // Przechwytujemy zmiane kolory
         m_swCheckedTextColor = swColor;

         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swCheckedColorPanel, m_swCheckedTextColor, 5);
      }
   }

   /**
    * Same flow for the checked-with-focus color, except the border width passed is 10 instead of
    * 5.
    */
   class FocusCheckChangeListener implements ActionListener {
      public void actionPerformed(ActionEvent evt) {
         // Uruchamiamy okno z przegladarka
         Color swColor = JColorChooser.showDialog(null, "Text color", m_swFocusCheckedTextColor);

         // Przechwytujemy zmiane kolory
         m_swFocusCheckedTextColor = swColor;

         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swFocusCheckedColorPanel, m_swFocusCheckedTextColor, 10);
      }
   }

   /**
    * Same flow for the disabled text color.
    */
   class DisabledChangeListener implements ActionListener {
      public void actionPerformed(ActionEvent evt) {
         // Uruchamiamy okno z przegladarka
         Color swColor = JColorChooser.showDialog(null, "Text color", m_swDisabledTextColor);

         // Przechwytujemy zmiane kolory
         m_swDisabledTextColor = swColor;

         // Ustawiamy panelowi color
         SwWndUtil.SetColorBorder(m_swDisabledColorPanel, m_swDisabledTextColor, 5);
      }
   }

   /**
    * Hands the dialog the pane's own checked texture and frame size objects, not copies, then
    * shows it.
    */
   class CheckedTextureSetListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // USTAWIAMY MU DANE
         m_cTextureDialog.SetData(m_cCheckedTex, m_vFrameSize);

         // Pokazujemy wnidume
         m_cTextureDialog.show();
      }
   }

   /**
    * Same as the checked listener, using the disabled texture.
    */
   class DisabledTextureSetListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // USTAWIAMY MU DANE
         m_cTextureDialog.SetData(m_cDisabledTex, m_vFrameSize);

         // Pokazujemy wnidume
         m_cTextureDialog.show();
      }
   }

   /**
    * Same as the checked listener, using the checked-with-focus texture.
    */
   class FocusCheckTextureSetListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // USTAWIAMY MU DANE
         m_cTextureDialog.SetData(m_cFocusCheckTex, m_vFrameSize);

         // Pokazujemy wnidume
         m_cTextureDialog.show();
      }
   }
}
