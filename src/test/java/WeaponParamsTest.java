/*
 * Writes a one-line Weapons.scr, parses it and hands the key to the rifle class. It then checks
 * that a new rifle's AI parameters carry the value.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The weapon script's setters, as ChromeGame.LoadWeaponParams hands each key of Weapons.scr on. */
class WeaponParamsTest
{
	@TempDir
	Path m_cDir;

	@Test
	void aiBurstFireDelayReachesTheRifle() throws Exception
	{
		Path cFile = m_cDir.resolve("Weapons.scr");
		Files.writeString(cFile, "SetAIBurstFireDelay(3.5)\n");
		ParseKeyword cKey = GameObject.ParseFile(cFile.toString());
		try
		{
			ChromeGame.PerformWeaponCommand(WeaponRifle.class, cKey);
			WeaponRifle cRifle = new WeaponRifle();
			cRifle.SetAIParams();
			assertEquals(3.5f, cRifle.fAIBurstFireDelay);
		}
		finally
		{
			// The class-wide delay outlives this test in the same JVM, so it is set back even when
			// the check fails.
			WeaponRifle.setaiburstfiredelay(1.1f);
		}
	}
}
