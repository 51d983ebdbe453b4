/**
 * A ListBox variant whose list area and scroll controls follow elements looked up by name in a
 * parent UIWindow. Init fetches those elements first, because the overridden SetSize and
 * CreateScrollBar reached from super.Init read them. Its own arrow and thumb buttons are then
 * placed over the elements, and on each list update while visible the thumb element is moved to
 * match the thumb button. Mouse axis 2 input with the cursor over the list scrolls one row per
 * event.
 */
public class ListBoxWithUIWindows extends ListBox
{
	final static int ID_LISTBOX = 100000000;
	final static int ID_SCROLLBAR = 100000001;

	static UIElement ScrollUpArrow = new UIElement( 1, 0, new Vector( 0, 0, 0 ), new Vector( 0, 0, 0 ),
	                                         "", new Rect(), "", new Rect(), "", new Rect(),
	                                         "", new Rect(), 64, "" );

	static UIElement ScrollDnArrow = new UIElement( 2, 0, new Vector( 0, 0, 0 ), new Vector( 0, 0, 0 ),
	                                         "", new Rect(), "", new Rect(), "", new Rect(),
	                                         "", new Rect(), 64, "" );

	static UIElement ListBox = new UIElement( ListBoxWithUIWindows.ID_LISTBOX, 0, new Vector( 0, 0, 0 ), new Vector( 0, 0, 0 ),
	                                          "", new Rect(), "", new Rect(), "",
	                                          new Rect(), "", new Rect(), 4, "" );

	UIWindow m_cListWindow = null;
	UIWindow m_cScroll = null;
	UIWindow m_cScrollUp = null;
	UIWindow m_cScrollDn = null;

	UIWindow m_cScrollThumb = null;

	/**
	 * The distance the thumb can travel is the gap between the up element's bottom and the down
	 * element's top, less the thumb height; it stays -1 until CreateScrollBar sets it. E.g. up at
	 * y 0 and 20 high, down at y 150, and a thumb 40 high gives 90.
	 */
	float m_fScrollAreaY = -1;

	void Init( UIWindow wParent )
	{
		m_cListWindow = wParent.GetElem( "ID_LIST" );

		m_cScroll = wParent.GetElem( "ID_SCROLL" );
		m_cScrollUp = wParent.GetElem( "ID_UP" );
		m_cScrollDn = wParent.GetElem( "ID_DOWN" );

		m_cScrollThumb = wParent.GetElem( "ID_THUMB" );
		m_cScrollThumb.SetVisible( false );

		super.Init( ListBox, GetModule() );

		SetPos( m_cListWindow.GetPos() );
		SetSize( m_cListWindow.GetSize() );

		ProcessMouse( true );

		// create up and down arrow button
		CreateScrollBar();

		// update(show) the list
		UpdateList();

		Show();

		RegisterMouseAxisRequest();
	}

	public void SetSize( Vector v )
	{
		// _SetSize skips ListBox's right-edge arrow layout; the buttons take the element positions
		// instead, and the client area is the list element's full size.
		super._SetSize( v );

		Vector arrSize = m_cScrollUp.GetSize();

		btnUpArrow.SetPos( m_cScrollUp.GetPos() );
		btnDnArrow.SetPos( m_cScrollDn.GetPos() );

		if ( btnScrollBar != null )
			btnScrollBar.SetPos( new Vector( m_cScrollThumb.GetPos().fX, m_cScrollUp.GetPos().fY + arrSize.fY, 0.0f ) );

		vClientSize = m_cListWindow.GetSize();

		SetCapacity( nCapacity );
	}

	void ChangeScrollBarPos()
	{
		if ( btnScrollBar != null && IsActuallyVisible() )
		{
			if ( nCapacity < nItemCount )
			{
				Vector arrSize = btnUpArrow.GetSize();
				// Uses the same stepping as ListBox but over m_fScrollAreaY: with the 90 above, 10
				// items and capacity 4, top 3 gives the up element's y plus 20 plus 45.
				btnScrollBar.SetPos( new Vector( m_cScrollThumb.GetPos().fX, m_cScrollUp.GetPos().fY + arrSize.fY + nFirstVisible * ( m_fScrollAreaY / ( nItemCount - nCapacity ) ), 0 ) );

				m_cScrollThumb.SetPos( new Vector( btnScrollBar.GetPos() ) );

				if ( bScrollVisible )
				{
					btnScrollBar.Show();
					m_cScrollThumb.SetVisible( true );
				}
			}
			else
			{
				btnScrollBar.Hide();
				m_cScrollThumb.SetVisible( false );
			}
		}
	}

	/**
	 * The cast relies on the thumb built by this class's CreateScrollBar, which is a
	 * ButtonScrollBar.
	 */
	void SetCursor( Cursor cursor )
	{
		( (ButtonScrollBar) (btnScrollBar) ).SetCursor(cursor);
	}

	/**
	 * The thumb element is not shown here; ChangeScrollBarPos makes it visible only when the items
	 * exceed capacity.
	 */
	public void Show()
	{
		m_cScrollDn.Show();
		m_cScrollUp.Show();

		(( UIButton )(m_cScrollDn)).SetFocus( false );
		(( UIButton )(m_cScrollThumb)).SetFocus( false);
		(( UIButton )(m_cScrollUp)).SetFocus( false);

		ChangeScrollBarPos();
		super.Show();
	}

	public void Hide()
	{
		m_cScrollDn.Hide();
		m_cScrollThumb.Hide();
		m_cScrollUp.Hide();

		super.Hide();
	}

	void CreateScrollBar()
	{
		// create up arrow
		btnUpArrow = (Button) CreateObject( "Button" );
		btnUpArrow.Init( ListBoxWithUIWindows.ScrollUpArrow, module );
		AddChild( btnUpArrow );
		AddChildWnd( btnUpArrow, wndRoot );

		btnUpArrow.SetPos( m_cScrollUp.GetPos() );
		btnUpArrow.SetSize( m_cScrollUp.GetSize() );

		// create dn arrow
		btnDnArrow = (Button) CreateObject( "Button" );
		btnDnArrow.Init( ListBoxWithUIWindows.ScrollDnArrow, module );
		btnDnArrow.SetPos( m_cScrollDn.GetPos() );
		btnDnArrow.SetSize( m_cScrollDn.GetSize() );
		AddChild( btnDnArrow );
		AddChildWnd( btnDnArrow, wndRoot );

		btnScrollBar = (ButtonScrollBar) CreateObject( "ButtonScrollBar" );
		btnScrollBar.Init( new UIElement( ListBoxWithUIWindows.ID_SCROLLBAR, 0, new Vector( 0, 0, 0 ), m_cScrollThumb.GetSize(),
		                               "", new Rect( 0, 0, 1, 1 ), "", new Rect(), "", new Rect(), "", new Rect(), 1, "" ), module );
		AddChild( btnScrollBar );
		btnScrollBar.SetSize( m_cScrollThumb.GetSize() );
		btnScrollBar.SetPos( m_cScrollThumb.GetPos() );

		AddChildWnd( btnScrollBar, wndRoot );

		m_fScrollAreaY = ( m_cScrollDn.GetPos().fY -  ( m_cScrollUp.GetPos().fY + m_cScrollUp.GetSize().fY ) - m_cScrollThumb.GetSize().fY );
	}

	void OnInputMouseAxis( int nAxis, int nDelta )
	{
		if ( !IsActuallyVisible() )
			return;

		switch( nAxis )
		{
			case 2:
					if ( IsCursorInWindow() )
					{
						// A negative delta scrolls up one row; zero or positive scrolls down.
						if ( nDelta < 0 )
						{
							OnScrollUp();
						}
						else
						{
							OnScrollDown();
						}
					}

					return;

			default :
					return;
		}
	}

	public void OnDestroy()
	{
		super.OnDestroy();
	}
}
