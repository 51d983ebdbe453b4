/**
 * Inventory slot button with two layers: the button itself draws the grid cell from data2, and a
 * child ChromeInvButton, WeaponTex, draws the item icon from data1. SetSize scales both layers
 * from their normalised texture regions and stored texture sizes to screen pixels relative to
 * 800x600. SetRelativePos and SetCheck keep the icon aligned and checked together with the cell.
 */
public class ChromeInventoryItems extends Button
{

	ChromeInventoryMenu	m_cParent = null;
	void SetParent( ChromeInventoryMenu cParent )
	{
		m_cParent = cParent;
		// WeaponTex exists only after Init; before that, Init itself passes m_cParent to it, so
		// either call order works.
		if( WeaponTex != null )
			WeaponTex.SetParent( cParent );
	}

	ChromeInvButton WeaponTex = null;
	
	float m_fWeaponTexSizeX = 256;
	float m_fWeaponTexSizeY = 256;

	float m_fGridTexXSize = 256;
	float m_fGridTexYSize = 256;

	void Init( UIElement data1, UIElement data2, Module localmodule, float fGridTexXSize, float fGridTexYSize )
	{
		m_fGridTexXSize = fGridTexXSize;
		m_fGridTexYSize = fGridTexYSize;

		Init( data2, localmodule);

		// item button type
		nBtnType = 8;

		WeaponTex = (ChromeInvButton) CreateObject( "ChromeInvButton" );
		WeaponTex.SetParent( m_cParent );
		AddChildWnd( WeaponTex, wndRoot  );
		AddChild( WeaponTex );
		WeaponTex.Init( data1, localmodule );
		WeaponTex.ProcessMouse( true );
		WeaponTex.ProcessKb( true );


		ProcessMouse( true );
		ProcessKb( true );

	}


	public void SetSize( Vector v )
	{
		// The size comes from the texture region, not from v. A region 0.0625 wide times 1024
		// gives 64 pixels, which becomes 128 on a 1600-pixel-wide screen.
		Vector vGridSize = new Vector( ( rUncheckedTex.fRight - rUncheckedTex.fLeft ) *  m_fGridTexXSize, ( rUncheckedTex.fBottom - rUncheckedTex.fTop ) * m_fGridTexYSize, 0 );
		vGridSize.fX *= GetScreenWidth() / 800.0f;
		vGridSize.fY *= GetScreenHeight() / 600.0f;
		super.SetSize( vGridSize );

		if( WeaponTex != null )
		{
			float fSizeX = ( WeaponTex.rUncheckedTex.fRight - WeaponTex.rUncheckedTex.fLeft ) *  m_fWeaponTexSizeX * GetScreenWidth() / 800;
			float fSizeY = ( WeaponTex.rUncheckedTex.fBottom - WeaponTex.rUncheckedTex.fTop ) * m_fWeaponTexSizeY * GetScreenHeight() / 600;

		
		
			WeaponTex.SetSize( new Vector( fSizeX, fSizeY, 0 ) );
		}
	}


	public void SetRelativePos( Vector v )
	{
		super.SetRelativePos( v );
	
		if( WeaponTex != null )
		{
			// The icon sits at the cell's top-left corner.
			WeaponTex.SetRelativePos( new Vector( 0, 0, 0 ) ); 
		}	
	}

	public void SetCheck( boolean bCheck )
	{
		super.SetCheck( bCheck );
		WeaponTex.SetCheck( bCheck );
	}

}
