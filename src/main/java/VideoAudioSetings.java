/*
 * Keeps audio and video options in static fields shared across the program, fills them from
 * keyword files and writes them back out. LoadAudio and LoadVideo each run ParseFile on a file
 * name and walk the returned keyword chain. For each keyword they recognise, they copy its first
 * integer parameter into the matching field. SaveSetings writes one text file holding both groups:
 * a block of !Name(i) header lines for every key, then one Name(value) line per key, so a file it
 * writes can be given to either loader. Booleans are saved as 1 or 0 and read back as true for any
 * nonzero value.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class VideoAudioSetings extends GameObject
{
	/**
	 * These fields start at 0 or false and keep those values until a loader finds the matching
	 * keyword; a key missing from the file leaves its field unchanged.
	 */
	static int iVolume_Speech = 0;
	static int iVolume_FX = 0;
	static int iVolume_Music = 0;
	static int iSound_Quality = 0;
	static boolean bEAX = false;

	static int iVideoMode = 0;
	static int iBpp = 0;
	static int iTreesQuality = 0;
	static int iTerrainQuality = 0;
	static int iObjectsQuality = 0;
	static int iTexturesQuality = 0;
	static int iFXQuality = 0;
	static int iVisiblityRange = 0;
	static boolean bLighting = false;
	static int iBrightness = 0;
	static boolean bAdvancedPhysics = false;

	static void LoadAudio( String sFileName )
	{
		ParseKeyword Root = ParseFile( sFileName );
		if ( Root != null )
		{
			// Each key is tested against every name with separate ifs rather than else-if, so a
			// keyword repeated in the file overwrites earlier values and the last one wins;
			// unknown keywords, including the video ones, are passed over.
			for ( ParseKeyword Key = Root; Key != null; Key = Key.GetNext() )
			{
				if ( Key.Equals( "VolumeSpeech" ) )
					iVolume_Speech = Key.GetIParam( 0 );

				if ( Key.Equals( "VolumeFX" ) )
					iVolume_FX = Key.GetIParam( 0 );

				if ( Key.Equals( "VolumeMusic" ) )
					iVolume_Music = Key.GetIParam( 0 );

				if ( Key.Equals( "SoundQuality" ) )
					iSound_Quality = Key.GetIParam( 0 );

				// Any nonzero parameter turns the flag on, so EAX(1) and EAX(5) both give true and
				// only EAX(0) gives false.
				if ( Key.Equals( "EAX" ) )
					bEAX = ( Key.GetIParam( 0 ) != 0 ) ? true : false;
			}

			// The chain is freed only after the loop has read every key from it.
			Root.delete();
		}
		else
		{
			// When ParseFile returns null the failure is logged and all audio fields keep their
			// previous values.
			CrashLog( "No file !\n" );
		}
	}
	static void LoadVideo( String sFileName )
	{
		ParseKeyword Root = ParseFile( sFileName );
		if ( Root != null )
		{
			// This is the same walk as LoadAudio, over the video keys; audio keywords in a shared
			// file are ignored here, and the last occurrence of a repeated key wins.
			for ( ParseKeyword Key = Root; Key != null; Key = Key.GetNext() )
			{
				if ( Key.Equals( "VideoMode" ) )
					iVideoMode = Key.GetIParam( 0 );

				if ( Key.Equals( "Bpp" ) )
					iBpp = Key.GetIParam( 0 );

				if ( Key.Equals( "TreesQuality" ) )
					iTreesQuality = Key.GetIParam( 0 );

				if ( Key.Equals( "TerrainQuality" ) )
					iTerrainQuality = Key.GetIParam( 0 );

				if ( Key.Equals( "ObjectsQuality" ) )
					iObjectsQuality = Key.GetIParam( 0 );

				if ( Key.Equals( "TexturesQuality" ) )
					iTexturesQuality = Key.GetIParam( 0 );

				if ( Key.Equals( "FXQuality" ) )
					iFXQuality = Key.GetIParam( 0 );

				if ( Key.Equals( "VisiblityRange" ) )
					iVisiblityRange = Key.GetIParam( 0 );

				if ( Key.Equals( "Lighting" ) )
					bLighting = ( Key.GetIParam( 0 ) != 0 ) ? true : false;

				if ( Key.Equals( "Brightness" ) )
					iBrightness = Key.GetIParam( 0 );

				if ( Key.Equals( "AdvancedPhysics" ) )
					bAdvancedPhysics = ( Key.GetIParam( 0 ) != 0 ) ? true : false;
			}

			Root.delete();
		}
		else
		{
			CrashLog( "No file !\n" );
		}
	}
	static void SaveSetings( String sFileName )
	{
		try
		{
			// FileWriter creates or truncates the file, so each call rewrites the whole file from
			// the current static values rather than merging with the old content.
			BufferedWriter Buff = new BufferedWriter( new FileWriter( sFileName ) );

			// The header block has one !Name(i) line per key, audio then video, with two blank
			// lines between groups; the names must match the strings the loaders compare against,
			// or a saved value will not be read back.
			String sBuffor = "!VolumeSpeech(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!VolumeFX(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!VolumeMusic(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!SoundQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!EAX(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			Buff.newLine();
			Buff.newLine();

			sBuffor = "!VideoMode(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!Bpp(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!TreesQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!TerrainQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!ObjectsQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!TexturesQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!FXQuality(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!VisiblityRange(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!Lighting(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!Brightness(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "!AdvancedPhysics(i)";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			Buff.newLine();
			Buff.newLine();

			// The value block follows in the same order; for example an iVolume_Music of 70 is
			// written as VolumeMusic(70), which LoadAudio reads back as 70.
			sBuffor = "VolumeSpeech(" + iVolume_Speech + ")";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "VolumeFX(" + iVolume_FX + ")";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "VolumeMusic(" + iVolume_Music + ")";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			sBuffor = "SoundQuality(" + iSound_Quality + ")";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();

			// Booleans are stored as 1 or 0, matching the nonzero test in the loaders.
			sBuffor = "EAX(" + (( bEAX ) ? 1 : 0 ) + ")";
			Buff.write( sBuffor, 0, sBuffor.length() );
			Buff.newLine();
			Buff.newLine();
			Buff.newLine();

				sBuffor = "VideoMode(" + iVideoMode + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "Bpp(" + iBpp + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "TreesQuality(" + iTreesQuality + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "TerrainQuality(" + iTerrainQuality + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "ObjectsQuality(" + iObjectsQuality + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "TexturesQuality(" + iTexturesQuality + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "FXQuality(" + iFXQuality + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "VisiblityRange(" + iVisiblityRange + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "Lighting(" + (( bLighting ) ? 1 : 0 ) + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "Brightness(" + iBrightness + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				sBuffor = "AdvancedPhysics(" + (( bAdvancedPhysics ) ? 1 : 0 ) + ")";
				Buff.write( sBuffor, 0, sBuffor.length() );
				Buff.newLine();
				Buff.newLine();

			Buff.close();
		}
		catch ( IOException e )
		{
			// An IOException is logged with its message and not rethrown, so callers get no sign
			// that saving failed.
			Log( "ERROR definig sequences" + e.getMessage() );
		}
	}
}
