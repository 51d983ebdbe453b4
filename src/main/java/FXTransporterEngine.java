/**
 * Defines the FXTransporterEngine sequence as one 200 ms FXTexFlyerEngine element. Its size keys
 * grow through 0, 200 and 300, and its z rotation key goes from 0 to 70.
 */
public class FXTransporterEngine extends FX
{
	FXTransporterEngine()
	{
		Sequence("FXTransporterEngine");
		SeqDuration(200.0);
			Expl();
				Texture("FXTexFlyerEngine");
				Duration(200.0);
				TowardsToCamera(0);
				Position();
				BlendMode(1);
					v(  0.0,   0.0,   0.0);
				Rotation();
					v(  0.0,   0.0,   0.0);
					v(  0.0,   0.0,  70.0);
				Size();
					v(  0.0,   0.0);
					v(200.0, 200.0);
					v(300.0, 300.0);
				Position();
					v(  0.0,   0.0, -30.0);
	}
};
