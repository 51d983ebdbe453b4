/**
 * Defines FXWeaponHit as one FXTex1 element of size 400 whose alpha fades from 1 to 0 over 10000,
 * matching the sequence duration.
 */
public class FXWeaponHit extends FX
{

	FXWeaponHit()
	{
		Sequence("FXWeaponHit");
		SeqDuration(10000.0);
			Expl();
				Texture("FXTex1");
				Position();
					v(   0.0,    0.0, 0.0);
				Size();
					v( 400.0,  400.0);
				Duration(10000.0);
				Alpha();
					v(1.0);
					v(0.0);
	}
};
