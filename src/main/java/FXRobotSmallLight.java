/**
 * Defines one 1000 ms glow: a small flare that pulses in size and sways between -25 and 25
 * degrees, over a faint wide flare.
 */
public class FXRobotSmallLight extends FX
{
	FXRobotSmallLight()
	{
		Sequence("RobotSmallLight");
		SeqDuration(1000);
		
		Expl();
			Texture("FlareTex4");
			Size().v(30,30).v(50,50).v(30,30);
			Duration(1000);
	
			BlendMode(BM_ADD);
			Alpha().v(0).v(1.0).v(0);
			Rotation().v(0,0,-25).v(0,0,25);
			
		Expl();
			Texture("FlareTex");
			Size().v(150,150);
			Duration(1000);
	
			BlendMode(BM_ADD);
			Alpha().v(0).v(0.2f).v(0);
	}
}
