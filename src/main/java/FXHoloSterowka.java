/**
 * Sets up a lens flare, FXHoloFlare, with 8 lens elements and a Flareflash layer that has depth
 * test disabled, plus a 2400-long FXHolo sequence of three HoloTexRing layers. The first layer
 * swells from 90 to 160 and back, rises from 0 to 0.3 alpha and back, and moves from 180 to 0 on
 * the third component. The third layer does the same but moves from 0 to 180. The middle layer
 * stays at 160 with alpha 0.1 and has nine pairs of position values alternating between 180 and 0.
 */
public class FXHoloSterowka extends FX
{
	FXHoloSterowka()
	{
			LensFlare("FXHoloFlare");						
			Texture("FXTexFlaryGlow");
			Position();	v(0.0f, 0.0f, 0.0f);
			
			FlareLensCount(8);
			FlareFade(100.0f, 100.0f);		
			FlareRange(300.0f, 200.0f);
			FlareLensSize(10.0f, 10.0f);
			
			Expl();
			Duration(1f);
			Texture("Flareflash");			
			TextureRepeat(1f);
			TowardsToCamera(1);
			BlendMode(1);
			// DepthTestDisable is placed between Position and its value. Position is then set
			// again two lines below.
			Position(); DepthTestDisable(); v(0f, 0.0f, 0.0f);
			Rotation(); v(0f, 0f, 0.0f);
			Position(); v(0f, 0.0f, 0.0f);
			Size();		v(17f, 17f);
			
			
			Sequence("FXHolo");
			SeqDuration(2400.0f);
					
			Expl();		
						
				Texture("HoloTexRing");
				Duration(2400);
				BlendMode(1);
				TowardsToCamera(0);
				
				Rotation();		v(0.0f, 0.0f, 0.0f);				
				Size();		v(90.0f, 90.0f);
							v(140.0f, 140.0f);
							v(160.0f, 160.0f);
							v(140.0f, 140.0f);
							v(90.0f, 90.0f);
				Position(); 	v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);							
				
				Alpha();
					  v(0.0f);
					  v(0.2f);
					 v(0.3);
					 v(0.2f);
					 v(0f);				
				
				
				Expl();
			
				Texture("HoloTexRing");
				Duration(2400.0f);
				BlendMode(1);
				TowardsToCamera(0);
				
				Rotation();		v(0.0f, 0.0f, 0.0f);				
				Size();		v(160.0f, 160.0f);
				
				Position(); 	v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
							
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
	
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);							
																							
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
							
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
								
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
								
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
								
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
								
								v(0.0f, 0.0f, 180.0f);
								v(0.0f, 0.0f, 0.0f);
					
				Alpha();
					  v(0.1f);								
				
				// Delay(500) comes after the middle layer's alpha and before the third Expl.
				Delay(500);
				
				Expl();
			
				Texture("HoloTexRing");
				Duration(2400);
				BlendMode(1);
				TowardsToCamera(0);
				
				Rotation();		v(0.0f, 0.0f, 0.0f);				
				Size();		v(90.0f, 90.0f);
							v(140.0f, 140.0f);
							v(160.0f, 160.0f);
							v(140.0f, 140.0f);
							v(90.0f, 90.0f);
				Position(); 	v(0.0f, 0.0f, 0.0f);
								v(0.0f, 0.0f, 180.0f);							
				
				Alpha();
					  v(0.0f);
					  v(0.2f);
					 v(0.3);
					 v(0.2f);
					 v(0f);
							
	}
}
