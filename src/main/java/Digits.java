/**
 * Draws a column of binary digits as three stacked HUD text sprites with no texture: a faint upper
 * block, a brighter block of "active" rows, and a faint lower block that reaches past the screen
 * bottom. The constructor creates and registers the sprites, builds ten random digit rows once,
 * then lays everything out through UpdateSizePos. UpdateText later refills only the active block
 * from those prepared rows, so no new random strings are built per update. ShowAll and HideAll
 * toggle all three sprites together. Destroy unregisters, deletes and nulls each sprite, so it has
 * to be the last call made on an instance.
 */
class Digits {
  Sprite m_Background1 = null;
  Sprite m_Background2 = null;
  Sprite m_ActiveDigits = null;
  Module m_Module = null;
  int m_iActiveRows;
  int m_iActiveRowsPos;
  int m_iScreenHeight = 0;
  Vector m_vLineExtents = null;
  float m_fScreenPos = 0;

  String m_Sample     = "0000000000";

  String[] m_Randoms = null;
  
  Digits(Module module, int iActiveRows, int iActiveRowsPos, float fScreenPos) {
    m_Module = module;
    m_iActiveRows = iActiveRows;
    m_iActiveRowsPos = iActiveRowsPos;
    m_fScreenPos = fScreenPos;
    
    m_Background1 = (Sprite)m_Module.CreateObject("Sprite");
    m_Background1.SetNoTexture();
    m_Background1.ProcessMouse(false);
    m_Background1.SetTextPosFlags(ESpriteText.MULTILINE);
    m_Background1.SetTextColor(0.7294118f, 0.7882353f, 0.91764706f, 0.15f);
    m_Background1.SetFont(ChromeFonts.FONT_HUD);
    
    m_Module.AddSprite(m_Background1);

    m_Background2 = (Sprite)m_Module.CreateObject("Sprite");
    m_Background2.SetNoTexture();
    m_Background2.ProcessMouse(false);
    m_Background2.SetTextPosFlags(ESpriteText.MULTILINE);
    m_Background2.SetTextColor(0.7294118f, 0.7882353f, 0.91764706f, 0.15f);
    m_Background2.SetFont(ChromeFonts.FONT_HUD);
    
    m_Module.AddSprite(m_Background2);

    
    m_ActiveDigits = (Sprite)m_Module.CreateObject("Sprite");
    m_ActiveDigits.SetNoTexture();
    m_ActiveDigits.ProcessMouse(false);
    m_ActiveDigits.SetTextPosFlags(ESpriteText.MULTILINE);
    m_ActiveDigits.SetTextColor(0.7294118f, 0.7882353f, 0.91764706f, 0.5f);
    m_ActiveDigits.SetFont(ChromeFonts.FONT_HUD);
    
    m_Module.AddSprite(m_ActiveDigits);
    
    GenerateRandoms();
    
    UpdateSizePos();
  }

  void GenerateRandoms() {
    m_Randoms = new String[10];

    int iRowLength = m_Sample.length();
    String s = null;
    
    for(int i = 0; i < m_Randoms.length; i++) {
      s = "";
      
      // The loop runs while the length is at most the row length, so it ends with at least
      // iRowLength + 1 characters and substring(1, iRowLength + 1) stays in range; with the
      // 10-character sample, at least 11 characters are built and characters 1..10 are kept,
      // dropping the first.
      while(s.length() <= iRowLength) { 
        s += Integer.toBinaryString(GameObject.RandomInt(Integer.MAX_VALUE));
      }
      
      m_Randoms[i] = new String(s.substring(1, iRowLength + 1));
      
      m_Randoms[i] += "\n";
    }
  }
  
  void UpdateSizePos() {
    m_iScreenHeight = Module.GetScreenHeight();
    
    //rozmiar - w szerokosc bedzie dopasowany do sprita a w Y beda tylko pierwsze wiersze
    m_Background1.DisplayText( m_Sample );
    // The extent of one sample line gives the column width and the row height that all three
    // sprites are sized and placed by.
    m_vLineExtents = m_Background1.GetTextExtent( m_Sample );
    // The upper block is m_iActiveRowsPos - 1 rows tall, so the active rows start at row
    // m_iActiveRowsPos counting from 1; with a value of 5, four faint rows come first.
    m_Background1.SetSize( new Vector((int)m_vLineExtents.fX, m_vLineExtents.fY * (m_iActiveRowsPos - 1), 0) );
    
    //pozycja
    m_Background1.SetPos( new Vector( m_fScreenPos*Module.GetScreenWidth(), 0, 0 ) );

    
    String text = "";
    for(int i = 0; i < m_iActiveRowsPos-1; i++) {
      text += m_Sample + "\n";
    }
    m_Background1.DisplayText( text );

    
    //drugi sprite
    
    //rozmiar - w szerokosc bedzie dopasowany do sprita a w Y aktywnych wierszy
    m_ActiveDigits.SetSize( new Vector((int)m_vLineExtents.fX, m_vLineExtents.fY * m_iActiveRows, 0) );
    
    //pozycja
    m_ActiveDigits.SetPos( new Vector( m_fScreenPos*Module.GetScreenWidth(), m_vLineExtents.fY * (m_iActiveRowsPos - 1), 0 ) );

    text = "";
    for(int i = 0; i < m_iActiveRows; i++) {
      text += "1111111111\n";
    }
    m_ActiveDigits.DisplayText( text );

    
    //ostatni sprite    
    //ile jeszcze..
    int iRowsLeft = (int)(m_iScreenHeight / m_vLineExtents.fY) + 1 - (m_iActiveRowsPos - 1 + m_iActiveRows);
        
    //rozmiar - w szerokosc bedzie dopasowany do sprita a w Y ile zostalo
    m_Background2.SetSize( new Vector((int)m_vLineExtents.fX, m_vLineExtents.fY*iRowsLeft, 0) );

    //pozycja
    m_Background2.SetPos( new Vector( m_fScreenPos*Module.GetScreenWidth(), m_vLineExtents.fY * (m_iActiveRowsPos - 1 + m_iActiveRows), 0 ) );
    
    text = "";
    for(int i = 0; i < iRowsLeft; i++) {
      text += m_Sample + "\n";
    }
    m_Background2.DisplayText( text );
  }
  
  void UpdateText() {
    String s = "";

    for(int i = 0; i < m_iActiveRows; i++) {
      // Each pick is independent, so the same prepared row can appear more than once; every entry
      // already ends in a newline, so the rows stack.
      s += m_Randoms[GameObject.RandomInt(m_Randoms.length)];
    }

    m_ActiveDigits.DisplayText(s);
  }
  
  void ShowAll() {
    m_Background1.Show();
    m_Background2.Show();
    m_ActiveDigits.Show();
  }
  
  void HideAll() {
    m_Background1.Hide();
    m_Background2.Hide();
    m_ActiveDigits.Hide();
  }
  
  void Destroy() {
    m_Module.RemoveSprite(m_Background1);
    m_Background1.delete();
    m_Background1 = null;

    m_Module.RemoveSprite(m_Background2);
    m_Background2.delete();
    m_Background2 = null;
    
    m_Module.RemoveSprite(m_ActiveDigits);
    m_ActiveDigits.delete();
    m_ActiveDigits = null;
    
  }
}
