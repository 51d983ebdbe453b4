/**
 * One Expl element, size 200 by 200, with alpha values 1.0 then 0 over Duration 1000.
 */
public class FXAITakeDamage extends FX {

	FXAITakeDamage() {

		Sequence("AAABBB");
		SeqDuration(1000);

		Expl();
		Texture("FXTex1");
		Position();
		v(0, 0, 0);
		Size();
		v(200, 200);
		Duration(1000);

		Rotation();
		v(90, 0, 0);

		Alpha();
		v(1.0);
		v(0);
	}
}
