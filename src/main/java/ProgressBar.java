/**
 * Draws a progress bar in one of two ways, chosen by the low eight bits of the element flags. In
 * type 32 there is a single child window whose width and texture rect grow with the position. In
 * every other type there is a row of equal child pieces, and the pieces below the position are
 * shown. Init loads the textures and the geometry, then calls SetRange, which builds and lays out
 * the children stored in vProgress. SetProgressPos clamps a new position, and UpdateProgress
 * redraws from nCurPos; both rely on vProgress already being filled by SetRange.
 */
class ProgressBar extends Window{

	//Background Texture
	int nBkgTex;

	//Progress Object Texture
	int nProgressTex;

	//Background Texture Rect
	Rect rBkgTex;

	//Progress Object Texture Rect
	Rect rProgressTex;
	
	/**
	 * Child windows for the bar; in the discrete mode it only grows, so it holds at least nRange
	 * pieces, while type 32 keeps exactly one.
	 */
	java.util.Vector	vProgress = new java.util.Vector();
	
	int nProgressType;

	int	nRange = 10;
	
	//gap between the progress pieces
	int nSeparator = 1;
	
	//Width of Discrete Object
	float fDiscreteWidth;
	
	/**
	 * Position in units, kept within 0..nRange by SetProgressPos.
	 */
	int nCurPos = 0;
	
	//Init
	void Init(UIElement data, Module pModule){
		
		SetModule(pModule); 
		
		nProgressType = (data.nFlags & 0xff);
		
		// The background is optional: with an empty texture name no background texture is set.
		if(data.sUncheckedTex.length() > 0){
			nBkgTex = AddTexture(data.sUncheckedTex, true, true);
			rBkgTex = data.rUncheckedTex;
			SetTexture(nBkgTex, rBkgTex);
		}
		
		nProgressTex = AddTexture(data.sCheckedTex, true, true);
		rProgressTex = data.rCheckedTex;
		
		// Size must be set before SetRange, which divides the current width among the pieces.
		SetSize(data.vSize);
		SetRelativePos(data.vPos);
		
		SetRange(nRange);
		ProcessMouse(false);
		Show();
	};

	void SetRange(int nNewRange){
		// Children are rebuilt only when the piece count or range differs, but UpdateProgress runs
		// either way.
		if(vProgress.size() != nNewRange || nRange != nNewRange){
			
			if(nProgressType != 32){
				
			int nPrgCount = vProgress.size();
			
			Vector size = GetSize();
			
			// Example: width 109, range 10, separator 1 gives (109 - 9) / 10 = 10 per piece,
			// placed at x = 0, 11, 22 … 99.
			fDiscreteWidth = (size.fX - (nNewRange - 1) * nSeparator) / nNewRange;
			
			Vector pos = new Vector();
			int i;
			
			// Every existing piece is hidden first, so pieces beyond a smaller new range stay
			// hidden; UpdateProgress re-shows only those below nCurPos.
			for(i = 0; i < nPrgCount; i++) ((Window)vProgress.elementAt(i)).Hide();
			
			for(i = nPrgCount; i < nNewRange; i++){
			
				Window progress = (Window)module.CreateObject("Window");
				AddChildWnd(progress, wndRoot);
				AddChild(progress);
				progress.SetModule(module);

				progress.SetTexture(nProgressTex, rProgressTex);
				progress.Hide();
				progress.ProcessMouse(false);
				
				vProgress.addElement(progress);
			}
		
			for(i = 0; i < nNewRange; i++){
				Window progress = (Window)vProgress.elementAt(i);
				
				progress.SetSize(new Vector(fDiscreteWidth, size.fY, 0.0f));
				progress.SetRelativePos(pos);
				
				pos.fX += fDiscreteWidth + nSeparator;	
			}
			}
			else{ //progress once
				if(0 == vProgress.size()){ 
			
					Window progress = (Window)module.CreateObject("Window");
					AddChildWnd(progress, wndRoot);
					AddChild(progress);
					progress.module = module;

					progress.SetTexture(nProgressTex, rProgressTex);
					progress.SetRelativePos(new Vector());
					progress.Show();
					progress.ProcessMouse(false);
				
					vProgress.addElement(progress);
				}
			}
		}
		
		nRange = nNewRange;
		
		UpdateProgress();
	}
	
	void SetProgressPos(int nNewPos){
		if(nNewPos == nCurPos) return;
		
		// Clamping example with range 10: 15 becomes 10 and -3 becomes 0.
		if(nNewPos > nRange) nNewPos = nRange;
		if(nNewPos < 0) nNewPos = 0;
		
		nCurPos = nNewPos;
		
		UpdateProgress();
	}
	
	void UpdateProgress(){
		Rect rect;
		Window progress = null;
		
		if(nProgressType != 32){

		for(int i = 0; i < nRange; i++){
			progress = (Window)vProgress.elementAt(i);
			if(progress != null){
				// Position 3 shows pieces 0, 1 and 2 and hides the rest.
				if(i < nCurPos) progress.Show();
				else progress.Hide();
			}	
		}
			
		}else{
			Vector size = GetSize();
			// The texture is cropped rather than stretched: with a 200-unit texture rect, range 10
			// and position 4, the right edge becomes left + 80 and the window width becomes 4/10
			// of the bar.
			float fTexUnitWidth = (rProgressTex.fRight - rProgressTex.fLeft) / nRange;
			float fUnitWidth = size.fX / nRange;
			progress = (Window)vProgress.elementAt(0);
			if(progress != null){
				rect = new Rect(rProgressTex.fLeft, rProgressTex.fTop, 	
								rProgressTex.fLeft + nCurPos * fTexUnitWidth, 	
								rProgressTex.fBottom);
				progress.SetTexture(nProgressTex, rect);
				progress.SetSize(new Vector(fUnitWidth * nCurPos, size.fY, 0.0f));
				progress.Show();
			}
			
		}
	}
};
