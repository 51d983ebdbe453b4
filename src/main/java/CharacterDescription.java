/**
 * Plain data holder; unset reference fields stay null until filled.
 */
class CharacterDescription
{
	char			chInitial;
	int				nTexture;
	AnimActor		cActor = null;
	String			sTalkingHeadModuleClassName = null;
	String			sName = null;
	TalkingHeadModule		cTalkingHeadModule = null;
}
