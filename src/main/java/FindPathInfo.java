/**
 * Holds two step counts, iRealSteps and iWPSteps, both zero until assigned.
 */
class FindPathInfo
{
	int iRealSteps = 0;
	int iWPSteps = 0;

	int GetRealSteps() { return iRealSteps; }
	int GetWPSteps() { return iWPSteps; }
}
