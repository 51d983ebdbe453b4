/**
 * Uses ChromeModulePreMission's behaviour unchanged, under another class name.
 */
public class ChromeModuleStart extends ChromeModulePreMission
{
}
