/**
 * Registers seven engine effect sequences in one constructor. Each starts with Sequence and
 * SeqDuration, followed by Expl blocks that set a texture, duration, blend mode and values for
 * position, rotation, size and alpha, with each property call followed by its v calls (numbers) or
 * vDyn calls (value names). The first four sequences last 200 and pair two FXTexOdrzut planes with
 * glow elements. The two mothership sequences run for 1020 with long size and alpha lists, and the
 * last is a static glow lasting 60000.
 */
public class FXFlyingVehicleEngine extends FX
{
	FXFlyingVehicleEngine()
	{   //  FXFlyingEngine
		Sequence("FXFlyingEngine");
        SeqDuration(200);

		// The two FXTexOdrzut elements differ only in Y rotation, 90 here and 0 in the next block,
		// so they give two planes at right angles along the same Z path from -50 to -180.
		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(0,0,-50); v(0,0,-180);
		Rotation();     v(90, 90, -90);
		Size();          v(300, 150); v(150, 150);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(0,0,-50); v(0,0,-180);
		Rotation();     v(90, 0, -90);
		Size();          v(300, 150); v(150, 150);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		// This element sets a RandomRotation Z range of 0 to 50 and no Position. The fourth block
		// keeps the same 70 to 350 size growth but sits at Z -20 with camera facing off.
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(1);
        BlendMode(1);
		RandomRotation();
        v(0,0,0);v(0,0,50);
		Size();          v(70,70); v(350,350);
		Alpha();          v(1);        v(0);    
		
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(0,0,-20);
		Rotation();v(0,0,0);
		Size();          v(70,70); v(350,350);
		Alpha();          v(1);        v(0);    
		}
		
		//mala
		Sequence("FXFlyingEngineSmallerSyf");
        SeqDuration(200);

		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
		// Element for element, this sequence has the same layout as FXFlyingEngineSmaller10Times
		// below, with vDyn value names where that one has numbers, so edits to one should be
		// checked against the other.
		vDyn("fZero","fZero","fVal_5");
		vDyn("fZero","fZero","fVal_18");
		Rotation();     v(90, 90, -90);
		Size();      	vDyn("fVal_30", "fVal_15");vDyn("fVal_15", "fVal_15");
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
		vDyn("fZero","fZero","fVal_5");
		vDyn("fZero","fZero","fVal_18");
		Rotation();     v(90, 0, -90);
		Size();      	vDyn("fVal_30", "fVal_15");vDyn("fVal_15", "fVal_15");
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(1);
        BlendMode(1);
		RandomRotation();
        v(0,0,0);v(0,0,50);
		Size();          vDyn("fVal_7","fVal_7");vDyn("fVal_35","fVal_35");
		Alpha();          v(1);        v(0);    
		
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
		vDyn("fZero","fZero","fVal_2");
		Rotation();v(0,0,0);
		Size();          vDyn("fVal_7","fVal_7");vDyn("fVal_35","fVal_35");
		Alpha();          v(1);        v(0);    
		}
		
		
		//smaller 10 times
		Sequence("FXFlyingEngineSmaller10Times");
        SeqDuration(200);

		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        // Each number here is the first sequence's value divided by 10: -50 and -180 become -5 and
        // -18, 300 by 150 becomes 30 by 15, and 70 to 350 becomes 7 to 35; rotations, alphas and
        // durations are unchanged.
        v(0,0,-5); v(0,0,-18);
		Rotation();     v(90, 90, -90);
		Size();          v(30, 15); v(15, 15);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(0,0,-5); v(0,0,-18);
		Rotation();     v(90, 0, -90);
		Size();          v(30, 15); v(15, 15);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(1);
        BlendMode(1);
		RandomRotation();
        v(0,0,0);v(0,0,50);
		Size();          v(7,7); v(35,35);
		Alpha();          v(1);        v(0);    
		
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(0,0,-2);
		Rotation();v(0,0,0);
		Size();          v(7,7); v(35,35);
		Alpha();          v(1);        v(0);    
		}
		
		
		//smaller
		Sequence("FXFlyingEngineSmall");
        SeqDuration(200);

		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        // Here the exhaust planes move along X from 70 to 30 instead of along Z, and the pair is
        // split by a 90 rotation about X rather than Y.
        v(70,0,0); v(30,0,0);
		Rotation();     v(0, 0, 0);
		Size();          v(200, 100); v(100, 100);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexOdrzut");
		Duration(200);
		TowardsToCamera(0);
        BlendMode(1);
		Position();
        v(70,0,0); v(30,0,0);
		Rotation();     v(90, 0, 0);
		Size();          v(200, 100); v(100, 100);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexHueyEngine");
		Duration(200);
		TowardsToCamera(0);
		BlendMode(1);
		Position();
        v(-5,0,0);
		Rotation();     v(0, 60, 90);
		Size();          v(60, 90); v(30, 50);
		Alpha();          v(1);   v(0.1);    v(0);
		}
		Expl();{
		Texture("FXTexFlyerEngine");
		Duration(200);
		TowardsToCamera(1);
        BlendMode(1);
		Position();
        v(0,0,0);
		Rotation();     v(0, 0, 0);
		Size();          v(30, 30); v(180, 180);
		Alpha();          v(1);        v(0);    
		}
	//stolicowy dla Mothershipów
		Sequence("FXFlyingEngineMothership");
        SeqDuration(1020);

		Expl();{
		Texture("FXTexSpaceEngine");
		TextureRepeat(5);
		Duration(1020);
		TowardsToCamera(0);
        BlendMode(1);
		RandomRotation();
        v(0,0,0);v(0,0,50);
		Position();
        v(0,0,-700);
		// There are 32 size pairs, each 5000 plus an offset from the cycles 0, 300, 100, 400, 50,
		// 370, 200, 450 and 0, 300, 100, 400, 20, 300, 130, 400, so sizes stay between 5000 and
		// 5450.
		Size();          v(5000, 5000);v(5300, 5300);v(5100, 5100);v(5400, 5400);v(5050, 5050);v(5370, 5370);v(5200, 5200);v(5450, 5450);
		v(5000, 5000);v(5300, 5300);v(5100, 5100);v(5400, 5400);v(5020, 5020);v(5300, 5300);v(5130, 5130);v(5400, 5400);
		v(5000, 5000);v(5300, 5300);v(5100, 5100);v(5400, 5400);v(5050, 5050);v(5370, 5370);v(5200, 5200);v(5450, 5450);
		v(5000, 5000);v(5300, 5300);v(5100, 5100);v(5400, 5400);v(5020, 5020);v(5300, 5300);v(5130, 5130);v(5400, 5400);
		// The 24 alpha values start and end at 0.5 and stay between 0.6 and 1 in between.
		Alpha();          v(0.5);        v(0.9);v(1);v(0.8);v(1);v(0.6);v(1);v(1);v(0.75);v(1);v(0.95);
		v(0.8);v(1);v(0.6);v(1);v(1);v(0.6);v(0.9);v(1);v(0.75);v(1);v(0.95);v(0.9);v(0.5);
		}
		Sequence("FXFlyingEngineMothershipSmall");
        SeqDuration(1020);

		Expl();{
		Texture("FXTexSpaceEngine");
		TextureRepeat(5);
		Duration(1020);
		TowardsToCamera(0);
        BlendMode(1);
		RandomRotation();
        v(0,0,0);v(0,0,50);
		Position();
        v(0,0,-700);
		// Same offsets as the larger mothership on a base of 3000, so 5370 there becomes 3370
		// here, with a range of 3000 to 3450; the 24 alpha values differ in a few places, such as
		// 0.7 for 0.9 in second place.
		Size();          v(3000, 3000);v(3300, 3300);v(3100, 3100);v(3400, 3400);v(3050, 3050);v(3370, 3370);v(3200, 3200);v(3450, 3450);
		v(3000, 3000);v(3300, 3300);v(3100, 3100);v(3400, 3400);v(3020, 3020);v(3300, 3300);v(3130, 3130);v(3400, 3400);
		v(3000, 3000);v(3300, 3300);v(3100, 3100);v(3400, 3400);v(3050, 3050);v(3370, 3370);v(3200, 3200);v(3450, 3450);
		v(3000, 3000);v(3300, 3300);v(3100, 3100);v(3400, 3400);v(3020, 3020);v(3300, 3300);v(3130, 3130);v(3400, 3400);
		Alpha();          v(0.5);        v(0.7);v(1);v(0.8);v(1);v(0.6);v(1);v(1);v(0.75);v(1);v(0.95);
		v(0.7);v(1);v(0.8);v(1);v(1);v(0.6);v(0.9);v(1);v(0.75);v(1);v(0.95);v(1);v(0.5);
		}
		Sequence("FXHueyGlow");
        // One element whose sequence and element duration are both 60000, with a single 17 by 17
        // size and a single alpha of 1, so the glow holds constant.
        SeqDuration(60000);

		Expl();
        {
            Texture("FlareTex3");
            Duration(60000);
            TowardsToCamera(1);
            BlendMode(1);
            Rotation();v(0,0,0);
            Position();
            v(0,0,0);
            Size();
            v(17,17);
            Alpha();v(1);
        };
	}
};
