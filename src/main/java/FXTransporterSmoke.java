/**
 * Defines the FXTransporterSmoke sequence as a single 2000 ms smoke element inside a 3000 ms
 * sequence. The element rises along y from -30 through 700 to 2000 and grows from 500 to 3300. Its
 * alpha keys of 0, 0.2, 0.1 and 0 fade it in and back out.
 */
public class FXTransporterSmoke extends FX
{
	FXTransporterSmoke()
	{
		Sequence("FXTransporterSmoke");
		SeqDuration(3000.0);
			Expl();
				Texture("FXTexTransporterSmoke");
				Duration(2000.0);
				TowardsToCamera(1);
				Position();
					v(   0.0,  -30.0, 0.0);
					v(   0.0,  700.0, 0.0);
					v(   0.0, 2000.0, 0.0);
				RandomRotation();
					v(  0.0,   0.0,   0.0);
					v(  0.0,   0.0, 130.0);
				Size();
					v( 500.0,  500.0);
					v(2200.0, 2200.0);
					v(3000.0, 3000.0);
					v(3300.0, 3300.0);
				Alpha();
					v(0.0F);
					v(0.2F);
					v(0.1F);
					v(0.0F);
	}
};
