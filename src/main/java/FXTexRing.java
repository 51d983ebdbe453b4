/**
 * Registers a batch of effect textures with the FXTexture base, each as a Texture name followed by
 * the File it loads and the region it uses. Most entries take one region through Rect. The two
 * bird entries use MultiRect instead. FX sequences look textures up by these name strings, so a
 * renamed entry no longer matches the sequences that use it.
 */
public class FXTexRing extends FXTexture
{

	FXTexRing()
	{
		Texture("FXTexStrumien");
		File("Data/Textures/FX/pyl_strumien.png");
		Rect(0,0,256,512);
		
		Texture("FXTexPyl");
		File("Data/Textures/FX/CH_FX_Pyl.png");
		Rect(0,0,128,128);

		Texture("FXBirds01");
		File("Data/Textures/FX/ptoki01.png");
		// FXBirds01 and FXBirds02 pass identical MultiRect numbers, so both sheets are read with
		// the same layout.
		MultiRect(0,0,32,32,512,512);

		Texture("FXBirds02");
		File("Data/Textures/FX/ptoki02.png");
		MultiRect(0,0,32,32,512,512);


		Texture("FXTexRing");
		File("Data/Textures/FX/CH_FX_Ring.png");
		Rect(0,0,512,512);

		Texture("FXTexRing2");
		File("Data/Textures/FX/CH_FX_Ring2.png");
		Rect(0,0,256,256);
		
		Texture("FXTexRingEMP");
		File("Data/Textures/FX/CH_FX_RingEMP.png");
		Rect(0,0,512,512);

		Texture("FXTexRing2EMP");
		File("Data/Textures/FX/CH_FX_Ring2EMP.png");
		Rect(0,0,256,256);	
		
		Texture("FXTexSpawnRing");
		File("Data/Textures/FX/CH_FX_SpawnRing.png");
		Rect(0,0,256,256);

		Texture("FXTexSunGlow");
		File("Data/Textures/FX/CH_FX_SunGlow.png");
		Rect(0,0,256,256);
		
		
		Texture("FXBoom2");
		File("Data/Textures/FX/boom2.png");
		Rect(0,0,256,256);

		Texture("FXBoom3");
		File("Data/Textures/FX/boom3.png");
		Rect(0,0,256,256);
		

		Texture("FXBoom4");
		File("Data/Textures/FX/boom4.png");
		Rect(0,0,256,256);


		Texture("FXBoom5");
		File("Data/Textures/FX/boom5.png");
		Rect(0,0,256,256);


	}
};
