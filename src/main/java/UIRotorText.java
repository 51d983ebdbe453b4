/**
 * Zawiera grupę kontrolek UIStatic, które są umieszczane na mapie.
 */
public class UIRotorText extends UserInterface
{

// Statyczne

	/**
	 * Wartość znacznikowa ramienia tekstu.
	 */
	protected static final float _TEXT_ARM      = -1.f;

	/**
	 * Pełny kąt obrotu w kole.
	 */
	protected static final float _FULL_ANGLE    = 360;
	/**
	 * Współczynnik, który pozwala na umiejscowienie tekstu bliżej znacznika.
	 */
	protected static final float _ARM_COEF = 15.f;

// ELEMENTY DINAMICZNE

	/**
	 * Lista na kontrolki.
	 */
	protected java.util.Vector m_cElements;

	/**
	 * Ramię rotora.
	 */
	protected Vector m_vArm;
	
	protected float m_fArmLength;

	/**
	 * Kontrolka bazowa, na podstawie której tworzone są elementy.
	 */
	protected UIStatic m_cBase;
	protected UIStatic m_cPointer;
	protected UIStatic m_cLocationPoint;

	/**
	 * Pozycja kontrolki rotora.
	 */
	protected Vector m_vRotorPos;
	/**
	 * Rozmiar kontrolki rotora.
	 */
	protected Vector m_vRotorSize;


	/**
	 * Informacja o tym, czy <i>OnFrame()</i> wywoła po raz pierwszy
	 * <i>OnElementsPositionsUpdate()</i>.
	 */
	protected boolean m_bElementsPositionsUpdated;


	public UIRotorText()
	{
		m_cElements = null;
		m_vArm = null;
		m_fArmLength = -1.f;
		m_cElements = null;
		m_cBase = null;
		m_cPointer = null;
		m_cLocationPoint = null;
		m_vRotorPos = null;
		m_vRotorSize = null;

		m_bElementsPositionsUpdated = false;
	}

	void OnCreate()
	{
		ActivateOnModule();
		super.OnCreate();
	}


	/**
	 * Wczytywanie kontrolki oraz elementów bazowych.
	 */
	boolean Load(ParseKeyword wndKey)
	{
		super.Load(wndKey);

		LoadBaseButton();
		
		return true;
	}

	/**
	 * Pobranie i ukrycie kontrolek bazowych.
	 */
	protected void LoadBaseButton()
	{
		// These controls serve only as templates and stay hidden. Each RotorTextElement copies
		// them.
		m_cBase = (UIStatic)GetElem("ID_BASE");
		m_cBase.SetVisible(false);
		m_cPointer = (UIStatic)GetElem("ID_BASE_POINT");
		m_cPointer.SetVisible(false);
		m_cLocationPoint = (UIStatic)GetElem("ID_OBJECT_POINT");
		m_cLocationPoint.SetVisible(false);
	}

	int _idx = 0;
	/**
	 * Dodaje nową kontrolkę z tekstem pod kątem 0.
	 *
	 * @param sName Tekst kontrolki.
	 *
	 * @return Pozycja elementu w liście.
	 */
	int AddElem(String sName)
	{
		return AddElem(sName, 0.0f, null);
	}

	/**
	 * Dodawanie nowej kontrolki na mapę. Element zostanie powielony na podstawie innego (<i>m_cBase</i>).
	 *
	 * @param sName
	 * @param fAngle
	 */
	int AddElem(String sName, float fAngle, DefLocation cLocation)
	{
		RotorTextElement cElem = new RotorTextElement();

		cElem.AddElem(sName, fAngle, null, cLocation);
		// cElem.AddElem is called before this line and may create m_cElements when it is null, so
		// this addElement call depends on it.
		m_cElements.addElement(cElem);
		// m_nIndex is a running id that is never reused. RemoveElem matches on it, while other
		// methods take a list position, and the two differ once anything has been removed.
		cElem.m_nIndex = _idx;
		++_idx;
		
		// Returns the list position, not the id stored in m_nIndex.
		return m_cElements.indexOf(cElem);
	}
	
	RotorTextElement GetElem(int nElem)
	{
		return (RotorTextElement)m_cElements.elementAt(nElem);
	}

	void RemoveElem(int nElemIdx)
	{
		for (int i = 0; i < m_cElements.size(); ++i)
		{
			RotorTextElement cElem = (RotorTextElement)m_cElements.elementAt(i);
			if (cElem.m_nIndex == nElemIdx)
			{
				cElem.delete();
				// After a removal, the next element shifts into slot i and is skipped. Ids are
				// unique, so at most one element matches anyway.
				m_cElements.removeElement(cElem);
			}
		}
	}

	/**
	 * Metoda jest wywoływana co klatkę
	 */
	public void OnFrame()
	{
		// Nothing is updated until the control is initialised, which also delays the one-time
		// position capture.
		if (!m_bInited)
			return;

		super.OnFrame();

		if (false == m_bElementsPositionsUpdated)
		{
			OnElementsPositionsUpdate();
			m_bElementsPositionsUpdated = true;
		}
	}


	/**
	 * Zapamiętanie pozycji i rozmiaru rotora oraz wyznaczenie ramienia,
	 * jednorazowo po inicjalizacji.
	 */
	void OnElementsPositionsUpdate()
	{
		// Runs only once after initialisation, so the rotor position and size are captured a
		// single time.
		if( m_bInited && ( false == m_bElementsPositionsUpdated ) )
		{
			m_vRotorPos = GetPos();
			m_vRotorSize = GetSize();

			// Definiowanie promienia "lufy" ekranu
			if( m_vArm == null )
				m_vArm = new Vector(GetSize().fX / 2.f, 0.f, 0.f);
			// The arm is half the rotor width along X unless it was set earlier.
			m_fArmLength = m_vArm.Len();
		}
	}
	
	float GetResCoeffX()
	{
		// Screen scale relative to a width of 800. Example: at 1024, the factor is 1.28.
		return GetScreenWidth() / 800.f;
	}

	/**
	 * Przesunięcie kontrolki na wierzch listy.
	 *
	 * @param nIndex Numer kontrolki w głównej liście.
	 */
	void MoveTopElement(int nIndex)
	{
		if( m_cElements != null && nIndex >= 0 && nIndex < m_cElements.size() )
			((RotorTextElement)m_cElements.elementAt(nIndex)).MoveTopElement();
	}

	/**
	 * Metoda pozwala zmienić kolor napisu.
	 *
	 * @param nIndex
	 * @param fR
	 * @param fG
	 * @param fB
	 */
	void SetElementTextColor(int nIndex, float fR, float fG, float fB)
	{
		SetElementTextColor(nIndex, fR, fG, fB, 1.f);
	}

	/**
	 * Metoda pozwala zmienić kolor napisu kontrolki.
	 *
	 * @param nIndex Numer kontrolki w głównej liście.
	 * @param fR Składowa czerwona koloru.
	 * @param fG Składowa zielona koloru.
	 * @param fB Składowa niebieska koloru.
	 * @param fAlpha Widoczność.
	 */
	void SetElementTextColor(int nIndex, float fR, float fG, float fB, float fAlpha)
	{
		if( m_cElements != null && nIndex >= 0 && nIndex < m_cElements.size() )
			((RotorTextElement)m_cElements.elementAt(nIndex)).SetElementTextColor(fR, fG, fB, fAlpha);
	}

	/**
	 * Pobieranie ilości elementów w <i>m_cElements</i>.
	 * @return Liczba elementów lub -1, gdy lista nie istnieje.
	 */
	int GetElementsSize()
	{
		if( m_cElements != null )
			return m_cElements.size();
		// -1 means no element has been added yet.
		return -1;
	}

	void UpdateElemPos(int nIndex, float fAngle, float fRadius, float fDistance, float fMapRadius)
	{
		((RotorTextElement)m_cElements.elementAt(nIndex)).UpdateElem(fAngle, fRadius, fDistance, fMapRadius);
	}

	float GetArmLength()
	{
		if(m_vArm != null)
			return m_vArm.Len();
		return -1.f;
	}

	/**
	 * Pojedynczy element rotora: tekst, wskazówka i punkt lokalizacji.
	 */
	public class RotorTextElement
	{

	// POLA

		int m_nIndex = -1;
		UIStatic m_cElement;	// Kontrolka z tekstem lub ikoną lokalizacji.
		UIStatic m_cPoint;
		UIStatic m_cObjectPoint;
		float m_fAngle = -1.f;
		
		protected float fElemPosX;
		protected float fElemPosY;
		protected float fCalcX;
		protected float fCalcY;
		protected float fObjectPosX;
		protected float fObjectPosY;
		protected float fObjectCalcX;
		protected float fObjectCalcY;

		protected float m_fPosX = -1.f;
		protected float m_fPosY = -1.f;
		protected float m_fObjectPosX = -1.f;
		protected float m_fObjectPosY = -1.f;
		protected Vector vElementPos = new Vector();
		protected Vector vObjectPos = new Vector();
		
		protected float fObjectRot = 0.f;
		
		protected Vector vLen = new Vector();
		
		protected DefLocation m_cLocation = null;
	
	// METODY

		/**
		 * Dodawanie nowej kontrolki na podstawie innej.
		 * 
		 * @param sName Tekst kontrolki.
		 */
		void AddElem(String sName)
		{
			AddElem(sName, 0.0f, null, null);
		}
		
		/**
		 * Dodawanie nowej kontrolki na podstawie innej.
		 * 
		 * @param sName Tekst kontrolki.
		 * @param fAngle Kąt obrotu wskazówki.
		 */
		void AddElem(String sName, float fAngle)
		{
			AddElem(sName, fAngle, null, null);
		}

		/**
		 * Dodawanie nowej kontrolki na podstawie innej.
		 * 
		 * @param sName Tekst kontrolki.
		 * @param fAngle Kąt obrotu wskazówki.
		 * @param cData Dodatkowe dane opcjonalnie ( object )
		 * @param cLocation Lokalizacja, z której pobierana jest tekstura; gdy null, wyświetlany jest tekst.
		 */
		void AddElem(String sName, float fAngle, Object cData, DefLocation cLocation)
		{
			m_cLocation = cLocation;
			// All three base controls must have been loaded by LoadBaseButton. Otherwise nothing
			// is created and only a crash log entry is written.
			if( ( m_cBase != null ) && ( m_cPointer != null ) && (m_cLocationPoint != null) )
			{
				if(m_cElements == null)
					m_cElements = new java.util.Vector();

				// Tworzenie nowego elementu
				UIStatic cWndNew;
				cWndNew = (UIStatic)CreateObject("UIStatic");
				cWndNew.m_sId = "ID_BUTTON";


				// The new control takes its look from the hidden base control, then gets its own
				// visibility and data.
				m_cBase.Copy(cWndNew, m_cBase);
				cWndNew.m_cSupervisor = m_cBase.m_cSupervisor;
				cWndNew.m_cData = cData;
				cWndNew.m_bVisible = true;

				// The text or icon control is not active, while the point controls below are set
				// active.
				cWndNew.SetActive(false);

				AddElement(cWndNew);

				if( cLocation != null )
				{
					float fTexX = cLocation.GetTextureWidth(cLocation.m_iTexNo);
					float fTexY = cLocation.GetTextureHeight(cLocation.m_iTexNo);
					// The texture rectangle is given in 0..1 units and is scaled here to texels of
					// the chosen texture.
					cWndNew.SetNormalTexture(new UITexture(cLocation.m_TexName, fTexX, fTexY,
								   cLocation.m_vTexRect.fLeft * fTexX, cLocation.m_vTexRect.fTop * fTexY,
								   cLocation.m_vTexRect.fRight * fTexX, cLocation.m_vTexRect.fBottom * fTexY));
					// Icons take the location's size. Text uses a fixed 16x16 logical size.
					cWndNew.UpdateLogicSizeAndPos(cLocation.GetSize(), new Vector());
					cWndNew.OnSizeAndPos();
				}
				else  // Tworzenie tekstu
				{
					cWndNew.SetText(sName);
					cWndNew.UpdateLogicSizeAndPos(new Vector(16.f, 16.f, 0.f), new Vector());
					cWndNew.OnSizeAndPos();
				}

				m_cElement = cWndNew;

				// Tworzenie punktu
				cWndNew = (UIStatic)CreateObject("UIStatic");
				cWndNew.m_sId = "ID_POINT";

				m_cBase.Copy(cWndNew, m_cPointer);
				cWndNew.m_cSupervisor = m_cBase.m_cSupervisor;
				cWndNew.SetActive(true);
				cWndNew.SetText("");
				cWndNew.m_cData = cData;
				cWndNew.m_bVisible = true;
				AddElement(cWndNew);

				m_cPoint = cWndNew;

				// Tworzenie punktu lokalizacji
				cWndNew = (UIStatic)CreateObject("UIStatic");
				cWndNew.m_sId = "ID_OBJECT_POINT";

				m_cBase.Copy(cWndNew, m_cLocationPoint);
				cWndNew.m_cSupervisor = m_cBase.m_cSupervisor;
				cWndNew.SetActive(true);
				cWndNew.SetText("");
				cWndNew.m_cData = cData;
				cWndNew.m_bVisible = true;
				AddElement(cWndNew);
				if( cLocation != null )
				{
					float fTexX = cLocation.GetTextureWidth(cLocation.m_iTexNo);
					float fTexY = cLocation.GetTextureHeight(cLocation.m_iTexNo);
					cWndNew.SetNormalTexture(new UITexture(cLocation.m_TexName, fTexX, fTexY,
								   cLocation.m_vTexRect.fLeft * fTexX, cLocation.m_vTexRect.fTop * fTexY,
								   cLocation.m_vTexRect.fRight * fTexX, cLocation.m_vTexRect.fBottom * fTexY));
					cWndNew.UpdateLogicSizeAndPos(cLocation.GetSize(), new Vector());
					cWndNew.OnSizeAndPos();
				}
				else  // Domyślny rozmiar punktu
				{
					cWndNew.UpdateLogicSizeAndPos(new Vector(16.f, 16.f, 0.f), new Vector());
					cWndNew.OnSizeAndPos();
				}

				m_cObjectPoint = cWndNew;

				// Wyliczenie "położenia" kontrolek
				SetElemStartPos(fAngle);

				return;
			}

			// Brak elementu bazowego
			CrashLog("UIRotorText::AddElem() - brak elementu lub punktu bazowego; m_cBase == null || m_cPointer == null");
		}

		/**
		 * Aktualizacja pozycji elementu.
		 */
		protected void UpdateElem(float fAngle, float fRadius, float fDistance, float fMapRadius)
		{
			CalculateElemPos(fAngle, fRadius, fDistance, fMapRadius);
			SetElemPos();
		}

		/**
		 * Przeliczanie pozycji elementu.
		 * @param fAngle Kąt obrotu wskazówki.
		 * @param fRadius Promień zasięgu. Gdy fDistance <= 0 ignorowane.
		 * @param fDistance Odległość do znacznika. Gdy fDistance <= 0 ignorowane.
		 * @param fMapRadius Promień mapy.
		 */
		protected boolean CalculateElemPos(float fAngle, float fRadius, float fDistance, float fMapRadius)
		{
			// After the first call, fAngle becomes the delta from the stored m_fAngle, and
			// m_fAngle ends at the new absolute angle. Each call then rotates the already rotated
			// offset by that delta only. Example: m_fAngle 30, new angle 50 rotates by 20 and
			// stores 50.
			if( false == bFirstCalculate )
			{
				fAngle -= m_fAngle;
				m_fAngle += fAngle;
			}

			// Wraps m_fAngle into [0, 360). Only one turn is removed or added, so inputs beyond
			// one extra turn stay out of range.
			if(m_fAngle >= _FULL_ANGLE)
				m_fAngle -= _FULL_ANGLE;

			if(m_fAngle < 0.f)
				m_fAngle += _FULL_ANGLE;

			// The marker is placed inside the map only when 0 < fDistance <= fRadius. Otherwise
			// the text and pointer are shown on the arm instead. Passing -1 for both, as the first
			// calculation does, always takes the text branch.
			if(fDistance <= fRadius && fDistance > 0.f && fRadius > 0.f)
			{
				// Oblicz ramię wektora przesunięcia znacznika ramienia
				float fLength = (fDistance / fRadius);
				fLength *= fMapRadius;

				// Oblicz współzynnik mnożący
				vLen.fX = this.m_fPosX;
				vLen.fY = this.m_fPosY;
				vLen.fZ = 0.f;
				// A zero-length current offset makes this a division by zero. The offset comes
				// from m_vArm, which is half the rotor width.
				float fMulCoef = fLength / vLen.Len();

				vLen.Mul(fMulCoef);
				this.m_fObjectPosX = vLen.fX;
				this.m_fObjectPosY = vLen.fY;

				vLen.fX = this.m_fPosX;
				vLen.fY = this.m_fPosY;
				vLen.fZ = 0.f;
				// Zwiększ mnożnik o odstęp tekstu od znacznika
				fMulCoef += _ARM_COEF * GetResCoeffX() / vLen.Len();

				vLen.Mul(fMulCoef);
				this.m_fPosX = vLen.fX;
				this.m_fPosY = vLen.fY;

				// Ukrywanie punktu i tekstu
				if( m_cPoint != null )
					m_cPoint.Hide();
				if( m_cElement != null )
					m_cElement.Hide();

				// Pokazywanie punktu lokalizacji
				if( CanShowObjectPoint() )
				{
					m_cObjectPoint.SetActive(true);
					m_cObjectPoint.Show();
				}
			}
			else
			{
				// Pokazywanie tekstu
				vLen.fX = this.m_fPosX;
				vLen.fY = this.m_fPosY;
				vLen.fZ = 0.f;
				// Outside range, the location point is kept at 70% of the arm length. The text is
				// kept just beyond it.
				float fMulCoef = m_vArm.Len() / vLen.Len() * 0.7f;

				vLen.Mul(fMulCoef);
				this.m_fObjectPosX = vLen.fX;
				this.m_fObjectPosY = vLen.fY;
				
				vLen.fX = this.m_fPosX;
				vLen.fY = this.m_fPosY;
				vLen.fZ = 0.f;
				// Zwiększ mnożnik o odstęp tekstu od znacznika
				fMulCoef += _ARM_COEF * GetResCoeffX() / vLen.Len();

				vLen.Mul(fMulCoef);
				this.m_fPosX = vLen.fX;
				this.m_fPosY = vLen.fY;
				
				if( m_cPoint != null )
					m_cPoint.Show();
				if( CanShowElement() )
					m_cElement.Show();

				// Ukrywanie punktu lokalizacji
				if( m_cObjectPoint != null )
				{
					m_cObjectPoint.SetActive(false);
					m_cObjectPoint.Hide();
				}
			}

			// Skoro ma się poruszać tylko w okręgu, trzeba po prostu wyliczyć położenie dla tego kąta

			fElemPosX = m_vRotorPos.fX + m_vRotorSize.fX / 2.f;
			fElemPosY = m_vRotorPos.fY + m_vRotorSize.fY / 2.f;
			fObjectPosX = fElemPosX;
			fObjectPosY = fElemPosY;

			fCalcX = CalculatePosX(fAngle, true);
			fCalcY = CalculatePosY(fAngle, true);
			fObjectCalcX = CalculatePosX(fAngle, false);
			fObjectCalcY = CalculatePosY(fAngle, false);

			fElemPosX += fCalcX;
			fElemPosY += fCalcY;
			fObjectPosX += fObjectCalcX;
			fObjectPosY += fObjectCalcY;
			// The rotated offsets are stored back so that the next call can rotate them by the
			// angle delta.
			m_fPosX = fCalcX;
			m_fPosY = fCalcY;
			m_fObjectPosX = fObjectCalcX;
			m_fObjectPosY = fObjectCalcY;

			// Pozycje elementów
			if(m_cElement != null)
			{
				// Subtracting half the control size centres the control on the computed point.
				vElementPos.fX = fElemPosX - m_cElement.GetSize().fX / 2;
				vElementPos.fY = fElemPosY - m_cElement.GetSize().fY / 2;
			}

			if(m_cObjectPoint != null)
			{
				vObjectPos.fX = fObjectPosX - m_cObjectPoint.GetSize().fX / 2;
				vObjectPos.fY = fObjectPosY - m_cObjectPoint.GetSize().fY / 2;
			}
			return false;
		}

		/**
		 * Metoda sprawdza, czy <i>m_cObjectPoint</i> można wyświetlić.
		 *
		 * @return <i>true</i>, gdy kontrolka istnieje
		 */
		boolean CanShowObjectPoint()
		{
			if( m_cObjectPoint != null )
				return true;
			return false;
		}

		/**
		 * Metoda sprawdza, czy <i>m_cElement</i> można wyświetlić.
		 *
		 * @return <i>true</i>, gdy kontrolka istnieje
		 */
		boolean CanShowElement()
		{
			if( m_cElement != null )
				return true;
			return false;
		}

		/**
		 * Pozycjonowanie elementu
		 */
		protected void SetElemPos()
		{
			if( m_cElement != null )
				m_cElement.SetPos(vElementPos);
			float fDis = vElementPos.Len();
			
			if(m_cObjectPoint != null)
				m_cObjectPoint.SetPos(vObjectPos);
			
			if(m_cPoint != null)
				m_cPoint.SetRotation( m_fAngle + 90.f );
		}

		/**
		 * Metoda pozwala zmienić kolor znajdującego się w niej tekstu.
		 *
		 * @param fR Składowa czerwona koloru.
		 * @param fG Składowa zielona koloru.
		 * @param fB Składowa niebieska koloru.
		 * @param fAlpha Widoczność.
		 */
		protected void SetElementTextColor(float fR, float fG, float fB, float fAlpha)
		{
			if( m_cElement != null )
				m_cElement.SetTextColor(fR, fG, fB, fAlpha);
		}
		
		boolean bFirstCalculate = true;

		/**
		 * Metoda wylicza położenie elementu na podstawie kąta obrotu wskazówki.
		 *
		 * @param fAngle Kąt obrotu wskazówki.
		 */
		protected void SetElemStartPos(float fAngle)
		{
			// Only one full turn is removed here. Negative angles are left unchanged until
			// CalculateElemPos wraps them.
			if(fAngle >= _FULL_ANGLE)
				fAngle -= _FULL_ANGLE;
			m_fAngle = fAngle;

			// The offsets start from the arm vector, so m_vArm must already exist. It is created
			// in OnElementsPositionsUpdate, which means elements must be added after the first
			// OnFrame.
			m_fPosX = m_vArm.fX;
			m_fPosY = m_vArm.fY;
			m_fObjectPosX = m_vArm.fX;
			m_fObjectPosY = m_vArm.fY;

			// Pierwsze wyliczenie bez uwzględniania odległości
			CalculateElemPos(fAngle, -1, -1, HUDCompass.GetArmLength());

			// Cleared only after the first calculation, so that call uses fAngle as an absolute
			// rotation rather than a delta.
			bFirstCalculate = false;

			// Pozycjonowanie elementu
			SetElemPos();
		}

		/**
		 * Wyliczanie pozycji X elementu
		 *
		 * @param fAngle Kąt obrotu wskazówki. W stopniach!!
		 * @param bText true/false czy dany element to element z tekstem czy z lokalizacją
		 *
		 * @return Położenia X dla podanego parametru
		 */
		protected float CalculatePosX(float fAngle, boolean bText)
		{
			// Zamiana stopni na radiany
			fAngle = fAngle * (float)Math.PI / 180.f;

			// Standard 2D rotation of the stored offset (m_fPosX, m_fPosY or the object pair) by
			// fAngle degrees around the rotor centre. Example: offset (100, 0) at 90 degrees gives
			// (0, 100).
			float fResult = (float)Math.cos(fAngle) * (bText ? m_fPosX:m_fObjectPosX) -
							(float)Math.sin(fAngle) * (bText ? m_fPosY:m_fObjectPosY);

			return fResult;
		}

		/**
		 * Wyliczanie pozycji Y elementu
		 *
		 * @param fAngle Kąt obrotu wskazówki. W stopniach!!
		 * @param bText true/false czy dany element to element z tekstem czy z lokalizacją
		 *
		 * @return Położenia Y dla podanego parametru
		 */
		protected float CalculatePosY(float fAngle, boolean bText)
		{
			// Zamiana stopni na radiany
			fAngle = fAngle * (float)Math.PI / 180.f;

			float fResult = (float)Math.sin(fAngle) * (bText ? m_fPosX:m_fObjectPosX) +
							(float)Math.cos(fAngle) * (bText ? m_fPosY:m_fObjectPosY);

			return fResult;
		}

		/**
		 * Przesunięcie kontrolki na wierzch listy.
		 */
		void MoveTopElement()
		{
			if( m_cElement != null )
				m_cElement.MoveTop();

			if( m_cPoint != null )
				m_cPoint.MoveTop();

			if( m_cObjectPoint != null )
				m_cObjectPoint.MoveTop();
		}
		
		public void Hide()
		{}
		public void Show()
		{}

		/**
		 * Each control is removed from its parent and its sprite is released before deletion. The
		 * fields are then set to null so that a second call does nothing.
		 */
		public void delete()
		{
			if(m_cElement != null)
			{
				m_cElement.Remove();
				m_cElement.ReleaseTextures();
				m_cElement.GetModule().RemoveSprite(m_cElement);
				m_cElement.delete();
				m_cElement = null;
			}

			if(m_cPoint != null)
			{
				m_cPoint.Remove();
				m_cPoint.ReleaseTextures();
				m_cPoint.GetModule().RemoveSprite(m_cPoint);
				m_cPoint.delete();
				m_cPoint = null;
			}

			if(m_cObjectPoint != null)
			{
				m_cObjectPoint.Remove();
				m_cObjectPoint.ReleaseTextures();
				m_cObjectPoint.GetModule().RemoveSprite(m_cObjectPoint);
				m_cObjectPoint.delete();
				m_cObjectPoint = null;
			}
		}
	};
};

// end of UIRotorText.java
