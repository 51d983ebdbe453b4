/**
 * Registers one sequence, "FXFlyerEngine", with a duration of 500, holding two camera-facing
 * elements of 200 each. Both use random size pairs and fade alpha from 1 to 0, but one takes
 * random rotation keyframes and the other a fixed Z rotation of 360.
 */
public class FXFlyerEngine extends FX
{
	FXFlyerEngine()
	{
		Sequence("FXFlyerEngine");
        SeqDuration(500);

        Expl();
        {
            Texture("FXTexFlyerEngine2");
            Duration(200);
            TowardsToCamera(1);
            Position();
            BlendMode(1);
            v(0,0,0);
            RandomAnimRotation();
            // Only Z varies across the four rotation triples: 0, 8, 30, 60.
            v(0,0,0); v(0,0,8); v(0,0,30); v(0,0,60);
            RandomAnimSize();
            v(0,10); v(50,100);
            Alpha();     v(1); v(0); 
        }
        Expl();
        {
            Texture("FXTexHueyEngine");
            Duration(200);
            TowardsToCamera(1);
            Position();
            BlendMode(1);
            v(0,0,0);
            Rotation();
            v(0,0,360);
            RandomAnimSize();
            v(0,10); v(50,110);
            Alpha();     v(1); v(0); 
        }
	}
};
