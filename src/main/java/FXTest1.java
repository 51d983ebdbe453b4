/**
 * Registers FXTest1 as one 100-long Expl element with TowardsToCamera(0), a fixed position and
 * random rotation and position ranges.
 */
public class FXTest1 extends FX
{
	FXTest1()
	{
   		Sequence("FXTest1");
		Expl();
		SeqDuration(100);
      		Texture("FXTex1");
		TextureRepeat(1.0f);	
		TowardsToCamera(0);
			RandomRotation(); v(0,0,0);v(0,0,90);
			RandomPosition(); v(0,0,100); v(0,0,500); 
		Rotation(); 
		Position(); v(0,0,200); 
		Alpha(); v(1.0f);
		Size(); v(400,400);	
		Duration(100);
	}
}
