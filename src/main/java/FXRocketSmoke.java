/**
 * Registers six smoke sequences, each with one camera-facing element configured by the calls after
 * its Expl. Most use BM_DEST and fade from alpha 1 to 0, while the FF and cluster variants use
 * BM_ADD.
 */
public class FXRocketSmoke extends FX
{
	FXRocketSmoke()
	{
		Sequence("FXRocketSmoke");
		SeqDuration(500);
		
		Expl();
			Texture("FXTexOgon1");
			Duration(500);
			BlendMode(BM_DEST);
			TowardsToCamera(1);
			Size().v(30,30).v(90,90).v(100,100);
			
			Position().v(0,0,0).v(0,50,0);
			Alpha().v(1).v(0);
			
			RandomRotation().v(0,0,0).v(0,0,350);

			// Despite its indentation, this starts a separate 300 ms sequence whose puff shrinks
			// from 200 to 50 instead of growing.
			Sequence("FXRocketSmokeFirst");
			SeqDuration(300);
			
		Expl();
			Texture("FXTexOgon1");
			Duration(300);
			BlendMode(BM_DEST);
			TowardsToCamera(1);
			Size().v(200,200).v(100,100).v(50,50);
			
			Position().v(0,0,0).v(0,10,0);
			Alpha().v(1).v(0);
			RandomRotation().v(0,0,0).v(0,0,350);

		Sequence("FXRocketHEXSmoke");
		SeqDuration(500);
			
		Expl();
		  	Texture("FXTexOgon1");
		  	Duration(500);
		  	BlendMode(BM_DEST);
	      	TowardsToCamera(1);
		  	Size().v(30,30).v(110,110).v(150,150);
		  	
		  	Position().v(0,0,0).v(0,50,0);
		  	Alpha().v(1).v(0);
		  	RandomRotation().v(0,0,0).v(0,0,350);
	
	
		Sequence("FXRocketFFSmoke");
		SeqDuration(500);
		
		// Unlike the other rocket smokes, this one has no RandomRotation call.
		Expl();
			Texture("FXTexOgon1");
			Duration(500);
			BlendMode(BM_ADD);
			TowardsToCamera(1);
			Size().v(30,30).v(110,110).v(150,150);
			
			Position().v(0,0,0).v(0,50,0);
			Alpha().v(1).v(0);

		Sequence("FXClusterPieceSmoke");
		SeqDuration(1500);
			
		Expl();
			Texture("FXTexGroundGrenadeExpl");
			Duration(500);
			BlendMode(BM_ADD);
			TowardsToCamera(1);
			Size().v(5,5).v(30,30).v(10,10);
			
			Position().v(0,0,0);
			Alpha().v(1).v(0);
			
		Sequence("FXRocketCombSmoke");
		SeqDuration(3000);
			
		Expl();
		  	Texture("FXTexOgon1");
		  	Duration(3000);
		  	BlendMode(BM_DEST);
		  	TowardsToCamera(1);
		  	Size().v(30,30).v(300,300);
		  	
		  	Position().v(0,0,0);
		  	Alpha().v(1).v(0);
		  	// This one uses a fixed Rotation up to 350 rather than RandomRotation, growing to 300
		  	// over 3000 ms.
		  	Rotation().v(0,0,0).v(0,0,350);	  	
	}
}
