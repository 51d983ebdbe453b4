/**
 * Registers FXTest2 with two FXTex1 elements, each lasting 5000. They share the same five-step
 * rotation and are repeated at 6000 and 2000.
 */
public class FXTest2 extends FX
{
	FXTest2()
	{                            
   		Sequence("FXTest2");
  		Expl();
      		Texture("FXTex1");
		TextureRepeat(5.0f);	
		Rotation(); v(0,45,0); v(0,90,0); v(0,135,0); v(0,180,0); v(0,360,0); 
		Position(); v(0,1,0); v(2000, 10, -2000); 
		Alpha(); v(1.0f);
		Size(); v(400,400); v(200,200);
		Duration(5000);
		Repeat(6000);
		Delay(5000);
	
		Expl();
      		Texture("FXTex1");
		TextureRepeat(5.0f);	
		Rotation(); v(0,45,0); v(0,90,0); v(0,135,0); v(0,180,0); v(0,360,0); 
		// The four position keyframes go out to (1500,10,-1000) and then back to (500,10,-200).
		Position(); v(150,1,-200); v(500,10,-200); v(1500,10,-1000); v(500,10,-200); 
		Size(); v(100,100);
		Duration(5000);
		Repeat(2000);
	}
}
