/**
 * Defines two blind modes, heat_vision and infra_vision, with identical settings, then three lens
 * flares: FXTermo, FXTermoXL and FXTermoXXL. Each flare pairs an FXTexFlaryGlow lens with an Expl
 * element of its own texture that has depth testing disabled. The flares share fade, range and
 * lens count. They differ in lens size (55, 95 and 225) and in element size.
 */
public class FXVision extends FX
{

	FXVision()
	{
		Blind("heat_vision");
		BlindRenderLast(1);
		BlindColor();
			v(0.0, 1.0, 0.0, 1.0);
		// 9E06 is 9,000,000, which is longer than any sequence or trace duration set in these
		// files.
		Duration(9E06);
		
		Blind("infra_vision");
		BlindRenderLast(1);
		BlindColor();
			v(0.0, 1.0, 0.0, 1.0);
		Duration(9E06);
		
		LensFlare("FXTermo");
		
			Texture("FXTexFlaryGlow");
				Position();
					v(0.0, 0.0, 0.0);
				FlareLensCount(1);
				FlareFade(100.0,100.0);
				FlareRange(10000.0,7000.0);
		
				FlareLensSize(55.0,55.0);
				FlareNoRaytrace();
		
		Expl();
			// 5E07 is 50,000,000, so the flare element outlasts every other duration in these
			// files.
			Duration(5E07);
			Texture("FlareTex");
				TextureRepeat(1.0);
			TowardsToCamera(1);
			BlendMode(1);
			DepthTestDisable();
		
					Position();
						v(0.0, 0.0, 0.0);
					Rotation();
						v(0.0, 0.0, 0.0);
					Size();
						v(85.0, 85.0);
		

		LensFlare("FXTermoXL");
		
			Texture("FXTexFlaryGlow");
				Position();
					v(0.0, 0.0, 0.0);
				FlareLensCount(1);
				FlareFade(100.0,100.0);
				FlareRange(10000.0,7000.0);
		
				FlareLensSize(95.0,95.0);
				FlareNoRaytrace();
		
		Expl();
			Duration(5E07);
			Texture("FlareTex2");
				TextureRepeat(1.0);
			TowardsToCamera(1);
			BlendMode(1);
			DepthTestDisable();
		
					Position();
						v(0.0, 0.0, 0.0);
					Rotation();
						v(0.0, 0.0, 0.0);
					Size();
						// The only non-square flare element, at 65 by 200.
						v(65.0, 200.0);
		
		LensFlare("FXTermoXXL");
		
			Texture("FXTexFlaryGlow");
				Position();
					v(0.0, 0.0, 0.0);
				FlareLensCount(1);
				FlareFade(100.0,100.0);
				FlareRange(10000.0,7000.0);
		
				FlareLensSize(225.0,225.0);
				FlareNoRaytrace();
		
		Expl();
			Duration(5E07);
			Texture("FlareTex3");
				TextureRepeat(1.0);
			TowardsToCamera(1);
			BlendMode(1);
			DepthTestDisable();
		
					Position();
						v(0.0, 0.0, 0.0);
					Rotation();
						v(0.0, 0.0, 0.0);
					Size();
						v(100.0, 100.0);
			// Only FXTermoXXL has alpha keys: 1, 0.3, 1, which dip and then return to full.
			Alpha();
				v(1.0);
				v(0.3);
				v(1.0);
	}
};
