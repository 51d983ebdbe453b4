/**
 * Registers six beam sequences, one for each of five colours plus a yellow variant, each lasting
 * 100000 with elements of the same length. Each colour has two elements that do not face the
 * camera and share texture, size and position. They differ only in the second rotation angle, 0 or
 * 90, which crosses the two planes at a right angle. Size and position come from vDyn, which takes
 * the names fFXSizeX, fFXSizeY, fFXZero and fFXPosY rather than numbers, so those values are not
 * fixed in this class.
 */
public class FXLaserBeam extends FX
{
  FXLaserBeam()
  {
    Sequence("LaserBeamRed");
    SeqDuration(100000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamRed");
      Rotation();
        // Both elements of each colour share the -90 on the first axis, and only the 90 on the
        // second axis in the next element turns the copy.
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        // X and Y use the fFXZero name and only the third component uses fFXPosY, so any offset
        // given to the beam lies along that single axis.
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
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
      Duration(100000.f);
      BlendMode(1);

    Sequence("LaserBeamBlue");
    SeqDuration(100000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamBlue");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);
      
    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamBlue");
      Rotation();
        v(-90.f, 90.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);	

    Sequence("LaserBeamGreen");
    SeqDuration(100000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamGreen");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);
      
    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamGreen");
      Rotation();
        v(-90.f, 90.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);

    Sequence("LaserBeamYellow");
    SeqDuration(100000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamYellow");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);
      
    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamYellow");
      Rotation();
        v(-90.f, 90.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);

    Sequence("LaserBeamWhite");
    SeqDuration(100000.f);

    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamWhite");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);
      
    Expl();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamWhite");
      Rotation();
        v(-90.f, 90.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);

    // A yellow variant with DepthTestDisable() and a single element, so unlike the other colours
    // it has no crossed second plane.
    Sequence("LaserBeamYellowNDT");
    SeqDuration(100000.f);

    Expl();
      DepthTestDisable();
      TowardsToCamera(0);
      Texture("FXTexLaserBeamYellow");
      Rotation();
        v(-90.f, 0.f, 0.f);
      Size();
        vDyn("fFXSizeX", "fFXSizeY");
      Position();
        vDyn("fFXZero", "fFXZero", "fFXPosY");
      Duration(100000.f);
      BlendMode(1);
  }
}
