/**
 * The outro film at the end of the campaign; when it ends the level that started it shows the
 * end credits.
 */
public class MovieModuleOutro extends MovieModule
{
	static final String[] s_aOutroMovies =
	{
		"Data/Films/Outro.avi"
	};

	/**
	 * The level module that gets ShowEndCredits.
	 */
	GameObject cCallback = null;

	String[] GetMovies()
	{
		return s_aOutroMovies;
	}

	void MoviesFinished()
	{
		m_bFinished = true;
		UnregisterKeyRequestExclusive();
		m_cMovieWindow.Hide();
		Deactivate();
		// Without a callback the outro just ends. Unlike the intro, no menu is made here.
		if (cCallback != null)
			cCallback.CallMethodIn("ShowEndCredits", 0.0f);
	}
}
