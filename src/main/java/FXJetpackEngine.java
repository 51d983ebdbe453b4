/**
 * Defines two sequences in one constructor: a 500-long flame with flickering alpha (1, 0.3, 1,
 * 0.3), and a 60000-long flare that turns 900 on the third axis. Calls after each Sequence()
 * belong to it, so the flame must be fully set up before FXJetpackGlow begins.
 */
public class FXJetpackEngine extends FX
{	
	FXJetpackEngine()
	{
		Sequence("FXJetpackEngine");
		SeqDuration(500.f);
		
		Expl();
			Texture("FXTexGrzebienRifle");
			Duration(210.0f);
			TowardsToCamera(1);
			Position();
			BlendMode(1);
			RandomAnimRotation();
			v(0.0f, 0.0f, 0.0f);
			v(0.0f, 0.0f, 40.0f);
			v(0.0f, 0.0f, 50.0f);
			v(0.0f, 0.0f, 60.0f);
			RandomAnimSize();
			v(10.0f, 20.0f);
			v(30.0f, 40.0f);
			Alpha();
				v(1.0f);
				v(0.3f);
				v(1.0f);
				v(0.3f);
		
		Sequence("FXJetpackGlow");
		SeqDuration(60000.f);
		
		Expl();
			Texture("FlareTex");
			Duration(60000.f);
			TowardsToCamera(1);
			Position();
			BlendMode(1);
			Rotation();
				v(0.0f, 0.0f, 0.0f);
				v(0.0f, 0.0f, 900.0f);
			Size();
				v(50.0f, 50.0F);
			Alpha();
				v(1.0f);		
	}
}
