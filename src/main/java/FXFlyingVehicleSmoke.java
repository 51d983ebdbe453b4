/**
 * Builds four effect sequences in the constructor as a flat run of calls: a Sequence name, its
 * SeqDuration, then Expl blocks set up by texture, duration, blend mode and value lists. No call
 * takes a block argument, so the block a setting joins is fixed only by its place after an Expl.
 * The two smoke sequences differ only in alpha values, and the two dust sequences only in one
 * delay.
 */
public class FXFlyingVehicleSmoke extends FX {
	FXFlyingVehicleSmoke()
	{
		Sequence("SmokeFlyingVehicle");
		// The block's Duration of 2900 stays 100 under this sequence length of 3000.
		SeqDuration(3000.0f);
		Expl();
			Texture("FXTexDamageSmoke");
			Duration(2900.0f);
			BlendMode(0);
			TowardsToCamera(1);
			Size(); v(400.0f,400.0f); v(2500.0f,2500.0f); v(3500.0f,3500.0f);
			Position(); v(0.0f,200.0f,0.0f); v(0.0f,1200.0f,0.0f);
			Alpha(); v(1.0f); v(0.4f); v(0.0f);
			// RandomRotation bounds: z between -20 and 50, with x and y both 0.
			RandomRotation(); v(0.0f,0.0f,-20.0f); v(0.0f,0.0f,50.0f);
		Sequence("SmokeFlyingVehicleSmall");
		SeqDuration(3000.0f);
		Expl();
			Texture("FXTexDamageSmoke");
			Duration(2900.0f);
			BlendMode(0);
			TowardsToCamera(1);
			Size(); v(400.0f,400.0f); v(2500.0f,2500.0f); v(3500.0f,3500.0f);
			Position(); v(0.0f,200.0f,0.0f); v(0.0f,1200.0f,0.0f);
			// The only change from the sequence above is the alpha values: 0.5, 0.1, 0.0 instead
			// of 1.0, 0.4, 0.0.
			Alpha(); v(0.5f); v(0.1f); v(0.0f);
			RandomRotation(); v(0.0f,0.0f,-20.0f); v(0.0f,0.0f,50.0f);
		Sequence("DustStartFlyingVehicle");
		// 12000 is longer than the longest block duration in this sequence, which is 4400 for the
		// last smoke block.
		SeqDuration(12000.0f);
		Expl();
			Texture("FXTexDymring");
			Duration(3000.0f);
			BlendMode(0);
			TowardsToCamera(0);
			// The four size pairs, 30, 2700, 3100 and 3200, line up with the four alpha values 0,
			// 1, 1, 0 below.
			Size(); v(30.0f,30.0f); v(2700.0f,2700.0f); v(3100.0f,3100.0f); v(3200.0f,3200.0f);
			Position(); v(0.0f,30.0f,0.0f); v(0.0f,60.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(1.0f); v(0.0f);
			// This ring block is the only one here with TowardsToCamera(0) and a fixed x rotation
			// of 90, unlike the TowardsToCamera(1) blocks of the smoke sequences.
			Rotation(); v(90.0f,0.0f,0.0f);
			Delay(100.0f);
		// Six black-smoke blocks follow. Their end x positions are 500, -480, -700, -920, 900 and
		// -720, z stays 0 throughout, and only the second and fourth carry delays, of 50 and 80.
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1900.0f);
			BlendMode(0);
			Size(); v(1450.0f,950.0f); v(1900.0f,900.0f);
			Position(); v(0.0f,0.0f,0.0f); v(500.0f,100.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1700.0f);
			BlendMode(0);
			Size(); v(1220.0f,420.0f); v(1970.0f,880.0f);
			Position(); v(80.0f,0.0f,0.0f); v(-480.0f,70.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
			Delay(50.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(2100.0f);
			BlendMode(0);
			Size(); v(1250.0f,450.0f); v(1650.0f,650.0f);
			Position(); v(0.0f,170.0f,0.0f); v(-700.0f,100.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1800.0f);
			BlendMode(0);
			Size(); v(1110.0f,210.0f); v(1800.0f,860.0f);
			Position(); v(-70.0f,120.0f,0.0f); v(-920.0f,50.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
			Delay(80.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(3600.0f);
			BlendMode(0);
			Size(); v(1150.0f,250.0f); v(1750.0f,850.0f);
			Position(); v(0.0f,270.0f,0.0f); v(900.0f,200.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(4400.0f);
			BlendMode(0);
			Size(); v(1110.0f,210.0f); v(1700.0f,960.0f);
			Position(); v(-70.0f,180.0f,0.0f); v(-720.0f,180.0f,0.0f);
			// The last block has the longest duration, 4400, and a lower third alpha value, 0.2
			// against 0.5.
			Alpha(); v(0.0f); v(1.0f); v(0.2f); v(0.0f);
		Sequence("DustLandFlyingVehicle");
		SeqDuration(12000.0f);
		Expl();
			Texture("FXTexDymring");
			Duration(3000.0f);
			BlendMode(0);
			TowardsToCamera(0);
			Size(); v(30.0f,30.0f); v(2700.0f,2700.0f); v(3100.0f,3100.0f); v(3200.0f,3200.0f);
			Position(); v(0.0f,30.0f,0.0f); v(0.0f,60.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(1.0f); v(0.0f);
			Rotation(); v(90.0f,0.0f,0.0f);
			// Delay 200 here, against 100 in DustStartFlyingVehicle, is the only difference
			// between the two dust sequences, so any other edit must be made in both.
			Delay(200.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1900.0f);
			BlendMode(0);
			Size(); v(1450.0f,950.0f); v(1900.0f,900.0f);
			Position(); v(0.0f,0.0f,0.0f); v(500.0f,100.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1700.0f);
			BlendMode(0);
			Size(); v(1220.0f,420.0f); v(1970.0f,880.0f);
			Position(); v(80.0f,0.0f,0.0f); v(-480.0f,70.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
			Delay(50.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(2100.0f);
			BlendMode(0);
			Size(); v(1250.0f,450.0f); v(1650.0f,650.0f);
			Position(); v(0.0f,170.0f,0.0f); v(-700.0f,100.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(1800.0f);
			BlendMode(0);
			Size(); v(1110.0f,210.0f); v(1800.0f,860.0f);
			Position(); v(-70.0f,120.0f,0.0f); v(-920.0f,50.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
			Delay(80.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(3600.0f);
			BlendMode(0);
			Size(); v(1150.0f,250.0f); v(1750.0f,850.0f);
			Position(); v(0.0f,270.0f,0.0f); v(900.0f,200.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.5f); v(0.0f);
		Expl();
			Texture("FXTexBlackSmoke");
			Duration(4400.0f);
			BlendMode(0);
			Size(); v(1110.0f,210.0f); v(1700.0f,960.0f);
			Position(); v(-70.0f,180.0f,0.0f); v(-720.0f,180.0f,0.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.2f); v(0.0f);
	}
}
