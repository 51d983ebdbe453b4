/**
 * Draws progress using the focus texture. In discrete mode the width is split into m_nRange child
 * cells with m_nSeparator gaps, and the first m_nCurPos cells are shown. In continuous mode one
 * child window is widened, and its texture is cropped, in proportion to m_nCurPos / m_nRange. Init
 * needs a focus texture; it sets the type and calls SetRange, which builds the cells and calls
 * UpdateProgress. SetProgressPos clamps the position and redraws, and OnDestroy detaches and
 * deletes the cells.
 */
public class UIProgressBar extends UIControlObject
{
	static final int _TYPE_DISCRETE = 0; // czy wartosci calkowite
	static final int _TYPE_CONTINUOUS = 1; // czy wartosci ciagle

	/**
	 * Cell windows ordered left to right; a continuous bar uses only element 0.
	 */
	java.util.Vector vProgress = new java.util.Vector();
	int m_nProgressType; // 0-dyskretny 1-ciagly
	int m_nRange = 0; // liczba komorek na ktore sie dzieli
	int m_nSeparator = 1; // separator miedzy komorkami
	float m_fDiscreteWidth;
	int m_nCurPos = 0; // aktualna pozycja ( ilosc komorek wyswietlanych )

	boolean Load(ParseKeyword key)
	{
		super.Load(key);
		return true;
	}

	void Init(int nProgressType, int nRange)
	{
		m_bCanFocus = false;
		if(m_cFocusTexture == null)
			return;
		if(m_cFocusTexture.m_rRect == null)
			m_cFocusTexture.m_rRect = new Rect(0.0F, 0.0F, 1.0F, 1.0F);
		m_nProgressType = nProgressType;
		SetRange(nRange);
	}

	void SetRange(int nNewRange)
	{
		// The cells are rebuilt only when the cell count or the current range differs from the new
		// range; a continuous bar keeps one cell, so any range other than 1 passes this test.
		if(vProgress.size() != nNewRange || m_nRange != nNewRange)
			if(m_nProgressType != _TYPE_CONTINUOUS) // czy podzial
			{
				int nPrgCount = vProgress.size();
				Vector size = GetSize();
				// A zero-length size means layout has not run yet, so OnSizeAndPos is called first
				// to avoid zero-width cells.
				if(size.Len() == 0.0F)
				{
					OnSizeAndPos();
					size = GetSize();
				}
				// Example: width 100, range 5, separator 1 gives (100 - 4) / 5 = 19.2 per cell at
				// x = 0, 20.2, 40.4, 60.6 and 80.8, so the last cell ends at 100.
				m_fDiscreteWidth = (size.fX - (nNewRange - 1) * m_nSeparator) / nNewRange;
				Vector pos = new Vector();

				// All cells start hidden, and UpdateProgress shows the first m_nCurPos; cells left
				// over from a larger range stay hidden in the vector, because UpdateProgress only
				// visits the first m_nRange.
				Window progress;
				int i;
				// ukrywamy istniejace komorki
				for( i = 0; i < nPrgCount; i++)
				{
					progress = (Window) vProgress.elementAt(i);
					progress.Hide();
				}
				// tworzymy nowe komorki
				for(i = nPrgCount; i < nNewRange; i++)
				{
					progress = (Window) CreateObject("Window");
					AddChild(progress);
					// When the texture fails, the texture is reloaded once, guarded by
					// m_bReloadingTexture, and SetRange runs again, skipping the rest of this
					// call; a later failure falls through and the cell is kept.
					if(!progress.SetTexture(m_cFocusTexture.m_nId, m_cFocusTexture.GetLogicRect()))
						if(!m_bReloadingTexture)
						{
							CrashLog("SetTexture: false "+m_cFocusTexture.m_nId);
							m_bReloadingTexture = true;
							LoadTexture(m_cFocusTexture);
							CrashLog("  po przeladowaniu "+m_cFocusTexture.m_nId);
							SetRange(nNewRange);
							return;
						}
					progress.Hide();
					progress.ProcessMouse(false);
					vProgress.addElement(progress);
				}
				// aktualizuj polozenie i rozmiar komorek
				for(i = 0; i < nNewRange; i++)
				{
					progress = (Window) vProgress.elementAt(i);
					progress.SetSize(new Vector(m_fDiscreteWidth, size.fY, 0.0F));
					progress.SetRelativePos(pos);
					pos.fX = pos.fX + m_fDiscreteWidth + m_nSeparator;
				}

			}
			else if(vProgress.size() == 0)
			{
				// "ciagle" w przypadku tej procedury tworzymy jedna
				// komorke o maxymalnej dlugosci i szerokosci.
				Window progress;
				progress = (Window) CreateObject("Window");
				AddChild(progress);
				progress.SetSize(new Vector(100.0F, 100.0F, 0.0F)); //zeby nie powstalo 0
				// A nonzero frame corner size selects a framed texture with those corner
				// dimensions; otherwise a plain texture is used.
				if(m_vFrameCornerSize != null && m_vFrameCornerSize.Len() > 0.0F)
				{
					if(!progress.SetFrameTexture(m_cFocusTexture.m_nId, m_cFocusTexture.GetLogicRect(), (int) m_vFrameCornerSize.fX, (int) m_vFrameCornerSize.fY))
						if(!m_bReloadingTexture)
						{
							CrashLog("SetTexture: false "+m_cFocusTexture.m_nId);
							m_bReloadingTexture = true;
							LoadTexture(m_cFocusTexture);
							SetRange(nNewRange);
							return;
						}

				}
				else if(!progress.SetTexture(m_cFocusTexture.m_nId, m_cFocusTexture.GetLogicRect()))
					if(!m_bReloadingTexture)
					{
						CrashLog("SetTexture: false "+m_cFocusTexture.m_nId);
						m_bReloadingTexture = true;
						LoadTexture(m_cFocusTexture);
						CrashLog("  po przeladowaniu "+m_cFocusTexture.m_nId);
						SetRange(nNewRange);
						return;
					}
				progress.SetRelativePos(new Vector());
				progress.Show();
				progress.ProcessMouse(false);
				vProgress.addElement(progress);
			}
		// Also reached when nothing was rebuilt, for example when a continuous bar already has its
		// cell.
		m_nRange = nNewRange;
		UpdateProgress();
	}

	void SetProgressPos(int nNewPos)
	{
		if(nNewPos == m_nCurPos)
			return;
		// Example with range 10: 12 becomes 10 and -3 becomes 0.
		if(nNewPos > m_nRange)
			nNewPos = m_nRange;
		if(nNewPos < 0)
			nNewPos = 0;
		m_nCurPos = nNewPos;
		UpdateProgress();
	}

	String RectToString(Rect rect)
	{
		return new String("(l:" + rect.fLeft + " t: " + rect.fTop + " r: " + rect.fRight + " b: " + rect.fBottom + ")");
	}

	void UpdateProgress()
	{
		Window progress = null;
		if(m_nProgressType != _TYPE_CONTINUOUS)
		{
			for(int i = 0; i < m_nRange; i++)
			{
				progress = (Window) vProgress.elementAt(i);
				if(progress != null)
					if(i < m_nCurPos)
						progress.Show();
					else
						progress.Hide();
			}

		}
		else
		{
			Vector size = GetSize();
			// Example: texture rect 0 to 128 in a 256-wide texture with range 4 gives 0.125
			// texture units per step, so position 2 crops at u = 0.25; a 200-wide bar gives 50 px
			// per step, 100 px in total.
			float fTexUnitWidth = (m_cFocusTexture.m_rRect.fRight - m_cFocusTexture.m_rRect.fLeft) / m_cFocusTexture.m_fWidth / (float)m_nRange;
			float fUnitWidth = size.fX / (float)m_nRange;
			progress = (Window) vProgress.elementAt(0);
			if(progress != null)
			{
				// With frame corners set, the texture coordinates are left unchanged and only the
				// size tracks the position.
				if(m_vFrameCornerSize == null)
				{
					Rect rect = new Rect(m_cFocusTexture.m_rRect.fLeft / m_cFocusTexture.m_fWidth, m_cFocusTexture.m_rRect.fTop / m_cFocusTexture.m_fHeight, m_cFocusTexture.m_rRect.fLeft / m_cFocusTexture.m_fWidth + ((float)(m_nCurPos) * fTexUnitWidth), m_cFocusTexture.m_rRect.fBottom / m_cFocusTexture.m_fHeight);
					progress.SetTextureCoords(rect);
				}
				progress.SetSize(new Vector(fUnitWidth * (float)m_nCurPos, size.fY, 0.0F));
				progress.Show();
			}
		}
	}

	public void OnDestroy()
	{
		int iElem;
		Window progress;
		// Each cell is detached and deleted before the vector is cleared and the base class is
		// destroyed.
		for(iElem = 0; iElem < vProgress.size(); iElem++)
		{
			progress = (Window) vProgress.elementAt(iElem);
			if(progress != null)
			{
				progress.DetachFromParent();
				progress.delete();
				progress = null;
			}
		}
		vProgress.removeAllElements();
		super.OnDestroy();
	}
}
