/**
 * Registers three weather effects, rain, snow and sand, each opened by a Rain call and configured
 * by the calls after it.
 */
public class FXRain extends FX
{
  FXRain()
  {
    Rain("FXRain");
    Texture("RainTexture");
    Alpha(); v(0.5f );               
    RainType(1);
    Size();
         v(4.0f,40.0f);
    Density(100);
    // Rain falls along negative y with up to 5 of variation, at velocities from 300 to 310, and
    // only this type sets turbulence.
    Direction( new Vector(0.0f,-1.0f,0.0f));
    DirVariationAngle(5.0f);
    RainTurbulencyAmplitude(100);
    RainTurbulencySpeed(4);
    RainMinVelocity(300);
    RainMaxVelocity(310.0f);
    RainCubeSize(1000.0f);			

    
    Rain("FXSnow");
    Texture("SnowTexture");
    Alpha(); v(0.7);
    Size(); v( 5.0f, 5.0f );
    Density(100.0f);
    Direction(new Vector( 1.0f,-1.0f,1.0f));
    RainMinVelocity(50);
    RainMaxVelocity(80.0f);	
    DirVariationAngle(30); 
    RainCubeSize(1500);
    RainType(0);
    
    Rain("FXSand");
    Texture("SandTexture");
    Alpha(); v(0.5);
    Size(); v(10.0f,40.0f);
    Density(1.0f);
    // Sand moves upward along positive y, with a density of 1 against 100 for rain and snow.
    Direction(  new Vector( 0.0f,1.0f,0.0f));
    RainMinVelocity(150);
    RainMaxVelocity(180.0f); 
    DirVariationAngle(10); 
    RainCubeSize(600);
    RainType(0);
  }
}
