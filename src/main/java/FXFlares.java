/**
 * Three test flares with different lens counts, ranges and sizes.
 */
public class FXFlares extends FX
{
	FXFlares()
	{
		// The small one has 8 lenses of size 55 with an 85-wide core sprite and range values 700
		// and 500.
		LensFlare("TestFlare");
        //    Specify the base texture for this lensflare effect
        //    At this moment, not required to be an alpha texture.
        //    (Recommend a simple white-washed out alpha texture)
        Texture("FXTexFlaryGlow");

        Position();
        v(0,0,0);
        FlareLensCount(8);
        FlareFade(100, 100);   //    zasieg zanikania (start: zasieg(zaczyna zanikaæ w zasiêgu startu), full: na jakiej odleg³oœci ca³kowicie zanika)
        FlareRange(700,500);    //    zasieg (start: static start range (unit)), (speed: acceleration, unit/mSec^2)
        // Lens size 55 is smaller than the 85 core sprite, so the lenses read as secondary rings.
        FlareLensSize(55, 55); //    Image Size Range (W/H)
        Expl();
        {
            Duration(1);
            Texture("FlareTex");
            TextureRepeat(1);
            TowardsToCamera(1);
            BlendMode(1);
            Position();
            v(0,0,0);
            Rotation();
            v(0,0,0);
            Size();
            v(85,85);
        }


		LensFlare("TestFlare2");
        //    Specify the base texture for this lensflare effect
        //    At this moment, not required to be an alpha texture.
        //    (Recommend a simple white-washed out alpha texture)
        Texture("FXTexFlaryGlow");

        Position();
        v(0,0,0);
        // A single lens, unlike the eight lenses of the other two flares.
        FlareLensCount(1);
        FlareFade(100, 100);   //    zasieg zanikania (start: zasieg(zaczyna zanikaæ w zasiêgu startu), full: na jakiej odleg³oœci ca³kowicie zanika)
        // The range values 4500 and 600 let this flare reach much farther than TestFlare.
        FlareRange(4500,600);    //    zasieg (start: static start range (unit)), (speed: acceleration, unit/mSec^2)
        FlareLensSize(200, 200); //    Image Size Range (W/H)
        Expl();
        {
            Duration(1);
            Texture("FlareTex2");
            TextureRepeat(1);
            TowardsToCamera(1);
            BlendMode(1);
            Position();
            v(0,0,0);
            Rotation();
            v(0,0,0);
            Size();
            v(250,250);
        }


		LensFlare("TestFlare3");
        //    Specify the base texture for this lensflare effect
        //    At this moment, not required to be an alpha texture.
        //    (Recommend a simple white-washed out alpha texture)
        Texture("FXTexFlaryGlow");

        Position();
        v(0,0,0);
        FlareLensCount(8);
        FlareFade(100, 100);   //    zasieg zanikania (start: zasieg(zaczyna zanikaæ w zasiêgu startu), full: na jakiej odleg³oœci ca³kowicie zanika)
        // The range values 15000 and 1000 give the largest reach of the three flares.
        FlareRange(15000,1000);    //    zasieg (start: static start range (unit)), (speed: acceleration, unit/mSec^2)
        FlareLensSize(225, 225); //    Image Size Range (W/H)
        Expl();
        {
            // Unlike the 1 ms explosions above, this one lasts 1500 ms, so its alpha keys play out
            // visibly.
            Duration(1500);
            Texture("FlareTex3");
            TextureRepeat(1);
            TowardsToCamera(1);
            BlendMode(1);
            Position();
            v(0,0,0);
            Rotation();
            v(0,0,0);
            Size();
            v(100,100);
            Alpha();
            // Alpha dips from 1 to 0.3 and returns to 1, a pulse every 1.5 seconds.
            v(1); v(0.3); v(1);
        }
	}
};
