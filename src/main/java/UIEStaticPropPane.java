/*
 * Swing property pane that edits the text, text color, text alpha, font, font scale, alignment
 * flags, multiline flag and forced letter case of a UIStatic. The constructor only makes the color
 * panel; CreateComponents builds every other widget, so it must run before UpdatePaneFromData or
 * UpdateDataFromPane, which use those fields directly. UpdatePaneFromData copies a UIStatic into
 * the widgets, UpdateDataFromPane writes the widgets back, and CheckValid reports whether the two
 * numeric fields hold acceptable values. The chosen color is kept in m_swTextColor, which the
 * chooser listener, the load method and the save method all read or write.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;




public class UIEStaticPropPane extends UIEPropertyPane {
  static final long serialVersionUID = 0L;

  SwEdit m_swText;
  /**
   * Null means no color has been loaded or picked; while it is null, UpdateDataFromPane leaves the
   * stored text color untouched.
   */
  Color m_swTextColor= null;
  SwEdit m_swTextAlpha= null;
  SwEdit m_swFontScale=null;  
  JComboBox	m_swFontList = null;	
  ButtonGroup	m_swTextPosV = null;
  JRadioButton  m_swPosVTop = null;
  JRadioButton  m_swPosVCenter = null;
  JRadioButton  m_swPosVBottom = null;

  ButtonGroup 	m_swForceLowerUpperCase = null;
  JRadioButton m_swNormal = null;  
  JRadioButton m_swLowerCase = null;  
  JRadioButton m_swUpperCase = null;  


  ButtonGroup	m_swTextPosH = null;
  JRadioButton  m_swPosHLeft = null;
  JRadioButton  m_swPosHCenter = null;
  JRadioButton  m_swPosHRight = null;
  
  JCheckBox m_swMultiline =null;
  
  JPanel m_swColorPanel =null;
  public UIEStaticPropPane(){

    // Built here rather than in CreateComponents, so the panel already exists when
    // CreateComponents adds the Change button to it and when the color border is drawn on it.
    m_swColorPanel = new JPanel();  
  
  }       
void CreateComponents(){    
    JPanel swPane= SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
    JPanel swPaneText = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Text ",5,5,5,5);
    JPanel swPaneText2 = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS,"",0,0,0,0); 	
    
    m_swText = new SwEdit (swPaneText2);    
    
    
      
    // Text alpha only accepts floats from 0 to 1.
    m_swTextAlpha = new SwEdit(" TextAlpha: ",swPaneText2);      
    m_swTextAlpha.SetFloatOnly();    
    m_swTextAlpha.SetRange(0.0f,1.0f); 
    swPaneText.add(swPaneText2);
    
   JPanel swPaneChangeText = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS,"Text color and font",5,5,5,5);   
   JPanel swPaneColorAndFont = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS,"",2,2,2,2); 
    

        // On a first build no color is known yet, so the border is drawn only once a color exists.
        if (m_swTextColor != null)
           SwWndUtil.SetColorBorder(m_swColorPanel,m_swTextColor,5);      
    
    
    // Clicking the button runs ChangeListener, which opens the color chooser and redraws this
    // panel's border.
    m_swColorPanel.add(SwWndUtil.MakeButton(" Change "," Zmiana koloru dla tekstu ",new ChangeListener()));    
    
    swPaneColorAndFont.add(m_swColorPanel);
    swPane.add(Box.createVerticalStrut(10));     
    swPane.add(swPaneText);
    swPane.add(Box.createVerticalStrut(10));
    
     swPaneColorAndFont.add(Box.createHorizontalStrut(10));
    swPaneColorAndFont.add(MakeFont());
    
    
    swPaneChangeText.add(swPaneColorAndFont);    
    swPaneChangeText.add(Box.createVerticalStrut(5));
    


    JPanel swPaneFontScale = new JPanel();  
    m_swFontScale = new SwEdit ("Font scale: ",swPaneFontScale);   
    m_swFontScale.setAlignmentX(LEFT_ALIGNMENT);
    m_swFontScale.setSize(swPaneFontScale.getSize().width/2,m_swFontScale.getSize().height);    
    m_swFontScale.SetFloatOnly();    
    // Font scale only accepts floats from 0 to 10.
    m_swFontScale.SetRange(0.0f,10.0f);   
    swPaneFontScale.add(m_swFontScale);
    swPaneChangeText.add(swPaneFontScale); 
                   
    
    swPane.add(swPaneChangeText);  

 
    swPane.add(Box.createVerticalStrut(10));



    
     swPane.add(MakeTextPos());
     swPane.add(Box.createVerticalStrut(10));     
     swPane.add(MakeTextForceUpperLowerCase());
     

    add(swPane);
}  


  JPanel MakeFont()

  {

    JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS,"",5,5,5,5);

    m_swFontList	= new JComboBox();

    // Combo index i holds the id of vector element i, and UpdatePaneFromData relies on this when
    // it selects by the index that GetFontVectorInd returns.
    for (int i=0;i<Fonts.m_vFonts.size();i++)
    {
    Fonts.Font cFont = (Fonts.Font)Fonts.m_vFonts.elementAt(i);
    m_swFontList.addItem(cFont.m_sFontID);
    }


   swPane.add(m_swFontList);

    return swPane;

  }



JPanel MakeTextPos(){

    JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS," Text position: ",5,5,5,5);
    swPane.add(MakeTextPosVertical());
    swPane.add(MakeTextPosHorizontal());
    
    


    return swPane;
}  
 
JPanel MakeTextPosVertical(){

    JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Vertical: ",5,5,5,5);        
    // The group lets at most one of the three vertical choices be selected at a time.
    m_swTextPosV = new ButtonGroup();
    m_swPosVTop = SwWndUtil.MakeRadioButton(" top ",null,null);
    m_swPosVCenter = SwWndUtil.MakeRadioButton(" center ",null,null);
    m_swPosVBottom = SwWndUtil.MakeRadioButton(" bottom ",null,null);
    m_swTextPosV.add(m_swPosVTop);
    m_swTextPosV.add(m_swPosVCenter);
    m_swTextPosV.add(m_swPosVBottom);
    swPane.add(m_swPosVTop);
    swPane.add(m_swPosVCenter);
    swPane.add(m_swPosVBottom);        
    
      

    return swPane;
}  

   
JPanel MakeTextPosHorizontal(){ 
    JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Horizontal: ",5,5,5,5);
    JPanel swPane1 = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS,"",2,2,2,2);    
    
    m_swTextPosH = new ButtonGroup();
    m_swPosHLeft = SwWndUtil.MakeRadioButton(" left ",null,null);
    m_swPosHCenter = SwWndUtil.MakeRadioButton(" center ",null,null);
    m_swPosHRight = SwWndUtil.MakeRadioButton(" right ",null,null);
    // Starts checked, but UpdatePaneFromData replaces this state with the MULTILINE bit of the
    // loaded flags.
    m_swMultiline = new JCheckBox("multiline",true);
    m_swTextPosH.add(m_swPosHLeft);
    m_swTextPosH.add(m_swPosHCenter);
    m_swTextPosH.add(m_swPosHRight);
  
    swPane1.add(m_swPosHLeft);
    swPane1.add(m_swPosHCenter);
    swPane1.add(m_swPosHRight);    
    swPane.add(swPane1);          
    swPane.add(Box.createVerticalStrut(10));    
      swPane.add(m_swMultiline);
      m_swMultiline.setAlignmentX(LEFT_ALIGNMENT);
      
    
    return swPane; 
}

JPanel MakeTextForceUpperLowerCase(){
    JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Force lower/upper case: ",5,5,5,5);    
    JPanel swPane1 = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS,"",2,2,2,2);     
    m_swForceLowerUpperCase = new ButtonGroup();
    m_swNormal = SwWndUtil.MakeRadioButton(" Normal ",null,null);
    m_swLowerCase = SwWndUtil.MakeRadioButton(" lower case ",null,null);
    m_swUpperCase = SwWndUtil.MakeRadioButton(" UPPER CASE ",null,null);

    m_swForceLowerUpperCase.add(m_swNormal);
    m_swForceLowerUpperCase.add(m_swLowerCase);
    m_swForceLowerUpperCase.add(m_swUpperCase);
    
    swPane1.add(m_swNormal);    
    swPane1.add(m_swLowerCase);    
    swPane1.add(m_swUpperCase);    
    swPane.add(swPane1);
    return swPane;
}    
  /**
   * Fills the widgets from a window that must be a UIStatic; any other type makes the cast throw
   * ClassCastException.
   */
  void UpdatePaneFromData(UIWindow cWnd){
    UIStatic cStatic = (UIStatic)cWnd;

    m_swText.setText(cStatic.m_sText);
    if (cStatic.m_vTextColor != null){
      // The float Color constructor needs each component between 0 and 1, which matches the /255f
      // scaling in UpdateDataFromPane; for example, fX = 1.0 gives red 255.
      m_swTextColor = new Color(cStatic.m_vTextColor.fX, cStatic.m_vTextColor.fY, cStatic.m_vTextColor.fZ);
       if (m_swTextColor != null)
          SwWndUtil.SetColorBorder(m_swColorPanel,m_swTextColor,5);          
    }
    
    m_swTextAlpha.setText(Float.toString(cStatic.m_fTextAlpha));    
    m_swFontScale.setText(Float.toString(cStatic.m_fFontScale));    
    if (cStatic.m_sFontId != null){
     // JComboBox.setSelectedIndex accepts -1, which clears the selection, or a valid item index;
     // any other value throws IllegalArgumentException.
     m_swFontList.setSelectedIndex(Fonts.GetFontVectorInd(cStatic.m_sFontId));
     // Logs the requested font id with the index that the lookup returned.
     Logger.LogLine("Szukalem "+cStatic.m_sFontId+" a znalazlem "+Fonts.GetFontVectorInd(cStatic.m_sFontId));
    }
    else m_swFontList.setSelectedItem(Fonts.GetDefaultFont());
                   
    // Each mask test is true only when every bit of the constant is set in m_nTextPosFlags, so a
    // flag word holding HORIZ_MIDDLE checks only the center button.
    m_swPosHLeft.setSelected((cStatic.m_nTextPosFlags&ESpriteText.HORIZ_LEFT)==ESpriteText.HORIZ_LEFT);
    m_swPosHCenter.setSelected((cStatic.m_nTextPosFlags&ESpriteText.HORIZ_MIDDLE)==ESpriteText.HORIZ_MIDDLE);    
    m_swPosHRight.setSelected((cStatic.m_nTextPosFlags&ESpriteText.HORIZ_RIGHT)==ESpriteText.HORIZ_RIGHT);
    
    m_swPosVTop.setSelected((cStatic.m_nTextPosFlags&ESpriteText.VERT_TOP)==ESpriteText.VERT_TOP);
    m_swPosVCenter.setSelected((cStatic.m_nTextPosFlags&ESpriteText.VERT_MIDDLE)==ESpriteText.VERT_MIDDLE);
    m_swPosVBottom.setSelected((cStatic.m_nTextPosFlags&ESpriteText.VERT_BOTTOM)==ESpriteText.VERT_BOTTOM);

    // 0 = normal, 1 = upper case, 2 = lower case
    m_swNormal.setSelected(cStatic.m_nForceTextUpperLowerCase==0);
    m_swUpperCase.setSelected(cStatic.m_nForceTextUpperLowerCase==1);    
    m_swLowerCase.setSelected(cStatic.m_nForceTextUpperLowerCase==2);                                
    // Multiline is read from the same flag word as the six position choices.
    m_swMultiline.setSelected((cStatic.m_nTextPosFlags&ESpriteText.MULTILINE)==ESpriteText.MULTILINE);
    
  }
  /**
   * Writes the widgets back into the UIStatic. The color is written only when m_swTextColor is
   * non-null, and the vector is created first when the window has none.
   */
  void UpdateDataFromPane(UIWindow cWnd){
    UIStatic cStatic = (UIStatic)cWnd;

    if (m_swTextColor != null){    
     if (cStatic.m_vTextColor == null)
        cStatic.m_vTextColor = new Vector();

       // Scales the 0 to 255 channel values to 0 to 1; for example, green 128 becomes 128 / 255 ≈
       // 0.502.
       cStatic.m_vTextColor.fX = m_swTextColor.getRed() / 255f;
       cStatic.m_vTextColor.fY = m_swTextColor.getGreen() / 255f;
       cStatic.m_vTextColor.fZ = m_swTextColor.getBlue() / 255f;       
       cStatic.SetTextColorV(cStatic.m_vTextColor);
    } 
    // The same alpha value is passed to both setters.
    cStatic.SetAlphaForText(m_swTextAlpha.GetFValue());      
    cStatic.SetTextAlpha(m_swTextAlpha.GetFValue());            
    cStatic.SetFontScale(m_swFontScale.GetFValue());            
    // The flag word is rebuilt from scratch, so when it is written, any bits of m_nTextPosFlags
    // that these seven controls do not represent are cleared.
    int nFlags = 0;
    if (m_swPosHLeft.isSelected())
      nFlags|= ESpriteText.HORIZ_LEFT;

    if (m_swPosHCenter.isSelected())
       nFlags|= ESpriteText.HORIZ_MIDDLE;

    if (m_swPosHRight.isSelected())
       nFlags|= ESpriteText.HORIZ_RIGHT;


    if (m_swPosVTop.isSelected())
       nFlags|=ESpriteText.VERT_TOP;

    if (m_swPosVCenter.isSelected())
       nFlags|=ESpriteText.VERT_MIDDLE;

    if (m_swPosVBottom.isSelected())
      nFlags|=ESpriteText.VERT_BOTTOM;
      
    if (m_swMultiline.isSelected())
       nFlags|=ESpriteText.MULTILINE;

        
    // The numbers follow the load mapping: 0 normal, 1 upper, 2 lower. If no case button is
    // selected, the stored value stays as it was.
    if (m_swNormal.isSelected())
         cStatic.m_nForceTextUpperLowerCase = 0;
        
    if (m_swUpperCase.isSelected())
         cStatic.m_nForceTextUpperLowerCase = 1;  

    if (m_swLowerCase.isSelected())
         cStatic.m_nForceTextUpperLowerCase = 2;  
 
    // getSelectedItem returns null when nothing is selected; the default font id is then used.
    String sFont = (String)m_swFontList.getSelectedItem();
    if (sFont == null) sFont = Fonts.GetDefaultFont();
    // The font id and position flags are written only together, and only when the selected font id
    // differs from the stored one or the flags differ.
    if ((sFont != null && !sFont.equals(cStatic.m_sFontId)) || (cStatic.m_nTextPosFlags != nFlags) ){
      if (sFont != null)
      cStatic.m_sFontId = sFont;
      cStatic.m_nTextPosFlags  = nFlags;
    }
    // The text is written last, after color, alpha, scale, case, font and flags.
    cStatic.SetText(m_swText.getText());
      


  }
  /**
   * Returns true only when both numeric fields pass; because && short-circuits, the font scale is
   * not checked once the alpha fails.
   */
  boolean CheckValid(){

    boolean   bOK = true;

    bOK = m_swTextAlpha.CheckValid() && m_swFontScale.CheckValid();

    if(bOK == false)
      {
      return false;
      }
      
    return true;
  }  
  /**
   * Inner listener that shares m_swTextColor and m_swColorPanel with the enclosing pane.
   */
  class ChangeListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // showDialog starts at the current color and returns null when the dialog is cancelled.
      Color swColor = JColorChooser.showDialog(null,	"Text color",m_swTextColor);
      // A cancel therefore sets m_swTextColor to null. The border keeps its earlier color, and the
      // next UpdateDataFromPane skips writing the color.
      m_swTextColor = swColor; 
      if (m_swTextColor != null)
        SwWndUtil.SetColorBorder(m_swColorPanel,m_swTextColor,5);
    }
  }  
  
}
