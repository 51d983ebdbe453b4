/**
 * Builds the FXPuszkaSmoke sequence from three camera-facing smoke puffs. Each lasts 1600, fades
 * in from alpha 0 to 1 and then out in 0.2 steps, and grows as it plays. The sequence length is
 * taken from the static 13000 field rather than a literal.
 */
public class FXLegions extends FX
{
    static float    fPuszkaSmokeSeqDuration = 13000.0f;
	FXLegions()
	{
		Sequence("FXPuszkaSmoke");
		SeqDuration(fPuszkaSmokeSeqDuration);
		
		Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.f);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v(40.0f, 40.0F);
					v(130.0f, 100.0f);
				Position();	
					v(0.f, 0.f, 0.f);
					v(0.f, 0.f, 0.f);
				Alpha();
					v(0.0f);
					v(1.0f);	
					v(0.8);	
					v(0.6);	
					v(0.4);	
					v(0.2);	
					v(0.0f);	
					
				// Delays of 610, and then 500, follow the first two puffs. Only the first puff
				// lists two identical position keys.
				Delay(610.f);	
					
		Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.f);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v(40.0f, 40.0F);
					v(230.0f, 130.0f);
				Position();	
					v(0.f, 0.f, 0.f);
				Alpha();
					v(0.0f);
					v(1.0f);	
					v(0.8);	
					v(0.6);	
					v(0.4);	
					v(0.2);	
					v(0.0f);	
					
		Delay(500.f);	
					
		Expl();
				Texture("FXTexPuszkaSmoke");
				Duration(1600.f);
				BlendMode(0);
				TowardsToCamera(1);
				Size();
					v(70.0f, 70.0F);
					v(220.0f, 130.0f);
				Position();	
					v(0.f, 0.f, 0.f);
				Alpha();
					v(0.0f);
					v(1.0f);	
					v(0.8);	
					v(0.6);	
					v(0.4);	
					v(0.2);	
					v(0.0f);		
	}	
}
