/**
 * Builds a set of named visual effect sequences for weapon flashes, bursts, smoke, an energy flash
 * and a plasma beam, all in the constructor of one object. Each Sequence call opens a named group
 * and SeqDuration sets its length. Each Expl call then starts a layer, and the calls after it set
 * that layer's texture, draw priority, camera facing, position, rotation, size, duration, alpha
 * and blend mode. The v and vDyn calls written after a setter such as Size or Alpha give that
 * setter's values. The calls must stay in order, because moving one carries it into another layer
 * or sequence.
 */
public class FXGrzebienR extends FX
{
	/**
	 * Every sequence is registered here, so each new instance runs the full list again.
	 */
	FXGrzebienR()
	{	
			// Short rifle flash with two layers. The first is a camera-facing star with a random
			// size between 20 and 30 and a random rotation from 0 to 360 on the third component.
			// The second is a flat flash, 24 by 30, whose alpha goes from 1 to 0 over 50.
			Sequence("FXGrzebienRifleShort");
			SeqDuration(50f);
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(20f, 30f);
				Alpha();
				v(1f);
				BlendMode(1);
				
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleShort");
				// Unlike the star above, this layer is set with TowardsToCamera(0).
				TowardsToCamera(0);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 97f);
				Size();
				v(24f, 30f);
				Duration(50f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);				
				
				
			// Silenced variant with a single flat layer. It is slightly larger (25 by 38), its
			// rotation range ends at 130, and its alpha starts at 0.7 instead of 1.
			Sequence("FXGrzebienRifleShortSilenced");
			SeqDuration(50f);
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				TowardsToCamera(0);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 130f);
				Size();
				v(25f, 38f);
				Duration(50f);
				Alpha();
				v(0.7);				
				v(0f);
				BlendMode(1);

			// Full rifle flash. A random-size flash (103.6 to 129.5) is followed by two Bok side
			// planes, each 222 by 111 and offset by -30 on the second component, with rotations
			// (90,-90,0) and (0,0,-90).
			Sequence("FXGrzebienRifle");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifle");
				TowardsToCamera(0);
				// TowardsToCamera is called again with 1 between Position and its value. The same
				// order recurs in every FXTexGrzebienRifle layer below, so keep those layers in
				// step when editing.
				Position();	
				TowardsToCamera(1);
				v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 193f);
				RandomSize();
				v(103.60000000000001, 129.5f);
				Duration(50f);
				// Three alpha keys are given here: 1, then 0.2, then 0, across the 50 duration.
				Alpha();
				v(1f);
				v(0.2);
				v(0f);
				BlendMode(1);


				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(90, -90, 0f);
				Size();
				v(222f, 111f);
				Alpha();
				v(1f);
				BlendMode(1);

				// Same as the side plane above except for its rotation of (0,0,-90).
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(0, 0, -90);
				Size();
				v(222f, 111f);
				Alpha();
				v(1f);
				BlendMode(1);				

				
			// Same layout as FXGrzebienRifle with different sizes: the flash ranges from 100 to
			// 150, and the side planes are 80 by 130 and 70 by 100 instead of both being 222 by
			// 111.
			Sequence("FXGrzebienRifleB");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifle");
				TowardsToCamera(0);
				Position();
				TowardsToCamera(1);
				v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 193f);
				RandomSize();
				v(100f, 150f);
				Duration(50f);
				Alpha();
				v(1f);
				v(0.2);
				v(0f);				
				BlendMode(1);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(90, -90, 0f);
				Size();
				v(80f, 130f);
				Alpha();
				v(1f);
				BlendMode(1);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(0, 0, -90f);
				Size();
				v(70f, 100f);
				Alpha();
				v(1f);
				BlendMode(1);				

			// Player-scale version of the rifle flash, with the flash between 28 and 35 and both
			// side planes at 60 by 30.
			Sequence("FXGrzebienRiflePlayer");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifle");
				TowardsToCamera(0);
				Position();
				TowardsToCamera(1);				
				v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 193f);
				RandomSize();
				v(28f, 35f);
				Duration(50f);
				Alpha();
				v(1f);
				v(0.2);
				v(0f);
				BlendMode(1);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(90, -90, 0f);
				Size();
				v(60f, 30f);
				Alpha();
				v(1f);
				BlendMode(1);
				
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, -30.0f, 0f);
				Rotation();	v(0, 0, -90f);
				Size();
				v(60f, 30f);
				Alpha();
				v(1f);
				BlendMode(1);
				

			// M60 flash. It matches the rifle flash, but the side planes are offset by 30 on the
			// third component instead of -30 on the second, and they are rotated (90,-180,90) and
			// (0,-90,0).
			Sequence("FXGrzebienM60");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifle");
				TowardsToCamera(0);
				Position();
				TowardsToCamera(1);
				v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 193f);
				RandomSize();
				v(103.60000000000001, 129.5f);
				Duration(50f);
				Alpha();
				v(1f);
				v(0.2);
				v(0f);
				BlendMode(1);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 30.0f);
				Rotation();	v(90, -180, 90);
				Size();
				v(222f, 111f);
				Alpha();
				v(1f);
				BlendMode(1);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 30.0f);
				Rotation();	v(0, -90, 0f);
				Size();
				v(222f, 111f);
				Alpha();
				v(1f);
				BlendMode(1);
				
			// Player-scale M60, which keeps the M60 plane offsets and rotations at 60 by 30.
			Sequence("FXGrzebienM60Player");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifle");
				TowardsToCamera(0);
				Position();
				TowardsToCamera(1);				
				v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 193f);
				RandomSize();
				v(28f, 35f);
				Duration(50f);
				Alpha();
				v(1f);
				v(0.2);
				v(0f);
				BlendMode(1);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 30.0f);
				Rotation();	v(90, -180, 90);
				Size();
				v(60f, 30f);
				Alpha();
				v(1f);
				BlendMode(1);
				
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 30.0f);
				Rotation();	v(0, -90, 0f);
				Size();
				v(60f, 30f);
				Alpha();
				v(1f);
				BlendMode(1);			

			// Large shotgun burst lasting 500. It has a flash that grows from 80 to 100 over 100,
			// a 300-long Silenced layer and a short star with a random size from 60 to 90.
			Sequence("FXGrzebienRifleShotgunB");
			SeqDuration(500f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleShort");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();				
				v(0f, 0f, 0f);
				v(0f, 0f, 70f);
				// The two Size values give a start of 80 by 80 and an end of 100 by 100.
				Size();
				v(80f, 80f);
				v(100f, 100f);				
				Duration(100f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);

				// The calls in this layer come in a different order, with Duration before Size and
				// BlendMode before Position, and there is no TowardsToCamera call. Its position
				// goes from 0 to 7 on the second component, and its alpha rises from 0 to 1, then
				// falls to 0.2 and 0.
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				Duration(300f);
				Size();
				v(70f, 70f);
				v(90f, 90f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();				
				v(0f, 0f, 0f);
				v(0f, 0f, 93f);
				Alpha();
				v(0f);
				v(1f);
				v(0.2);
				v(0f);				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Duration(50f);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(60f, 90f);
				Alpha();
				v(1f);
				BlendMode(1);				
			
			// Same three layers as FXGrzebienRifleShotgunB at about half the size. The flash goes
			// from 36 to 46, the Silenced layer from 40 to 60, and the star ranges from 30 to 40.
			Sequence("FXGrzebienRifleShotgun");
			SeqDuration(500f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleShort");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();				
				v(0f, 0f, 0f);
				v(0f, 0f, 70f);
				Size();
				v(36f, 36f);
				v(46f, 46f);				
				Duration(100f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				Duration(300f);
				Size();
				v(40f, 40f);
				v(60f, 60f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();				
				v(0f, 0f, 0f);
				v(0f, 0f, 93f);
				Alpha();
				v(0f);
				v(1f);
				v(0.2);
				v(0f);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Duration(50f);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(30f, 40f);
				Alpha();
				v(1f);
				BlendMode(1);				

			// Sniper flash lasting 70. It uses a fixed Rotation with two values, 0 and 78, instead
			// of RandomRotation, grows from 44 to 60 and keeps alpha at 1. A star from 40 to 50
			// goes with it.
			Sequence("FXGrzebienRifleSniper");
			SeqDuration(70f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleSniper");
				TowardsToCamera(0);
				Position();	v(0f, 0f, 0f);
				Rotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 78f);
				Size();
				v(44f, 44f);				
				v(60f, 60f);								
				Duration(50f);
				Alpha();
				v(1f);
				BlendMode(1);

				
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(40f, 50f);
				Alpha();
				v(1f);
				BlendMode(1);				

			// Heavy sniper burst lasting 900. It has a flash at a fixed rotation of 90 that grows
			// from 34 to 124 over 100 while fading to 0, a wide Silenced layer from 110 by 60 to
			// 150 by 110, and a star that lasts 150 and fades from 1 to 0.
			Sequence("FXGrzebienRifleSniperHeavy");
			SeqDuration(900f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleSniperHeavy");
				TowardsToCamera(0);
				Position();	v(0f, 0f, 0f);
				Rotation();
				v(0f, 0f, 90f);
				Size();
				v(34f, 34f);				
				v(124f, 124f);								
				Duration(100f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				Duration(300f);
				Size();
				v(110f, 60f);
				v(150f, 110f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();
				// Here the random rotation range runs from 93 to 99, not from 0 as in the other
				// layers.
				v(0f, 0f, 93f);
				v(0f, 0f, 99f);
				Alpha();
				v(0f);
				v(1f);
				v(0.3);
				v(0f);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Duration(150f);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(30f, 40f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);				

			// Heavy rifle burst. Its last two layers are the same as in
			// FXGrzebienRifleSniperHeavy, but the first layer uses the PistolHeavy texture, faces
			// the camera and has alpha keys 0.5, 1 and 0.
			Sequence("FXGrzebienRifleHeavy");
			SeqDuration(900f);


				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienPistolHeavy");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 70f);
				// Unlike the other RandomSize calls, this one is followed by two pairs, 33 by 38
				// and 55 by 66.
				RandomSize();
				v(33f, 38f);				
				v(55f, 66f);								
				Duration(100f);
				Alpha();
				v(0.5f);
				v(1f);				
				v(0f);
				BlendMode(1);
	
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				Duration(300f);
				Size();
				v(110f, 60f);
				v(150f, 110f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();				
				v(0f, 0f, 93f);
				v(0f, 0f, 99f);
				Alpha();
				v(0f);
				v(1f);
				v(0.3);
				v(0f);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Duration(150f);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(30f, 40f);
				Alpha();
				v(1f);
				v(0f);
				BlendMode(1);				
			

			// Machine gun burst lasting 1050. It has a random-size flash from 44 to 60 that fades
			// over 50, a 500-long Silenced layer and a star from 40 to 50.
			Sequence("FXGrzebienRifleMachineGun");
			SeqDuration(1050f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRifleHeavy");
				TowardsToCamera(0);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 93f);
				RandomSize();
				v(44f, 60f);				
				Duration(50f);
				Alpha();
				v(1f);
				v(0f);				
				BlendMode(1);	

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				// Compared with the shotgun smoke, this layer lasts longer (500), turns through up
				// to 193, and its alpha falls back to 0.7 after reaching 1 before dropping to 0.
				Duration(500f);
				Size();
				v(60f, 60f);
				v(70f, 70f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);				
				v(0f, 0f, 193f);
				Alpha();
				v(0f);
				v(1f);
				v(0.7);
				v(0f);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Duration(50f);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(40f, 50f);
				Alpha();
				v(1f);
				BlendMode(1);				

			// Walker flash. A star sized from 100 to 120 is combined with two Bok planes of 160 by
			// 80, offset by 80 on the third component and rotated (0,-95,0) and (90,0,90).
			Sequence("FXGrzebienWalker");
			SeqDuration(50f);

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienWalker1");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 360f);
				RandomSize();
				v(100f, 120f);
				Alpha();
				v(1f);
				BlendMode(1);				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 80.0f);
				Rotation();	v(0, -95, 0f);
				Size();
				v(160f, 80f);
				Alpha();
				v(1f);								
				BlendMode(1);
				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienBok");
				TowardsToCamera(0);								
				Position();	v(0f, 0f, 80.0f);
				Rotation();	v(90, 0, 90f);
				Size();
				v(160f, 80f);
				Alpha();
				v(1f);								
				BlendMode(1);	

			// Single-layer energy flash. It lasts 150 inside a sequence of 300, has a random size
			// from 100 to 160 and a random rotation up to 340.
			Sequence("FXCombEnergy");
			SeqDuration(300f);

				Expl();
				DrawPriority(12);
				Duration(150f);				
				Texture("FXTexElectroGrzebien");
				TowardsToCamera(1);
				Position();	v(0f, 0f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 340f);
				RandomSize();
				v(100f, 160f);
				Alpha();
				v(1f);								
				BlendMode(1);

			// Small robot flash. Its rotation goes from 0 to 180, its size goes 40, 60, 40, and
			// its alpha goes from 1 to 0.3 over 150.
			Sequence("FXGrzebienRobotMaly");
			SeqDuration(150f);
				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienRobot");
				TowardsToCamera(1);								
				Position();	v(0f, 0f, 0f);
				Rotation();	v(0, 0, 0f);
				v(0f, 0f, 180f);
				Size();
				v(40f, 40f);
				v(60f, 60f);
				v(40f, 40f);				
				Duration(150f);
				Alpha();
				v(1f);								
				v(0.3);
				BlendMode(1);

			// APC net burst lasting 1200. It has a ground explosion layer with no Position call
			// that grows from 70 to 90 and fades over 200, followed by a Silenced layer from 80 to
			// 120 with alpha keys 0, 1, 0.6 and 0.
			Sequence("FXGrzebienAPCNet");
			SeqDuration(1200f);
				Expl();
				DrawPriority(12);
				Texture("FXTexGroundGrenadeExpl");
				Duration(200f);
				BlendMode(1);
				Size();
				v(70f, 70f);
				v(90f, 90f);
				Alpha();
				v(1f);
				v(0f);				

				Expl();
				DrawPriority(12);
				Texture("FXTexGrzebienSilenced");
				Duration(450f);
				Size();
				v(80f, 80f);
				v(120f, 120f);
				BlendMode(1);
				Position();	v(0f, 0f, 0f);
				v(0f, 7f, 0f);
				RandomRotation();
				v(0f, 0f, 0f);
				v(0f, 0f, 93f);
				Alpha();
				v(0f);
				v(1f);
				v(0.6);
				v(0f);				
							

			// Plasma beam made of two red laser planes. Their size and position come from vDyn
			// with named values (fFXSizeX, fFXSizeY, fFXZero, fFXPosY) instead of fixed numbers.
			Sequence("FXBeamPlasma");
			SeqDuration(300);
			
			Expl();
			DrawPriority(12);
			TowardsToCamera(0);
			Texture("FXTexLaserBeamRed");
			// The rotation of this plane goes from (-90,0,0) to (-90,90,0).
			Rotation();	v(-90.0f, 0, 0);
			v(-90, 90, 0);
			Size();
			vDyn("fFXSizeX", "fFXSizeY");
			Position();	vDyn("fFXZero", "fFXZero", "fFXPosY");
			Duration(300f);
			BlendMode(1);


			// Second beam plane. It starts at the end rotation of the first plane, (-90,90,0), and
			// turns to (-90,180,0).
			Expl();
			DrawPriority(12);
			TowardsToCamera(0);
			Texture("FXTexLaserBeamRed");
			Rotation();	v(-90.0f, 90, 0);
			v(-90, 180, 0);
			Size();
			vDyn("fFXSizeX", "fFXSizeY");
			Position();	vDyn("fFXZero", "fFXZero", "fFXPosY");
			Duration(300f);
			BlendMode(1);			
			
	}
}
