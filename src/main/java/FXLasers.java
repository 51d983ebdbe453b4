/**
 * Registers one FXLaserMine sequence with the same two crossed red beam elements and vDyn names as
 * LaserBeamRed. The sequence and element durations are 1000000000 instead of 100000.
 */
public class FXLasers extends FX
{
  FXLasers()
  {
    Sequence("FXLaserMine");
    SeqDuration(1000000000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamRed");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(1000000000.f);
      BlendMode(1);
      
    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamRed");
      Rotation();
        v(-90.f, 90.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(1000000000.f);
      BlendMode(1);
  }
}
