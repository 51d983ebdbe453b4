/**
 * Emits rising smoke that repeats every fNextExplTime milliseconds. The fields can feed the
 * constructor because Java runs field initializers before the constructor body.
 */
public class FXSmokeRising extends FX
{
	float fRisingSpeed=60.0f;
	float fExplDuration=15000.0f;
	float fNextExplTime=2000.0f;
	
	FXSmokeRising()
	{
		Sequence("FXSmokeRising");
		SeqDurationDyn("fFxSmokeRisingDuration");

		Expl();
		  	Texture("FXTexOgon1");
		  	Duration(fExplDuration);
		  	BlendMode(BM_DEST);
	      TowardsToCamera(1);
		  	Size().v(50,50).v(1400,1400);
		  	
		  	// The end height is speed times duration in seconds: 60 * 15000 * 0.001 = 900.
		  	Position().v(0,0,0).v(0,fRisingSpeed*fExplDuration*0.001,0);
		  	Alpha().v(0.5).v(0);
		  	RandomRotation().v(0,0,-60).v(0,0,89);
		  	
		 	Repeat(fNextExplTime);	  	
	}
}
