/**
 * EffectFlags and anim flags
 */
public class FXFlagCTF extends FX
{
	static double _DURATION = 1000;
    static float _HEIGHT = 210;

	/**
	 * Registers two sequences, "FXFlagBlue" and "FXFlagRed", whose bodies differ only in the
	 * texture name, so any edit to the size, position or alpha lists has to be made in both to
	 * keep the flags matching.
	 */
	FXFlagCTF()
	{
        Sequence("FXFlagBlue");
        SeqDuration(1000);
        {
            Expl();
            Texture("BlueflagTEX");
            Duration(1000);
            TowardsToCamera(0);
            {
                Size();
                // Each v call after Size() gives a width and height pair; the list holds 31 pairs,
                // mostly 80 by 120 with small deviations such as 80 by 100 or 85 by 124.
                v(80,120); v(80,120); v(80,111); v(80,120); v(80,120); v(80,120); v(83,117); v(80,100); v(80,120); v(85,120);
                v(80,120); v(80,120); v(80,120); v(80,120); v(75,120); v(80,110); v(80,120); v(80,120); v(80,120); v(80,120);
                v(78,120); v(80,120); v(80,120); v(85,124); v(80,113); v(80,120); v(80,120); v(80,120); v(80,120); v(80,120); 
				v(83,123); 
            }
            BlendMode(1);
            Position();
            // Five position triples that change only Y, going 60, 62, 70, 62, 60, so the element
            // rises by 10 and ends where it started.
            v(0, 60, 0);v(0, 62, 0);v(0, 70, 0);v(0, 62, 0);v(0, 60, 0);
            Rotation();
            v(0,0,0);
            Alpha();
            // The 22 alpha values are the 11-value run 1, 1, 1, 0.6, 1, 1, 0.75, 1, 0.95, 0, 1
            // written twice.
            v(1);v(1);v(1);v(0.6);v(1);v(1);v(0.75f);v(1);v(0.95);v(0);v(1);v(1);v(1);v(1);v(0.6);v(1);v(1);v(0.75f);
            v(1);v(0.95);v(0);v(1);
        }

        Sequence("FXFlagRed");
        SeqDuration(1000);
        {
            Expl();
            Texture("RedflagTEX");
            Duration(1000);
            TowardsToCamera(0);
            {
                Size();
                v(80,120); v(80,120); v(80,111); v(80,120); v(80,120); v(80,120); v(83,117); v(80,100); v(80,120); v(85,120);
                v(80,120); v(80,120); v(80,120); v(80,120); v(75,120); v(80,110); v(80,120); v(80,120); v(80,120); v(80,120);
                v(78,120); v(80,120); v(80,120); v(85,124); v(80,113); v(80,120); v(80,120); v(80,120); v(80,120); v(80,120); 
				v(83,123); 
            }
            BlendMode(1);
            Position();
            // Rotation() sits on the same line as the last position triple, but the position list
            // still has the same five triples as the blue sequence.
            v(0, 60, 0);v(0, 62, 0);v(0, 70, 0);v(0, 62, 0);v(0, 60, 0);Rotation();
            v(0,0,0);
            Alpha();
            v(1);v(1);v(1);v(0.6);v(1);v(1);v(0.75f);v(1);v(0.95);v(0);v(1);v(1);v(1);v(1);v(0.6);v(1);v(1);v(0.75f);
            v(1);v(0.95);v(0);v(1);
        }
	}
}
