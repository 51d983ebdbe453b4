import java.util.Calendar;
import java.util.Random;

/**
 * Builds FXTest3 from random values drawn from one static Random shared by every instance, so each
 * construction yields different parameters.
 */
public class FXTest3 extends FX
{
	/**
	 * The seed is the current time in milliseconds, read once when the class is loaded.
	 */
	static long                 seed      = Calendar.getInstance().getTime().getTime();
	static Random               m_random = new Random(seed);
	static int nFXCount = 1;
	FXTest3()
	{
		m_random.nextDouble();
		Sequence("FXTest3");
		// With nFXCount at 1, the loop adds a single Expl element.
		for (int i = 0; i < nFXCount; i++ )
		{
			Expl();
      	Texture("FXTex1");
			// Since nextDouble() lies in [0,1), TextureRepeat falls in [0,40), rotation in
			// [0,360), x in [0,15000), z in (-20000,0], size in [0,1000), and Duration and Repeat
			// in [0,100000).
			TextureRepeat(m_random.nextDouble()*40);	
			Rotation(); v(0,0,0); v(m_random.nextDouble()*360,m_random.nextDouble()*360,m_random.nextDouble()*360);
			Position(); v(m_random.nextDouble()*15000, 1, m_random.nextDouble()*-20000); v(m_random.nextDouble()*15000, 1, m_random.nextDouble()*-20000); 
			Alpha(); v(1.0f);
			Size(); v(m_random.nextDouble()*1000, m_random.nextDouble()*1000); v(m_random.nextDouble()*1000, m_random.nextDouble()*1000);
			Duration(m_random.nextDouble()*100000);
			Repeat(m_random.nextDouble()*100000);
		}
	}
}
