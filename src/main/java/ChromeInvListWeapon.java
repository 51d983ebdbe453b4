/**
 * Fills a scrolling list with one button per inventory entry, pages through those buttons and
 * labels each with the entry's amount. InitWeapon or InitObjects takes a vector of
 * InventoryObjectInfo and looks up each entry's InvObject by name. It appends that object to
 * WeaponList and wraps it in a ChromeInventoryItems button whose texture region is normalised to
 * the object's texture. UpdateList then places the visible page, writes each entry's amount on its
 * button and dims entries whose amount is zero. The item list (vItems), WeaponList and aInitItems
 * are read with the same index, so they are filled together. Clear empties WeaponList and
 * aInitItems.
 */
public class ChromeInvListWeapon extends ListBoxWithUIWindows
{	
	ChromeInventoryMenu	m_cParent = null;
	void SetParent( ChromeInventoryMenu cParent )
	{
		m_cParent = cParent;
	}

	java.util.Vector WeaponList = new java.util.Vector();
	java.util.Vector aInitItems = null;
	/**
	 * The width default of 200 is replaced in Init by the list window's width. The height is the
	 * vertical step between rows in UpdateList.
	 */
	float _ELEM_SIZE_X = 200.0f;
	float _ELEM_SIZE_Y =  60.0f;
	/**
	 * Offset of the first visible row from the list's origin.
	 */
	float _ELEM_MOVE_X =   4.0f;
	float _ELEM_MOVE_Y =   4.0f;

	Window m_Background = null; 

	void Init( UIWindow cParent )
	{
		super.Init( cParent );
		// The parent must be a ChromeInventoryMenu, because any other UIWindow makes this cast
		// throw.
		SetParent( (ChromeInventoryMenu) cParent );
			
		bScrollVisible = true;
		// Rows span the full width of the list window.
		_ELEM_SIZE_X = m_cListWindow.GetSize().fX;
	}
	public void Clear()
	{
		super.Clear();
		// aInitItems is the very vector the caller passed to InitWeapon or InitObjects, so this
		// also empties the caller's vector.
		if ( aInitItems != null )
			aInitItems.removeAllElements();
		WeaponList.removeAllElements();
	}

	public void ClearCounters()
	{
		// Needs an earlier InitWeapon or InitObjects call with a non-null vector; otherwise
		// aInitItems is null and this loop throws.
		for ( int i = 0; i < aInitItems.size(); i++ )
		{
			InventoryObjectInfo cInfo = (InventoryObjectInfo) aInitItems.elementAt( i );
			cInfo.m_iAmount = 0;
			cInfo.m_bDisabled = false;
		}
	}

	void InitWeapon( java.util.Vector items )
	{
		aInitItems = items;
		
		// Input is enabled before the null check here, so a null vector still leaves an
		// input-enabled, empty list. InitObjects returns first instead.
		ProcessKb( true );
		ProcessMouse( true );
	
		if ( aInitItems == null ) return;
				
		for ( int index = 0; index < aInitItems.size(); index++ )
		{
			// The index both selects the info entry and becomes part of the button ID (600 +
			// index).
			AddWeaponObjectToList( index );
		}
	}

	void AddWeaponObjectToList( int index )
	{
		InvObject objToAdd = (InvObject) GetObjectOfClass( ((InventoryObjectInfo) aInitItems.elementAt( index )).m_Name );

		ChromeInventoryItems item = (ChromeInventoryItems) CreateObject( "ChromeInventoryItems" );
		item.SetParent( m_cParent );

		// Appended in the same order as aInitItems, so GetObjectAt(i) gives the object for info
		// entry i.
		WeaponList.addElement( objToAdd );
		// Converts the item's pixel area on its texture into 0..1 coordinates. For example,
		// position 64, two cells, a cell width of 32 and a texture width of 256 would give left
		// 64/256 = 0.25 and right (64 + 64)/256 = 0.5.
		Rect Roz = new Rect( ( objToAdd.nOnTexPosX 							 ) / objToAdd.nTexSizeX,
							 ( objToAdd.nOnTexPosY 							 ) / objToAdd.nTexSizeY,
							 ( objToAdd.nOnTexPosX + objToAdd.nCellsWidth  * EHudInvParams.GetCellTexWidth() ) / objToAdd.nTexSizeX,
			       			 ( objToAdd.nOnTexPosY + objToAdd.nCellsHeight * EHudInvParams.GetCellTexHeight() ) / objToAdd.nTexSizeY
		);

		// The blank two-argument Init runs first. The five-argument Init below then passes an icon
		// element with ID 600 + index, using the same region for all four states. It also passes
		// an empty grid element with ID 599, and 1024x512 as the grid texture size that
		// ChromeInventoryItems.SetSize scales by.
		item.Init( new UIElement(),module );
		// 8 is the item button type
		item.Init( new UIElement ( 600 + index, 0, new Vector(0,0,0), new Vector(0,0,0), objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, 8, "" ), new UIElement ( 599, 0, new Vector(0,0,0), new Vector(0,0,0), "", null, "", null, "", null, "", null, 8, "" ), module, 1024, 512 );

		// The button's position in the list matches index, which UpdateList relies on when it
		// reads aInitItems.
		AddItem( item );
		
	}

	void InitObjects( java.util.Vector items )
	{
		aInitItems = items;
		if ( aInitItems == null )
			return;
		ProcessKb( true );
		ProcessMouse( true );			
		for ( int index = 0; index < aInitItems.size(); index ++ )
		{
			AddNonWeaponObjectToList( index );
		}		
	}

	void AddNonWeaponObjectToList( int index )
	{	
		ChromeInventoryItems item = (ChromeInventoryItems) CreateObject( "ChromeInventoryItems" );
		item.SetParent( m_cParent );

		InvObject objToAdd = (InvObject) GetObjectOfClass( ((InventoryObjectInfo) aInitItems.elementAt( index )).m_Name );
		// Ammo objects get nCount set to nCapacity before they are listed.
		if ( objToAdd instanceof Ammo )
		{
			((Ammo) objToAdd).nCount = ((Ammo) objToAdd).nCapacity;
		}
		
		WeaponList.addElement( objToAdd );
		Rect Roz = new Rect(   ( objToAdd.nOnTexPosX 							 ) / objToAdd.nTexSizeX,
							   ( objToAdd.nOnTexPosY 							 ) / objToAdd.nTexSizeY,
							   ( objToAdd.nOnTexPosX + objToAdd.nCellsWidth  * EHudInvParams.GetCellTexWidth() ) / objToAdd.nTexSizeX,
   			       			   ( objToAdd.nOnTexPosY + objToAdd.nCellsHeight * EHudInvParams.GetCellTexHeight() ) / objToAdd.nTexSizeY);
		
		
		// Unlike the weapon path, this gives the button this object's texture size instead of the
		// 256 default, so SetSize scales the icon correctly. It is set before the Init calls.
		item.m_fWeaponTexSizeX = objToAdd.nTexSizeX;
		item.m_fWeaponTexSizeY = objToAdd.nTexSizeY;

		item.Init( new UIElement(),module );
		// 8 is the item button type
		item.Init( new UIElement ( 600 + index, 0, new Vector(0,0,0), new Vector(0,0,0), objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, objToAdd.sTexFileName, Roz, 8, "" ), new UIElement ( 599, 0, new Vector(0,0,0), new Vector(0,0,0), "", null, "", null, "", null, "", null, 8, "" ), module, 1024, 512 );

		AddItem( item );
			
	}

	/**
	 * Hides the rows before nFirstVisible and from nFirstVisible + nCapacity onward, then lays out
	 * the page between them. With 10 items, capacity 4 and first visible 3, rows 0–2 and 7–9 are
	 * hidden, and rows 3–6 are placed at y = 4, 64, 124 and 184.
	 */
	void UpdateList()
	{	
		int i = 0;
		for ( i = 0; i < nFirstVisible; i++ )
		{
			Window wndTmp = (Window) vItems.elementAt( i );
			wndTmp.Hide();
			wndTmp.ProcessMouse( false );
		}
		for ( i = nFirstVisible + nCapacity; i < nItemCount; i++ )
		{
			Window wndTmp = (Window) vItems.elementAt( i );
			wndTmp.Hide();
			wndTmp.ProcessMouse( false );
		}
		vElemSize.fX = _ELEM_SIZE_X;
		vElemSize.fY = _ELEM_SIZE_Y;

		// With no items, nothing is laid out and the scroll bar is not updated.
		if ( nItemCount == 0 ) return;

		Vector pos = new Vector( _ELEM_MOVE_X, _ELEM_MOVE_Y, 0 );
		int j = 0;
		// The i != nItemCount test stops the loop on a short last page.
		for( i = nFirstVisible; i < nFirstVisible + nCapacity && i != nItemCount; i++, j++ ) 
		{
			Window wndTmp = (Window) vItems.elementAt( i );
			wndTmp.SetRelativePos( pos );
			pos.fY += vElemSize.fY;

			ChromeInventoryItems item = (ChromeInventoryItems) vItems.elementAt( i );
			item.WeaponTex.SetTextPosFlags( ESpriteText.BOTTOM_RIGHT );

			// An empty info vector returns in the middle of the loop: the current row stays hidden
			// and ChangeScrollBarPos is skipped. Otherwise aInitItems must be at least as long as
			// the item list.
			if ( aInitItems.size() == 0 ) return;

			item.WeaponTex.DisplayText( String.valueOf( ((InventoryObjectInfo) (aInitItems.elementAt( i ))).m_iAmount ) );
			// Entries with a zero amount are drawn at 40% alpha.
			if (( (InventoryObjectInfo) (aInitItems.elementAt( i ))).m_iAmount == 0 )
			{
				item.WeaponTex.SetAlpha( 0.4f );
			}
			else
			{
				item.WeaponTex.SetAlpha( 1.0f );
			}
			
			wndTmp.Show();
			// MoveTop keeps the row drawn above siblings such as the background window.
			wndTmp.MoveTop();
			wndTmp.ProcessMouse( true );
		}
		ChangeScrollBarPos();
	}

	void DeleteWeapon()
	{
		if ( WeaponList == null ) return;
		
		// Clear already empties WeaponList, so the clear below finds it empty.
		Clear();

		WeaponList.clear();
	}

	InvObject GetObjectAt( int i )
	{
		// Indexes past the end return null, but a negative index makes elementAt throw.
		if ( i >= WeaponList.size() ) return null;
		return (InvObject) WeaponList.elementAt( i );
	}
	
	/**
	 * Builds a background window from a pixel rectangle of a texture. A rectangle of 0,0,512,256
	 * in a 1024x512 texture becomes coordinates 0,0,0.5,0.5 and a window size of 512x256. Each
	 * call creates a new window.
	 */
	void SetBackground( String sTexName, Vector vTexSize, Rect rTexCoords )
	{
		m_Background = (Window) CreateObject( "Window" ); 
		m_Background.ProcessMouse( false );
		m_Background.ProcessKb( false );
		int iBackgroundTex = m_Background.AddTexture( sTexName, true, true );
		m_Background.SetTexture( iBackgroundTex, new Rect( rTexCoords.fLeft / vTexSize.fX, rTexCoords.fTop / vTexSize.fY, rTexCoords.fRight / vTexSize.fX, rTexCoords.fBottom / vTexSize.fY ) );
		m_Background.SetSize( new Vector( rTexCoords.fRight - rTexCoords.fLeft, rTexCoords.fBottom - rTexCoords.fTop, 0 ) );

		AddChild( m_Background ); 
		AddChildWnd( m_Background, this  );

		m_Background.SetRelativePos( new Vector( 0, 0, 0 ) );  
		m_Background.Show();
	}
}
