/**
 * Hot spot with a 350 radius whose first StartBirds call plays a start sound and spawns several
 * birds flying away from its position.
 */
public class HotSpotBirds extends HotSpotPlayer
{
    int nMinBirds = 5;
    int nMaxBirds = 10;
    
    public boolean bAfterStart = false;
    
    String sStartSound = "Data/Sounds/dzungla/papuga_02b.wav";
    
    HotSpotBirds()
    {
        fRadius = 350.0f;
    }

    public void StartBirds()
    {
        if(!bAfterStart)
        {
            PlaySound(sStartSound, GetPosition());
            int nBirds = RandomInt(nMaxBirds - nMinBirds) + nMinBirds;
            for(int i = 0; i < nBirds; ++i)
            {
                Bird cBird = (Bird)CreateObject("Bird");
                cBird.FlyAway(GetPosition());
            }
            // Set after spawning, so later calls do nothing.
            bAfterStart = true;
        }
    }
}
