/**
 * Draws a four-sprite outline around the selected list item and builds custom scroll buttons for
 * the list. CreateSelection makes two horizontal strips and two vertical strips from
 * CH_T_cyber.png, each one pixel thick and sized to one visible row. DrawSelection places the
 * strips at an item's position. OnButton shows the outline only while the selection lies inside
 * the visible rows and hides it otherwise. Show and Hide also show and hide the outline, and
 * ShowSelection and HideSelection do nothing until CreateSelection has filled slot 0.
 */
public class ImplantListBox extends ListBox {

	
	Sprite []m_ItemSelection = new Sprite[4];
	int [] m_iSelectionTex = new int[4];
	int		m_SelStartX;
	int		m_SelStartY;
	int		m_iSelWidth;
	int		m_iSelHeight;

	void CreateSelection( int startX, int startY, int iWidth, int iHeight ) {

		// Releases the textures and deletes the sprites of any earlier outline first, so calling
		// this again replaces the outline rather than adding a second one.
		RemoveSelection();
		m_iSelWidth = iWidth;
		// Row height is the whole height divided by the number of visible rows, then truncated;
		// for example 200 / 6 = 33.33 becomes 33.
		float fHeight = (float)iHeight / nCapacity;
		m_iSelHeight = (int) fHeight;

		// Slots 0 and 1 are the top and bottom edges, m_iSelWidth wide and 1 tall; the texture
		// rectangle is a pixel region divided by 1024 and 512 to get texture coordinates.
		for ( int i = 0; i < 2; i++ ) {
			
			m_ItemSelection[i] = (Sprite) this.CreateObject("Sprite");
			m_iSelectionTex[i] = m_ItemSelection[i].AddTexture("CH_T_cyber.png");
			m_ItemSelection[i].SetTexture( m_iSelectionTex[i],
										   new Rect( (float)startX * 1 / 1024, (float)startY * 1 / 512, (float)(startX + m_iSelWidth) * 1 / 1024, (float)(startY + 1) * 1 / 512 ) );
			m_ItemSelection[i].SetSize( new Vector( (float) m_iSelWidth, 1, 0 ) );
			m_ItemSelection[i].ProcessMouse( false );
			AddChild( m_ItemSelection[i] );

		}

		// Slots 2 and 3 are the left and right edges; they are m_iSelHeight + 1 tall so they reach
		// the bottom edge, which DrawSelection places at y + m_iSelHeight.
		for ( int i = 2; i < 4; i++ ) {
			
			m_ItemSelection[i] = (Sprite) this.CreateObject("Sprite");
			m_iSelectionTex[i] = m_ItemSelection[i].AddTexture("CH_T_cyber.png");
			m_ItemSelection[i].SetTexture( m_iSelectionTex[i],
										   new Rect( (float) startX * 1 / 1024, (float) startY * 1 / 512, (float)(startX + 1) * 1 / 1024, (float)(startY + m_iSelHeight + 1) * 1 / 512 ) );
			m_ItemSelection[i].SetSize( new Vector( 1, m_iSelHeight + 1, 0 ) );
			m_ItemSelection[i].ProcessMouse( false );
			AddChild( m_ItemSelection[i] );

		}

	}
	
	void DrawSelection( Vector vPos ) {
		
		// Moves one pixel left; this changes the caller's Vector object itself.
		vPos.fX -= 1;
		m_ItemSelection[0].SetPos( new Vector( vPos.fX, vPos.fY, 0 ) );
		m_ItemSelection[1].SetPos( new Vector( vPos.fX, vPos.fY + m_iSelHeight, 0 ) );
		m_ItemSelection[2].SetPos( new Vector( vPos.fX, vPos.fY, 0 ) );
		m_ItemSelection[3].SetPos( new Vector( vPos.fX + m_iSelWidth , vPos.fY, 0 ) );

	}
	
	void HideSelection() {
		
		// Slot 0 is null before CreateSelection and after RemoveSelection, so this guard covers
		// all four slots.
		if ( m_ItemSelection[0] == null ) return;
		
		for ( int i = 0; i < 4; i++ )
			m_ItemSelection[i].Hide();
		
	}
	
	void ShowSelection() {
		
		if ( m_ItemSelection[0] == null ) return;
		
		for ( int i = 0; i < 4; i++ )
			m_ItemSelection[i].Show();
		
	}
	
	void RemoveSelection() {
		
		for ( int i = 0; i < m_ItemSelection.length; i++ ) {
			
			if ( m_ItemSelection[i] != null ) {
				// A texture id of 0 marks a slot with no texture to release.
				if ( m_iSelectionTex[i] != 0 ) {
					m_ItemSelection[i].ReleaseTexture( m_iSelectionTex[i] );
					m_iSelectionTex[i] = 0;
				}

				this.RemoveSprite( m_ItemSelection[i] );
				m_ItemSelection[i].delete();
				m_ItemSelection[i] = null;
				}

			}

	}
	
	/**
	ListScroll
*/
	void CreateScrollBar()
	{
		// The up arrow gets id 1 and the down arrow id 2; OnButton relies on these ids to pass
		// arrow presses to wndParent.
		btnUpArrow = (Button)CreateObject( "Button" );
		AddChild( btnUpArrow );
		AddChildWnd( btnUpArrow, wndParent );
		btnUpArrow.Init( new UIElement( 1, 0, 
										new Vector( 0, 0, 0 ), 
										new Vector( ImplantWindow._SCROLL_ARROW_WIDTH, 20, 0 ), 
										"CH_T_Cyber.png", new Rect( 253.0f/1024, 142.0f/1024, 275.0f/1024, 182.0f/1024 ),
										"CH_T_Panel.png", new Rect( 829.0f/1024, 862.0f/1024, 851.0f/1024, 902.0f/1024 ), 
										"", new Rect(), "", new Rect(), 1, "" ), module );
		
		btnDnArrow = (Button)CreateObject( "Button" );
		AddChild( btnDnArrow );
		AddChildWnd( btnDnArrow, wndParent );
		btnDnArrow.Init( new UIElement( 2, 0, 
										new Vector( 0, 0, 0 ), 
										new Vector( ImplantWindow._SCROLL_ARROW_WIDTH, 20, 0 ), 
										"CH_T_Cyber.png", new Rect( 253.0f/1024, 774.0f/1024, 275.0f/1024, 814.0f/1024 ),
										"CH_T_Panel.png", new Rect( 829.0f/1024, 906.0f/1024, 851.0f/1024, 946.0f/1024 ), 
										"", new Rect(), "", new Rect(), 1, "" ), module );
		

		// The scroll thumb gets id 0 and uses the same panel region for all four of its images.
		btnScrollBar = (Button)CreateObject( "Button" );
		btnScrollBar.Init( new UIElement( 0, 0, 
										  new Vector( 0, 0, 0 ), 
										  new Vector( ImplantWindow._SCROLL_ARROW_WIDTH, 20, 0 ), 
										  "CH_T_Panel.png", new Rect( 829.0f/1024, 950.0f/1024, 851.0f/1024, 992.0f/1024 ),
										  "CH_T_Panel.png", new Rect( 829.0f/1024, 950.0f/1024, 851.0f/1024, 992.0f/1024 ), 
										  "CH_T_Panel.png", new Rect( 829.0f/1024, 950.0f/1024, 851.0f/1024, 992.0f/1024 ), 
										  "CH_T_Panel.png", new Rect( 829.0f/1024, 950.0f/1024, 851.0f/1024, 992.0f/1024 ), 
										  64, "" ), module );
		AddChild( btnScrollBar );
		AddChildWnd( btnScrollBar, wndParent );
		
	}
	
	
	void SetScrollBarPos()
	{
		// Counts the scroll positions beyond one page; with 10 items and capacity 6 there are 4,
		// and nFirstVisible 2 gives fPos 0.5.
		int iScrollBarLevels = GetItemCount() - nCapacity;
		if ( iScrollBarLevels > 0 )
		{
			btnScrollBar.Show();
			float fPos = (float)nFirstVisible / iScrollBarLevels;
			Vector size = GetSize();
			Vector arrowSize = btnUpArrow.GetSize();
			Vector scrollSize = btnScrollBar.GetSize();
			// Thumb travel is the height minus both arrows, a 1-pixel top offset and the thumb
			// itself; for height 200 with 20-tall arrows and thumb, 200 - 40 - 1 - 20 = 139, so
			// fPos 0.5 puts the thumb at y = 1 + 20 + 69.5.
			float fYWorkArea = size.fY - 2 * arrowSize.fY - 1 - scrollSize.fY;
			btnScrollBar.SetRelativePos( new Vector( size.fX - arrowSize.fX, 1 + arrowSize.fY + fYWorkArea * fPos, 0 ) );
		} else
		{
			btnScrollBar.Hide();
		}
	}
	
	public void Show() {
		
		super.Show();
		ShowSelection();
		
	}
	
	public void Hide() {
		
		super.Hide();
		HideSelection();
		
	}
	
	void OnButton( Button btnSender ) {
		
		super.OnButton( btnSender );
		// After an arrow scroll, the selection is cleared with -1, so the code below hides the
		// outline.
		if ( btnSender.nID == 1 || btnSender.nID == 2 )	{
			wndParent.OnButton( btnSender );
			SetSelection(-1);
		}
		
		int iSelection = GetSelection();
		if ( iSelection != -1 ) {
			// The outline is drawn only when the selected index is within nFirstVisible through
			// nFirstVisible + nCapacity - 1.
			if ( ( iSelection >= nFirstVisible ) &&
				 ( iSelection <  nFirstVisible + nCapacity ) ) {
				this.ShowSelection();
				this.DrawSelection( GetItem( iSelection ).GetPos() );
				} else {
					
					this.HideSelection();
					
					}
			} else {
				
				this.HideSelection();
				
				}
		
	}

	
	/**
	 * Sets the item text to white and redisplays the text so the new colour takes effect.
	 */
	void SetInactive(int iNum){
		
		Button button = GetItem(iNum);
		button.SetTextColor( 1.0f, 1.0f, 1.0f, 1.0f );
		button.DisplayText( button.sText );

	}
	
	/**
	 * Sets the item text to green and redisplays it.
	 */
	void SetActive(int iNum){
		
		Button button = GetItem(iNum);
		button.SetTextColor( 0.0f, 1.0f, 0.0f, 1.0f );
		button.DisplayText( button.sText );
		
	}
	
	/**
	 * Sets the item text to grey and redisplays it.
	 */
	void SetDisabled(int iNum){
		
		Button button = GetItem(iNum);
		button.SetTextColor( 0.6f, 0.6f, 0.6f, 1.0f );
		button.DisplayText( button.sText );

	}
	
}
