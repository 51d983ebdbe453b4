/**
 * Plays the intro films before the menu, one after another, in a full-screen IntroMovieWindow.
 * Each film ends through the window's OnMovieFinished, which calls NextMovie here; Esc, Space or
 * Enter skips the film playing. After the last one the module hands over to the menu.
 */
public class MovieModule extends GameModule
{
	static final String[] s_aIntroMovies =
	{
		"Data/Films/Intro.avi"
	};

	IntroMovieWindow m_cMovieWindow = null;
	/**
	 * Index of the film playing, -1 before the first.
	 */
	int m_nMovie = -1;
	boolean m_bFinished = false;

	public void OnCreate()
	{
		super.OnCreate();
		// The window is made here, hidden, and shown only when the module activates.
		m_cMovieWindow = (IntroMovieWindow) CreateObject("IntroMovieWindow");
		m_cMovieWindow.SetModule(this);
		AddSprite(m_cMovieWindow);
		m_cMovieWindow.SetPos(new Vector(0, 0, 0));
		// The window is sized to the screen as it is at creation.
		m_cMovieWindow.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		m_cMovieWindow.Hide();
	}

	/**
	 * Subclasses override this to play other films; NextMovie always reads the list through it.
	 */
	String[] GetMovies()
	{
		return s_aIntroMovies;
	}

	public void OnActivate()
	{
		TimerStart();
		// the films take the keys alone: a level under the outro must not get Esc as its own
		RegisterKeyRequestExclusive();
		m_cMovieWindow.Show();
		m_cMovieWindow.MoveTop();
		NextMovie();
	}

	/**
	 * Callback of every film: starts the next one, or finishes after the last.
	 */
	void NextMovie()
	{
		// Once finished, late or queued callbacks do nothing, so MoviesFinished runs only once.
		if (m_bFinished)
			return;
		// With an empty list, the first call finishes at once.
		m_nMovie++;
		if (m_nMovie < GetMovies().length)
			m_cMovieWindow.PlayAVI(GetMovies()[m_nMovie], 1, "NextMovie");
		else
			MoviesFinished();
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Esc, Space or Enter skips the film; the stopped film sends no callback of its own
		if (bKeyState && (nKeyCode == 1 || nKeyCode == 57 || nKeyCode == 28 || nKeyCode == 156))
		{
			m_cMovieWindow.StopAVI();
			// A NextMovie still queued is dropped before a new one is queued, so a skip moves on
			// by a single film.
			DisableCallMethod("NextMovie");
			CallMethodIn("NextMovie", 0.0f);
		}
	}

	/**
	 * Clears the screen and goes to the menu.
	 */
	void MoviesFinished()
	{
		m_bFinished = true;
		// The keys are given back before the module deactivates.
		UnregisterKeyRequestExclusive();
		m_cMovieWindow.Hide();
		Deactivate();
		// The menu is made only under a ChromeGame.
		if (Game.cSingleton instanceof ChromeGame)
			((ChromeGame) Game.cSingleton).CreateMenu();
	}
}
