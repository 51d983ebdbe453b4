/**
 * Stand-in for the engine's FXTexture: declares an effect texture atlas (name, file, frame
 * rectangles). Nothing is drawn, so the declarations are only kept.
 */
public class FXTexture extends GameObject
{
	String m_sTexture=null;
	String m_sFile=null;
	int m_nRects=0;

	void Texture(String sName) {m_sTexture=sName;}
	void File(String sPath) {m_sFile=sPath;}
	void Rect(int x0,int y0,int x1,int y1) {m_nRects++;}
	/** A grid of w x h frames over a texture of tw x th. */
	void MultiRect(int x0,int y0,int w,int h,int tw,int th)
	{
		if(w>0 && h>0)
			m_nRects+=(tw/w)*(th/h);
	}
}
