/*
 * Wraps a screen element whose drawing, textures, input and text are native, and adds Java helpers
 * on top. The helpers size a sprite to its text, word-wrap text to a width and show it, and draw a
 * debug label with name, position and size. GetTextJustify stores its line count in the static
 * m_nLineCnt, which DisplayTextJustify then returns.
 */
import java.util.StringTokenizer;

public class Sprite extends GameObject
{
    static final int _MOVIE_MODE_FITTOSPRITE = 0;
    static final int _MOVIE_MODE_CENTER = 1;
    
    public native boolean HasTexture();
    public native boolean IsVisible();
    public native boolean IsActuallyVisible();    
    public native void Hide();
    public native void CallOnFrameWhileHidden( boolean bCall );
    public native void Show();
    

    
    public native Vector GetPos();
    public native void SetRotation( float fRotation );
    public native float GetRotation();
    
    public native void SetPos(Vector vPos);
    public native void SetRelativePos(Vector vPos);
    public native Vector GetSize();
    
    public String GetSizeString()
    {
        return GetSize().toString();
    }
    public String GetPosString()
    {
        return GetPos().toString();
    }
    public native void SetSize(Vector vSize);
    public native void AddChild(Sprite pObject);
    public native void DetachFromParent();
    
    public native int AddTexture( String sTexture );
    public native int AddTexture( String sTexture, boolean bMipMaps, boolean bWithAlpha );
    public native int AddTexture( String sTexture, boolean bMipMaps, boolean bWithAlpha, int nInFlags );
    
    
    public native boolean SetBackground( String sTexture );
    public native void ReleaseBackground();    
    public native void SetBackgroundAlpha( float fAlpha );    
    public native float GetBackgroundAlpha();    
    public native int GetBackgroundWidth();
    public native int GetBackgroundHeight();
    
    
    public native boolean SetTexture(int nTexIndex, Rect TexCoords);
    public native void SetTextureCoords( Rect TexCoords );
    
    public native boolean SetFrameTexture(int nTexIndex, Rect TexCoords, int nRow, int nColumn);
    public native void SetFrameTextureCoords( Rect TexCoords, int nRow, int nColumn );
    
    public native void SetNoTexture();
    public native void ReleaseTexture(int nTexIndex);
    
    public native float GetTextureWidth(int nTexIndex);
    public native float GetTextureHeight(int nTexIndex);
    
    public native void ProcessKb(boolean bProcess);
    public native void ProcessMouse(boolean bProcess);
    public native void ProcessJoy(boolean bProcess);

    public native boolean ProcessingKb();
    public native boolean ProcessingMouse();
    public native boolean ProcessingJoy();
    
    public native void MoveTop();
    
    public native boolean SetFont(String sFontName);
    public native String GetFont();
    public native void SetFontScale(float fScale);
    public native float GetFontScale();
    
    public native void SetFontCharactersShiftV( float fShiftV );
    
    public native void DisplayText(String pText);
    public native void DisplayTextFromKeyCode(int nKeyCode);
    public native Vector GetTextExtent(String pText);
    public native Vector GetTextExtent();
    public native void ChangeFontCharMapping(String pTransMap, char cCharIn, boolean bRegExp, int nCharOut);    
    public native void SetTextColor(float fR, float fG, float fB, float fA); 
    
    static float _FORCED_TEXT_COLOR_R = 0.84f;
    static float _FORCED_TEXT_COLOR_G = 0.85f;
    static float _FORCED_TEXT_COLOR_B = 0.56f;
    
    /**
     * Vector components map to red, green and blue, with alpha fixed at 1.
     */
    public void SetTextColorV( Vector color )
    {
        SetTextColor( color.fX, color.fY, color.fZ, 1.0f );
    }
    
    public native void SetAlpha(float fAlpha);
    public native float GetAlpha();
    public native void SetColor(float fR, float fG, float fB);
    public native Vector GetColor();
    public native void SetTextPos(float x, float y);
    public native Vector GetTextPos();
    public native void SetTextPosFlags(int nFlags);
    public native String[] GetTextLines( String pText );    
    public native int[] GetTextBreakings(String pText, float fWidth);
    
    int[] aTmpTab = new int[512];
    public int[] GetTextBreakingsJava(String pText, float fWidth)
    {
        CrashLog( "!!!!!!!!!!!!!! Sprite.GetTextBreakingsJava() TEJ METODY JUZ NIE MA UZYJ GetTextLines(String sText)"+"\n" );
        return null;
        
    }    
    
    public native Vector GetMousePos();
    public native void CaptureMouse();
	public native void ClearCaptureMouse();
    public native boolean CanProcessCapturedMouse();
    public native void ProcessCapturedMouseMove(boolean bProcess);
    public native void PlayAVI(String pName, int nStartPlaying);
    public native void StopAVI();
    public native void SetBlendingMode(int nBlendMode);
    
    
    void DisplayTextFitSize( String sText )
    {
      DisplayTextFitSizeWithMargin( sText, new Vector() );
    }
    

    
    /**
     * The margin is added on both sides: a 100 by 20 text extent with margin 5 by 3 gives a 110 by
     * 26 sprite.
     */
    void DisplayTextFitSizeWithMargin( String sText, Vector vMargin )
    { 
      DisplayText( sText );
      
      Vector vTextSize = GetTextExtent( sText );
      vTextSize.fX += 2f * vMargin.fX;
      vTextSize.fY += 2f * vMargin.fY;
      
      SetSize( vTextSize ); 
      
      DisplayText( sText );
    }    
    
    public final native void MaskSetPosition(float fX, float fY);
    public final native void MaskSetRotation(float fRotation);
    public final native void MaskSetScale(float fScaleX, float fScaleY);

    public final native int AddMask(String sMask);
    public final native boolean SetMask( int nMask, Rect TexCoords );
    
    
    public final native void SetSpriteMaterial( String sMaterial );
    public final native void SetBackgroundMaterial( String sMaterial );
    public final native void SetTextMaterial( String sMaterial );    
    

  /**
   * Returns the static m_nLineCnt set by the GetTextJustify call above; that field is shared by
   * all sprites.
   */
  public int DisplayTextJustify(String sText, float fMaxLineWidth)
  {
    String sTextToDisplay = GetTextJustify(sText,fMaxLineWidth);
    SetTextPosFlags(ESpriteText.MULTILINE);
    DisplayText(sTextToDisplay);
    return m_nLineCnt;
  }
    
  // wraps the text at spaces so that no line exceeds fMaxLineWidth
  public String GetTextJustify(String sText, float fMaxLineWidth)
  {
    float fLine = 0.0f;
    String sResult = "";
    int nLineCnt = 0;
    // With delimiters returned, each single space arrives as its own token, so spaces are measured
    // and placed like words.
    StringTokenizer cTokenizer = new StringTokenizer(sText," ",true);
    while (cTokenizer.hasMoreTokens())
    {
      String sNextToken = cTokenizer.nextToken();
      float fWordWidth = GetTextExtent(sNextToken).fX;
      // A break happens only when the line already has content, so a word wider than fMaxLineWidth
      // stays whole on its own line and exceeds the width.
      if(fLine+fWordWidth>fMaxLineWidth && fLine > 0)
      {
        sResult += "\n";
        fLine = 0;
      }
      // A space that would start a line is dropped, but its width is still counted below. Example
      // with width 100, aaa 60, space 10, bbb 60: aaa gives 60, the space 70, bbb would reach 130
      // so a newline comes first, giving aaa, a space, newline, bbb and 2 lines.
      if (fLine>0 || !sNextToken.equals(" "))
      {
        sResult += sNextToken;
      }

      // A line is counted when its first token is processed; empty text returns an empty string
      // and sets the count to 0.
      if(fLine == 0.0f) ++nLineCnt;

      fLine+=fWordWidth;
    }
        m_nLineCnt = nLineCnt;
    return sResult;
  }
      
  static int m_nLineCnt = 1;
  
  void ShowObjectName()
  {
    // Only sprites at least 600 tall get the label, drawn with the HORIZ_RIGHT text flag over a
    // white texture at 0.4 alpha.
    if(GetSize().fY >= 600 )
    {
      SetFont(Fonts.GetDefaultFont());
      SetTextPosFlags(ESpriteText.HORIZ_RIGHT);
      SetTexture( 
        AddTexture("er_t_white.png"),
        new Rect(0,0,1,1)
        );
      SetAlpha(0.4f);
      DisplayText(GetName()+" "+GetPos().toString()+" "+GetSize().toString());
    }
      
  }
    

}
