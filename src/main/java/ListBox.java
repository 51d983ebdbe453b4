/**
 * Keeps an ordered list of item buttons and shows nCapacity of them at a time, starting at index
 * nFirstVisible. The items sit in rows of equal height beside a right-hand column holding the up
 * arrow, thumb and down arrow. Every change to the items or to nFirstVisible ends in UpdateList,
 * which hides rows outside the window, stacks the rest and moves the thumb through
 * ChangeScrollBarPos. Selection is the checked state of the items. OnButton handles clicks: item
 * buttons set the selection, and IDs 1 and 2 scroll. Dump writes the box as a script block.
 */
public class ListBox extends Button
{
	int nBkgTex = 0;
	/**
	 * Items in display order; an index here is a row number used by selection, removal and
	 * scrolling.
	 */
	java.util.Vector vItems = new java.util.Vector();
	int nFirstVisible = 0;
	int nCapacity = 0;
	/**
	 * Size given to each item: client width, and client height divided by nCapacity.
	 */
	Vector vElemSize = new Vector();
	Vector vClientSize = new Vector();

	Button btnUpArrow = null;
	Button btnDnArrow = null;
	Button btnScrollBar = null;

	int nItemCount = 0;

	boolean bAutoShowScroll = false;

	Vector vItemsFirstPos = new Vector();

	boolean bScrollVisible = false;

	void SetAutoShowScroll( boolean b )	{ bAutoShowScroll = b; }
	int GetItemCount()					{ return nItemCount; }

	/**
	 * E.g. a client height of 160 with capacity 4 gives rows 40 high; existing items are resized
	 * but not moved until the next UpdateList.
	 */
	void SetCapacity( int nNewCapacity )
	{
		nCapacity = nNewCapacity;
		vElemSize.fY = vClientSize.fY / nNewCapacity;
		vElemSize.fX = vClientSize.fX;

		for ( int i = 0; i < nItemCount; ++i )
			((Window) vItems.elementAt( i )).SetSize( vElemSize );
	}

	void Init( UIElement data, Module morig )
	{
		vItemsFirstPos = new Vector( 0, 3, 0 );

		SetModule( morig );

		nID = data.nID;
		// The low byte is the button type and the next byte the state, which is copied only when
		// non-zero.
		nBtnType = data.nFlags & 0xff;

		if ( ( data.nFlags & 0xff00 ) != 0 )
			nBtnState = data.nFlags & 0xff00;

		if ( data.sUncheckedTex.length() > 0 )
		{
			nUncheckedTex = AddTexture( data.sUncheckedTex, true, true );
			SetTexture( nUncheckedTex, data.rUncheckedTex );
		}

		ProcessMouse( true );
		SetRelativePos( data.vPos );

		// The scroll buttons must exist before SetSize, which reads the up arrow's size.
		CreateScrollBar();

		SetSize( data.vSize );

		UpdateList();

		Show();
	}

	void CreateScrollBar()
	{
		btnUpArrow = (Button) CreateObject( "Button" );
		btnUpArrow.Init( EUI.ScrollUpArrow, module );
		AddChild( btnUpArrow );
		AddChildWnd( btnUpArrow, wndRoot );

		btnDnArrow = (Button) CreateObject( "Button" );
		btnDnArrow.Init( EUI.ScrollDnArrow, module );
		AddChild( btnDnArrow );
		AddChildWnd( btnDnArrow, wndRoot );

		btnScrollBar = (Button) CreateObject( "Button" );
		btnScrollBar.Init( new UIElement( 0, 0, new Vector( 0, 0, 0 ), new Vector( 32, 32, 0 ),
		                               "Data/menu/checkbox.png", "Data/menu/checkbox.png", "Data/menu/checkbox.png",
		                               "Data/menu/checkbox.png", 64, "" ), module );
		AddChild( btnScrollBar );
		AddChildWnd( btnScrollBar, wndRoot );
	}

	void OnRBUp( float fMouseX, float fMouseY )	{ }

	void OnRBDown( float fMouseX, float fMouseY )	{ }

	/**
	 * Returns the index via indexOf, so a button already listed gives its earlier index; null
	 * gives -1.
	 */
	int AddItem( Button ext )
	{
		if ( ext == null )
			return -1;

		vItems.addElement( ext );
		AddChildWnd( ext, wndRoot );
		AddChild( ext );

		ext.SetSize( vElemSize );

		nItemCount = vItems.size();

		UpdateList();

		return( vItems.indexOf( ext ) );
	}

	/**
	 * insertElementAt throws for an index past the item count; nFirstVisible is not adjusted.
	 */
	int InsertItem( Button ext, int nIndex )
	{
		if ( ext == null || nIndex < 0 )
			return -1;

		vItems.insertElementAt( ext, nIndex );
		AddChildWnd( ext, wndRoot );
		AddChild( ext );

		ext.SetSize( vElemSize );

		nItemCount = vItems.size();

		UpdateList();

		return( vItems.indexOf( ext ) );
	}

	void RemoveItem( int nIndex )
	{
		if ( nIndex < 0 || nIndex >= nItemCount )
			return;

		// The item is hidden and detached before it leaves vItems, and its deletion is queued for
		// the end of the frame.
		Window wnd = (Window) vItems.elementAt( nIndex );
		wnd.Hide();
		RemoveSprite( wnd );
		RemoveChildWnd( wnd );

		wnd.Destroy();

		vItems.removeElementAt( nIndex );

		wnd.CallOnFrameEnd( "delete" );

		// This uses the count after the removal. Stepping nFirstVisible back keeps the last
		// page full when items run out.
		int nLastFirstVisible = vItems.size() - nCapacity;

		// E.g. 10 items, capacity 4, top 6: removing item 9 leaves a last top of 5, so the view
		// steps to 5..8.
		if ( ( nIndex == nFirstVisible || nFirstVisible > nLastFirstVisible ) && nFirstVisible > 0 )
			nFirstVisible--;

		// Must be refreshed before UpdateList, whose loops index vItems up to this count.
		nItemCount = vItems.size();

		UpdateList();
	}

	void SetSelection( int nIndex )
	{
		for ( int i = 0; i < nItemCount; ++i )
			((Button) vItems.elementAt( i )).SetCheck( false );

		if ( nIndex > -1 && nIndex < nItemCount )
			((Button) vItems.elementAt( nIndex )).SetCheck( true );
	}

	int GetSelection()
	{
		boolean b = false;

		for ( int i = 0; i < nItemCount; ++i )
		{
			b = ((Button) vItems.elementAt( i )).GetCheck();

			if ( b )
				return i;
		}

		return -1;
	}

	int FindItem( Button btn )
	{
		int nIndex = vItems.indexOf( btn );

		return nIndex;
	}

	void OnButton( Button btn )
	{
		// Type 8 buttons are list items: the clicked one becomes the selection and is passed to
		// the parent; without a parent it falls through to the ID switch.
		if ( btn.nBtnType == 8 )
		{
			int nIndex = FindItem( btn );
			SetSelection( nIndex );

			if ( wndParent != null )
			{
				wndParent.CallOnButton( btn );
				return;
			}
		}

		switch( btn.nID )
		{
			case 1 : OnScrollUp();		break;
			case 2 : OnScrollDown();	break;
		}
	}

	void OnScrollDown()
	{
		// E.g. with 10 items and capacity 4, scrolling stops at top 6; with no more items than
		// capacity nothing scrolls.
		int nLastFirstVisible = nItemCount - nCapacity;

		if ( nFirstVisible < nLastFirstVisible )
		{
			nFirstVisible++;
			UpdateList();
		}
	}

	void OnScrollUp()
	{
		if ( nFirstVisible > 0 )
		{
			nFirstVisible--;
			UpdateList();
		}
	}

	/**
	 * E.g. size 200x170 with 20x20 arrows puts the arrows at (180,0) and (180,150), the thumb at
	 * (180,20), and leaves a 180x170 client area.
	 */
	public void SetSize( Vector v )
	{
		super.SetSize( v );

		Vector arrSize = btnUpArrow.GetSize();
		Vector size = GetSize();

		btnUpArrow.SetRelativePos( new Vector( size.fX - arrSize.fX, 0, 0 ) );
		btnDnArrow.SetRelativePos( new Vector( size.fX - arrSize.fX, size.fY - arrSize.fY, 0 ) );

		if ( btnScrollBar != null )
			btnScrollBar.SetRelativePos( new Vector( size.fX - arrSize.fX, arrSize.fY, 0 ) );

		vClientSize.fX = v.fX - arrSize.fX;
		vClientSize.fY = v.fY;

		SetCapacity( nCapacity );
	}

	void _SetSize( Vector v )
	{
		super.SetSize( v );
	}

	/**
	 * Hides and disables items outside the window, then stacks those inside one row apart; e.g.
	 * top 2, capacity 3 and 7 items hides 0, 1, 5 and 6 and lays out 2, 3 and 4. The rows take
	 * mouse input but show only if the list itself is visible.
	 */
	void UpdateList()
	{
		int i;
		for ( i = 0; i < nFirstVisible; ++i )
		{
			Window wndTmp = (Window)vItems.elementAt(i);
			wndTmp.Hide();
			wndTmp.ProcessMouse( false );
		}

		for ( i = nFirstVisible + nCapacity; i < nItemCount; ++i )
		{
			Window wndTmp = (Window)vItems.elementAt(i);
			wndTmp.Hide();
			wndTmp.ProcessMouse( false );
		}

		if ( bAutoShowScroll )
		{
			if ( nItemCount <= nCapacity )
			{
				ShowScroll( false );
			}
			else
			{
				ShowScroll( true );
			}
		}

		ChangeScrollBarPos();

		Vector pos = new Vector( vItemsFirstPos );

		if ( nItemCount == 0 )
			return;

		int j = 0;
		for ( i = nFirstVisible; i < nFirstVisible + nCapacity; ++i, ++j )
		{
			if ( i == nItemCount )
				break;

			Window wndTmp = (Window)vItems.elementAt(i);
			wndTmp.SetRelativePos( pos );
			pos.fY += vElemSize.fY;

			if ( IsVisible() )
			{
				wndTmp.Show();
			}
			else
			{
				wndTmp.Hide();
			}

			wndTmp.ProcessMouse( true );
			wndTmp.MoveTop();
		}
	}

	/**
	 * E.g. height 170, 20-high arrows and a 40-high thumb leave 90; with 10 items and capacity 4
	 * that is 6 steps of 15, so top 3 puts the thumb at 65. The branch guard keeps the divisor
	 * positive.
	 */
	void ChangeScrollBarPos()
	{
		if ( btnScrollBar != null )
		{
			if ( nCapacity < nItemCount )
			{
				Vector size = GetSize();
				Vector arrSize = btnUpArrow.GetSize();
				Vector vScrollSize = btnScrollBar.GetSize();

				btnScrollBar.SetRelativePos( new Vector( size.fX - arrSize.fX,
		                                          arrSize.fY + nFirstVisible * ( ( size.fY - ( 2 * arrSize.fY + vScrollSize.fY ) ) / ( nItemCount - nCapacity ) ), 0 ) );

				if ( bScrollVisible )
					btnScrollBar.Show();
			}
			else
			{
				btnScrollBar.Hide();
			}
		}
	}

	/**
	 * A row above the view becomes the top; a row below also becomes the top, capped at the last
	 * top, so with 10 items and capacity 4, row 8 gives top 6.
	 */
	void EnsureVisible( int nPos )
	{
		if ( nPos < 0 || nPos >= nItemCount )
			return;

		int nLastFirstVisible = nItemCount - nCapacity;

		if ( nPos < nFirstVisible )
		{
			nFirstVisible = nPos;
			UpdateList();
		}

		if ( nPos >= nFirstVisible + nCapacity )
		{
			if ( nPos > nLastFirstVisible )
				nFirstVisible = nLastFirstVisible;
			else
				nFirstVisible = nPos;

			UpdateList();
		}
	}

	/**
	 * ChangeScrollBarPos, which runs after this in UpdateList, still hides the thumb when all
	 * items fit.
	 */
	void ShowScroll( boolean b )
	{
		if ( b )
		{
			bScrollVisible = true;

			if ( btnUpArrow != null )
			{
				btnUpArrow.ProcessMouse( true );
				btnUpArrow.Show();
			}

			if ( btnDnArrow != null )
			{
				btnDnArrow.ProcessMouse( true );
				btnDnArrow.Show();
			}

			if ( btnScrollBar != null )
			{
				btnScrollBar.Show();
				btnScrollBar.ProcessMouse( true );
			}
		}
		else
		{
			bScrollVisible = false;

			if ( btnUpArrow != null )
			{
				btnUpArrow.ProcessMouse( false );
				btnUpArrow.Hide();
			}

			if ( btnDnArrow != null )
			{
				btnDnArrow.ProcessMouse( false );
				btnDnArrow.Hide();
			}

			if ( btnScrollBar != null )
			{
				btnScrollBar.Hide();
				btnScrollBar.ProcessMouse( false );
			}
		}
	}

	void Clear()
	{
		while ( nItemCount > 0 )
		{
			RemoveItem( 0 );
		}
	}

	Button GetItem( int nIndex )
	{
		if ( nIndex >= 0 && nIndex < vItems.size() )
			return (Button) vItems.elementAt( nIndex );
		else
			return null;
	}

	// Return true if the button is in the list
	boolean IsInList( int nBtnId )
	{
		for ( int index = 0; index < vItems.size(); index++ )
		{
			if ( nBtnId == ((Button)vItems.elementAt( index )).nID )
				return true;
		}

		return false;
	}
	/**
	 * Matches by reference, not by ID.
	 */
	boolean IsInList( Button btn_find )
	{
		for ( int index = 0; index < vItems.size(); index++ )
		{
			if ( btn_find == ((Button)vItems.elementAt( index )) )
				return true;
		}

		return false;
	}

	public void DumpHeader( ScriptWriter cWriter )
	{
		// E.g. nID 7 writes ControlObject("UIListBox", "ID_7", "Specific").
		cWriter.Write( "ControlObject(\"UIListBox\", \"ID_" + String.valueOf(nID) + "\", \"Specific\")");
	}

	public void DumpData( ScriptWriter cWriter )
	{
		super.DumpData(cWriter);
	}

	public void Dump( ScriptWriter cWriter )
	{
		cWriter.NewLine();
		DumpHeader( cWriter );
		cWriter.Write( "{" );
		cWriter.IncIndent();
		DumpData( cWriter );
		cWriter.DecIndent();
		cWriter.Write( "}" );
	}
}
