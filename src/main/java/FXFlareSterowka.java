/**
 * A lens flare of eight elements drawn from a single camera-facing glow sprite.
 */
public class FXFlareSterowka extends FX
{
	FXFlareSterowka()
	{
        LensFlare("FXFlareSterowka");
        //    Specify the base texture for this lensflare effect
        //    At this moment, not required to be an alpha texture.
        //    (Recommend a simple white-washed out alpha texture)
        Texture("FXTexFlaryGlow");

        Position();
        v(0,0,0);
        FlareLensCount(8);
        // Fade starts and completes at the same distance of 100.
        FlareFade(100, 100);   //    zasieg zanikania (start: zasieg(zaczyna zanikaæ w zasiêgu startu), full: na jakiej odleg³oœci ca³kowicie zanika)
        FlareRange(700,500);    //    zasieg (start: static start range (unit)), (speed: acceleration, unit/mSec^2)
        FlareLensSize(15, 15); //    Image Size Range (W/H)
        Expl();
        {
            Duration(1);
            Texture("FlareTex5");
            TextureRepeat(1);
            TowardsToCamera(1);
            BlendMode(1);
            // Depth testing is off, so the glow draws even when geometry is in front of it.
            DepthTestDisable();
            Position();
            v(0,0,0);
            Rotation();
            v(0,0,0);
            Size();
            v(140,140);
            Alpha();
            // A single alpha key keeps the glow at a constant 0.3 for its whole life.
            v(0.3f);
        }
    }
};
