/**
 * Defines two camera-facing name-tag sequences, blue and red, that show dynamic text over a
 * textured 160 by 40 plate. Both read their screen-size limits from the instance fields, which
 * Java initializes before the constructor body runs.
 */
public class FXPlayerNetIndicator extends FX {
    String  m_sTextDyn  = "m_sText";
    int     m_nFontSize = 24;
     
  static double _DURATION = 1000F;
  static float _HEIGHT = 190F;
  static float _SPOKEN_ADD_HEIGHT = 40F;
  
  /**
   * Screen-size bounds passed to both sequences: the plate is held between 0.130 and 0.135, and
   * with CullOnMinScreenSizeTreshold(true) the 0.010 threshold is used for culling.
   */
  float     m_fMinScreenSize          = 0.130f;
  float     m_fMaxScreenSize          = 0.135f;
  float     m_fMinScreenSizeThreshold = 0.010f;
  float     m_fMinSpokenScreenSize    = 0.10f;

  FXPlayerNetIndicator() {
    Sequence("FXPlayerNetIndicatorBlue");
        SeqDuration(1000.0);
        Expl();
          Texture("IndicatorTEXBlueTransparent");
          Duration(1000.0);
          TowardsToCamera(1);
          Size();
            v(160F, 40F);
          MinScreenSize(m_fMinScreenSize);
          MaxScreenSize(m_fMaxScreenSize);
          MinScreenSizeTreshold(m_fMinScreenSizeThreshold);
          CullOnMinScreenSizeTreshold(true);
          SymCoords(0);
          BlendMode(0);
          Position();
            v(0F,0F,0F);
          Rotation();
            v(0F,0F,0F);
          Alpha();
            v(0.7f);
          // The text comes from the dynamic key stored in m_sTextDyn, not from a fixed string.
          TextDyn(m_sTextDyn);
          TextFont("Verdana22","Lucida Sans Unicode", 22);
          TextBlendMode(1);

    Sequence("FXPlayerNetIndicatorRed");
        SeqDuration(1000.0);
        Expl();
          Texture("IndicatorTEXRedTransparent");
          Duration(1000.0);
          TowardsToCamera(1);
          Size();
            v(160F, 40F);
          MinScreenSize(m_fMinScreenSize);
          MaxScreenSize(m_fMaxScreenSize);
          MinScreenSizeTreshold(m_fMinScreenSizeThreshold);
          CullOnMinScreenSizeTreshold(true);
          SymCoords(0);
          BlendMode(0);
          Position();
            v(0F,0F,0F);
          Rotation();
            v(0F,0F,0F);
          // The red plate differs from the blue one by texture, by full alpha instead of 0.7, and
          // by its second font name.
          Alpha();
            v(1F);
          TextDyn(m_sTextDyn);
          TextFont("Verdana22","Verdana", 22);
          TextBlendMode(1);
   }
}
