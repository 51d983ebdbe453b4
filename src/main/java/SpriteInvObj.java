/**
 * On-screen sprite for an InvObject that turns mouse input into drags and double clicks and
 * forwards them to one owner, either the HUD inventory panel or the inventory menu, whichever
 * setter ran last. SetInvObj must run before any mouse event, since every handler reads cInvObj. A
 * left press within fDoubleClickTime of the previous press counts as a double click. Otherwise, if
 * the owner is not already dragging, the sprite detaches to the module's top level and records its
 * offset from the cursor. It also shows the full-screen SpriteInvObjBack, which keeps moving the
 * sprite and passes on the release that ends the drag.
 */
public class SpriteInvObj extends Sprite
{
	/**
	 * Cleared by DontProcessMouse; while false, every mouse handler here returns without acting.
	 */
	boolean				m_bCanProcessMouse		= true;
	void				DontProcessMouse()		{ m_bCanProcessMouse = false;}

	public boolean 		bDrag					= false;
	public boolean 		bDoubleClick			= false;
	float 				fDoubleClickTime		= 0.25f;
	float 				fPrevClick				= 0.0f;
	float 				fActualClick			= 0.0f;
	Vector 				cLastPos				= new Vector( 0.0f, 0.0f, 0.0f);
	Vector 				cClickPoint				= new Vector( 0.0f, 0.0f, 0.0f);
	Vector 				cActualSpritePos		= new Vector( 0.0f, 0.0f, 0.0f);
	/**
	 * Offset from the cursor to the sprite position during a drag; SpriteInvObjBack reads it too.
	 */
	float 				fDeltaX					= 0.0f;
	float 				fDeltaY					= 0.0f;

	/**
	 * Screen-sized, untextured sprite shown while dragging, so that moves and the release anywhere
	 * on screen still reach this sprite.
	 */
	SpriteInvObjBack	cSprBack				= null;
	float 				skok					= 1.0f;

	InvObject			cInvObj					= null;
	boolean				bDeleteInvObj			= false;
	
	HUDCompInvPl		 cHUDInvPl				= null;

	ChromeInventoryMenu	cInvMenu				= null;

	public void OnCreate()
	{
	  cSprBack = (SpriteInvObjBack) CreateObject( "SpriteInvObjBack");
	  cSprBack.SetNoTexture();
	  cSprBack.SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0.0f));
	  cSprBack.ProcessMouse( false);
	  AddSprite( cSprBack);
	  cSprBack.SetSprInvObj( this);  
	}

	public void OnDestroy()
	{
		  if ( cSprBack!=null)
		  {
			  GetModule().RemoveSprite( cSprBack);
			  cSprBack.delete();
			  cSprBack = null;
		  }		
	}

	public void SetHUDInvPl( HUDCompInvPl HUDPl)
	{
		cHUDInvPl = HUDPl;
		cInvMenu = null;
	}

	public void SetInvMenu( ChromeInventoryMenu Menu)
	{
		cInvMenu = Menu;
		cHUDInvPl = null;
	}

	public void SetInvObj( InvObject invobj)
	{
		cInvObj = invobj;
		SetName( "spr:" + cInvObj.GetName());
	}
	
	void OnLBDown( float fMouseX, float fMouseY)
	{
		// A mission-critical object is locked only while it sits in an InventoryPlayer; hidden
		// objects, including hidden-but-usable ones, ignore presses.
		if ( 
				( 
			     m_bCanProcessMouse && 
		         ( !cInvObj.bMissionCritical || !(cInvObj.cInventory instanceof InventoryPlayer)) &&
		         !cInvObj.bHidden && 
			     !cInvObj.bHiddenButUsable 
				))
		{
			// The demo lock applies only in ChromeModuleSingle: a dialog shows and the press
			// returns before the click time is recorded.
			if( !cInvObj.IsAvailableInDemo() &&
				GetModule() instanceof ChromeModuleSingle )
			{
				PlayerHUD cPlayer = (PlayerHUD)((ChromeModuleSingle)GetModule()).GetMainPlayer();
				cPlayer.HUD.GetHudUniversal().ShowDemoOKDialog( cInvObj.GetDemoInfoText() );
				return;
			}

			// E.g. presses at 10.0 and 10.2 differ by 0.2 < 0.25, so they make a double click;
			// fActualClick then becomes 0, so a third press at 10.3 gives a gap of 10.3 and no
			// second double click.
			fPrevClick = fActualClick;
			fActualClick = GetTime();
			if ( fActualClick - fPrevClick < fDoubleClickTime)
			{
				// podwojne klikniecie
				fActualClick = 0.0f;
				InitializeDoubleClick( fMouseX, fMouseY);
				DoubleClick();
			}
			else
			{
				// No drag starts when no owner is set or when the owner already drags an object.
				if ( !CanBeDragged()) return;

				// pierwsze klikniecie
				bDrag = true;
				// Detaching from the parent is requested through CallMethodIn with zero delay
				// rather than called here directly.
				CallMethodIn( "CallDetach", 0.0f);
				InitializeClickOnSprite( fMouseX, fMouseY);
                
				if ( cHUDInvPl != null) cHUDInvPl.OnLBDownInvObj( fMouseX, fMouseY, cInvObj);
                if ( cInvMenu != null) cInvMenu.OnLBDownInvObj( fMouseX, fMouseY, cInvObj);
			}
		}
	}

	boolean CanBeDragged()
	{
		if ( cHUDInvPl != null) return !cHUDInvPl.bDragingInvObj;
        if ( cInvMenu != null)	return !cInvMenu.bDragingInvObj;
		return false;
	}

	void CallDetach()
	{
		DetachFromParent();
		GetModule().AddSprite( this);
	}

	void OnLBUp( float fMouseX, float fMouseY)
	{
		if ( !(
		    m_bCanProcessMouse && 
		        ( !cInvObj.bMissionCritical || !(cInvObj.cInventory instanceof InventoryPlayer)) &&
		         !cInvObj.bHidden && 
			     !cInvObj.bHiddenButUsable &&
			     cInvObj.IsAvailableInDemo()
		   ))
		{
			return;
		}
		
		// The owner still gets the release even when no drag was running.
		if ( bDrag)
		{
			bDrag = false;
			cSprBack.ProcessMouse( false);
			cSprBack.Hide();
		}

		if ( cHUDInvPl != null) cHUDInvPl.OnLBUpInvObj( fMouseX, fMouseY, cInvObj);
        if ( cInvMenu != null)  cInvMenu.OnLBUpInvObj( fMouseX, fMouseY, cInvObj);
	}

	void OnMouseMove( float fMouseX, float fMouseY, int iButtonsFlags)
	{
		if ( !m_bCanProcessMouse) return;

		if ( !cInvObj.bHidden &&!cInvObj.bHiddenButUsable)
		{
			if ( bDrag)
			{
				  // przesun sprita gdzies tam
				cActualSpritePos = new Vector( fMouseX + fDeltaX, fMouseY + fDeltaY, 0.0f);
				SetPos( cActualSpritePos);

			}
           	if ( cHUDInvPl != null) cHUDInvPl.OnMouseMoveInvObj( fMouseX, fMouseY, iButtonsFlags, cInvObj);
            if ( cInvMenu != null)  cInvMenu.OnMouseMoveInvObj( fMouseX, fMouseY, iButtonsFlags, cInvObj);
		}
	}

	void OnMouseMoveOut( float fMouseX, float fMouseY, int iButtonsFlags)
	{
		if ( !m_bCanProcessMouse) return;

		if ( !cInvObj.bHidden &&!cInvObj.bHiddenButUsable)
		{
			if ( bDrag)
			{
				  // przesun sprita gdzies tam
				cActualSpritePos = new Vector( fMouseX + fDeltaX, fMouseY + fDeltaY, 0.0f);
				SetPos( cActualSpritePos);
			}
		}
	}

	void OnMouseEnter( float fMouseX, float fMouseY)
	{
		if ( !m_bCanProcessMouse) return;

		if ( !cInvObj.bHidden && !cInvObj.bHiddenButUsable)
		{
        	if ( cHUDInvPl != null) cHUDInvPl.OnMouseEnterInvObj( fMouseX, fMouseY, cInvObj);
            if ( cInvMenu != null)  cInvMenu.OnMouseEnterInvObj( fMouseX, fMouseY, cInvObj);
		}
	}

	void OnMouseLeave( float fMouseX, float fMouseY)
	{
		if ( !m_bCanProcessMouse) return;

		if ( !cInvObj.bHidden && !cInvObj.bHiddenButUsable)
		{
        	if ( cHUDInvPl != null)cHUDInvPl.OnMouseLeaveInvObj( fMouseX, fMouseY, cInvObj);
            if ( cInvMenu != null)  cInvMenu.OnMouseLeaveInvObj( fMouseX, fMouseY, cInvObj);
		}
	}

	/**
	 * Example: sprite at (100,50), click at (110,60), skok 1: the sprite moves to (99,49) and the
	 * offset, recomputed from that new position, is (-11,-11), so later moves place it 11 left of
	 * and 11 above the cursor.
	 */
	void InitializeClickOnSprite( float fMouseX, float fMouseY)
	{
		cLastPos = new Vector( GetPos());
		cClickPoint = new Vector( fMouseX, fMouseY, 0.0f);
		fDeltaX = cLastPos.fX - cClickPoint.fX;
		fDeltaY = cLastPos.fY - cClickPoint.fY;
		// przesun sprita gdzies tam
		SetPos( new Vector( cLastPos.fX - skok, cLastPos.fY - skok, 0.0f));
		
		cActualSpritePos = new Vector( cLastPos.fX - skok, cLastPos.fY - skok, 0.0f);

		fDeltaX = GetPos().fX - cClickPoint.fX;
		fDeltaY = GetPos().fY - cClickPoint.fY;
	
		cSprBack.ProcessMouse( true);
		cSprBack.Show();
	}

	void InitializeDoubleClick( float fMouseX, float fMouseY)
	{
		cSprBack.ProcessMouse( false);
		cSprBack.Show();
	}

	void DoubleClick()
	{
		if ( cHUDInvPl != null) cHUDInvPl.DoubleClickOnInvObj( cInvObj);
        if ( cInvMenu != null)  cInvMenu.DoubleClickOnInvObj( cInvObj);
	}

	public void SGUpdate()
	{
		super.SGUpdate();
	  
		fActualClick = GetTime();
	}

}
