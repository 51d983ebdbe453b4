/**
 * Builds four named effect sequences in the constructor: player respawn, object respawn, vehicle
 * respawn and vehicle hide. The calls take no element argument, so each Sequence call opens a
 * group and each Expl call opens an element. The setter calls after them configure the most recent
 * one, which means the calls must stay in this order. The two vehicle sequences match element for
 * element and differ only in which Vehicle delay they read. Each of them is shifted by that delay.
 */
public class FXRespawn extends FX
{
	FXRespawn()
	{
		Sequence("FXRespawnPlayer");
		SeqDuration(2000);

		// Two additive flares share texture, size and timing and differ only in height, 140 versus
		// 60.
		Expl();
			Texture("FlareTex2");
			Duration(1000);
			BlendMode(BM_ADD);
			Size().v(400,400);
			Position().v(0,140,0);
			Alpha().v(1.0).v(0.2).v(0);
		  
		Expl();
			Texture("FlareTex2");
			Duration(1000);
			BlendMode(BM_ADD);
			Size().v(400,400);
			Position().v(0,60,0);
			Alpha().v(1.0).v(0.2).v(0);
		
		// The ring lies flat: it is rotated 90 about X and does not face the camera. It grows from
		// 0 to 180 and rises from height 10 to 180. Size, position and alpha chain different
		// numbers of values: six, four and eight.
		Expl();
				Texture("FXTexSpawnRing");
				Duration(800);
				TowardsToCamera(0);
				Size().v(0,0).v(180,180).v(180,180).v(180,180).v(180,180).v(0,0);
				BlendMode(BM_ADD);
				Position().v(0,10,0).v(0,10,0).v(0,180,0).v(0,180,0);
			  	Rotation().v(90,0,0);
				Alpha().v(0.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(0);
		
		// Each follow-up ring runs a 500 ms pass from height 10 up to 180 and back, fading with
		// alpha 0, 1, 0.
		Delay(300);			  	
		Expl();
				Texture("FXTexSpawnRing");
				Duration(500);
				TowardsToCamera(0);
				Size().v(180,180);
				BlendMode(BM_ADD);
				Position().v(0,10,0).v(0,180,0).v(0,10,0);
			  	Rotation().v(90,0,0);
				Alpha().v(0.0).v(1.0).v(0);
			  	
		Delay(100);	
		Expl();
				Texture("FXTexSpawnRing");
				Duration(500);
				TowardsToCamera(0);
				Size().v(180,180);
				BlendMode(BM_ADD);
				Position().v(0,10,0).v(0,180,0).v(0,10,0);	   
			  	Rotation().v(90,0,0);
				Alpha().v(0.0).v(1.0).v(0);
				
		Sequence("FXRespawnInvObj");
		SeqDuration(2000);
		
		Delay(130);	
		Expl();
			Texture("FXTexSpawnRing");
			Duration(1200);
			TowardsToCamera(0);
			// Size holds at 200 over eleven values, while alpha steps from 1 down through 0.3 to
			// 0, so this 1200 ms ring fades gradually.
			Size().v(0,0).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200).v(200,200);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,10,0).v(0,40,0).v(0,70,0).v(0,100,0);
			Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(1.0).v(0.3).v(0.25).v(0.2).v(0.15).v(0.1).v(0.05).v(0).v(0);
			
		Delay(230);
		Expl();
		  	Texture("FlareTex2");
		  	Duration(200);
		  	BlendMode(BM_ADD);
		  	Size().v(400,400);
		  	Position().v(0,20,0);  	
		  	Alpha().v(1).v(0);
		  
		Expl();
		  	Texture("Spawnflash");
		  	Duration(1600);
		  	BlendMode(BM_ADD);
		  	Rotation().v(0,0,0).v(0,0,10);
		  	Size().v(100,100).v(0,0);
		  	Position().v(0,13,0);
		  	Alpha().v(0).v(0.4).v(0.05).v(0);
		  
		Sequence("FXRespawnVehicle");
		// The delay is read once, at construction. Adding it to 3000 keeps the full 3000 ms after
		// Delay shifts the elements; for example, an extra delay of 500 gives a 3500 ms sequence.
		double fExtraDelay=Vehicle.GetSpawnFXDelayTimeInMiliseconds();
		SeqDuration(3000+fExtraDelay);
		
		Delay(fExtraDelay);
		Expl();
			Texture("FXTexSpawnRing");
			Duration(2000);
			TowardsToCamera(0);
			Size().v(0,0).v(980,980).v(980,980).v(980,980).v(0,0);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,10,0).v(0,380,0).v(0,380,0);
		  	Rotation().v(90,0,0);
		  	
			Alpha().v(0.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(0);
		
		Delay(500);			  	
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
		  	Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(100);		  	
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
			Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(300);		
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
			Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(100);		
		// The closing flare is 2500 across, far larger than the 400 flares of the player sequence.
		Expl();
			Texture("FlareTex2");
		  	Duration(200);
		  	BlendMode(BM_ADD);
		  	Size().v(2500,2500);
		  	Position().v(0,140,0);  	
		  	Alpha().v(1).v(0);
			
		Sequence("FXHideVehicle");
		// The same local is reused for the hide delay, and the hide sequence below repeats the
		// spawn elements unchanged.
		fExtraDelay=Vehicle.GetHideFXDelayTimeInMiliseconds();
		SeqDuration(3000+fExtraDelay);
		
		Delay(fExtraDelay);
		Expl();
			Texture("FXTexSpawnRing");
			Duration(2000);
			TowardsToCamera(0);
			Size().v(0,0).v(980,980).v(980,980).v(980,980).v(0,0);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,10,0).v(0,380,0).v(0,380,0);
		  	Rotation().v(90,0,0);
		  	
			Alpha().v(0.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(1.0).v(0);
		
		Delay(500);			  	
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
		  	Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(100);		  	
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
			Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(300);		
		Expl();
			Texture("FXTexSpawnRing");
			Duration(500);
			TowardsToCamera(0);
			Size().v(980,980);
			BlendMode(BM_ADD);
			Position().v(0,10,0).v(0,380,0).v(0,10,0);
			Rotation().v(90,0,0);
			Alpha().v(0.0).v(1.0).v(0);
			
		Delay(100);		
		Expl();
			Texture("FlareTex2");
		  	Duration(200);
		  	BlendMode(BM_ADD);
		  	Size().v(2500,2500);
		  	Position().v(0,140,0);  	
		  	Alpha().v(1).v(0);
	}
}
