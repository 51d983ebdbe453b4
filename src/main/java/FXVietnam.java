/**
 * Defines FXPuszkaSmoke as three 1600 ms smoke puffs separated by Delay calls of 610 and 500. All
 * three share texture, blend mode and a seven-key alpha ramp that jumps from 0 to 1 and then falls
 * in steps of 0.2 back to 0. They differ only in their size keys, which stretch each puff wider
 * than it is tall.
 */
public class FXVietnam extends FX
{
	/**
	 * The field is static and not final, and the constructor reads it once. A new value therefore
	 * affects only FXVision objects built after the change.
	 */
	static float fPuszkaSmokeSeqDuration = 13000.0f;

	FXVietnam()
	{
		Sequence("FXPuszkaSmoke");
		SeqDuration(fPuszkaSmokeSeqDuration);
			Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.0);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v( 40.0,  40.0);
					v(130.0, 100.0);
				Position();
					v(  0.0,   0.0, 0.0);
					v(  0.0,   0.0, 0.0);
				Alpha();
					v(0.0);
					v(1.0);
					v(0.8);
					v(0.6);
					v(0.4);
					v(0.2);
					v(0.0);
			Delay(610.0);
			Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.0);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v( 40.0,  40.0);
					v(230.0, 130.0);
				Position();
					v(  0.0,   0.0, 0.0);
				Alpha();
					v(0.0);
					v(1.0);
					v(0.8);
					v(0.6);
					v(0.4);
					v(0.2);
					v(0.0);
			Delay(500.0);
			Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.0);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v( 70.0,  70.0);
					v(220.0, 130.0);
				Position();
					v(  0.0,   0.0, 0.0);
				Alpha();
					v(0.0);
					v(1.0);
					v(0.8);
					v(0.6);
					v(0.4);
					v(0.2);
					v(0.0);
	}
};
