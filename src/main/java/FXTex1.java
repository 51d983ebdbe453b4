public class FXTex1 extends FXTexture
{
  FXTex1()
  {
    Texture("FXTex1");                    // kazda tekstura musi miec nazwe aby mozna ja bylo uzyc w reprezentacji
    File("Data/Textures/FX/CH_FX_TrafienieWrog1.png");			// i musi miec przypisany plik oraz prostokat w ktorym sie znajduje
    // Four values give the region of the image file used for this texture.
    Rect(64,0,128,64);
  }
}
