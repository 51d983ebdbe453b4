/**
 * Describes a fragment of a texture image: the file name, the full image size and the fragment
 * rectangle, all in pixel units. GetLogicRect turns that rectangle into coordinates relative to
 * the image size. CopyTexture registers the file with the owning window to get an id, so it needs
 * an instance built with the window constructor.
 */
public class UITexture
{
    int m_nId;
    String m_sFileName;
    float m_fWidth;
    float m_fHeight;

    // real coordinates of texture fragment
    Rect m_rRect;

    UIWindow m_cWindow;

    UITexture(UIWindow cWnd)
    {
        m_nId = 0;
        m_sFileName = null;
        m_fWidth = 0.0f;
        m_fHeight = 0.0f;
        m_rRect = null;
        m_cWindow = cWnd;
    }

    UITexture(String sFileName,float fWidth,float fHeight,float fLeft,float fTop,float fRight,float fBottom)
    {
        m_cWindow = null;
        m_sFileName = sFileName;
        m_fWidth = fWidth;
        m_fHeight = fHeight;
        m_rRect = new Rect(fLeft,fTop,fRight,fBottom);
    }

    void SetRect(float fWidth,float fHeight,float fLeft,float fTop,float fRight,float fBottom)
    {
        m_fWidth = fWidth;
        m_fHeight = fHeight;
        m_rRect = new Rect(fLeft,fTop,fRight,fBottom);
    }

    void SetRect(float fWidth,float fHeight,Rect cRect)
    {
        m_fWidth = fWidth;
        m_fHeight = fHeight;
        m_rRect = new Rect(cRect.fLeft,cRect.fTop,cRect.fRight,cRect.fBottom);
    }

    Rect GetLogicRect()
    {
        if (m_rRect == null) return null;

        // Example: a 64x32 fragment at (128,64) in a 256x256 image gives left 0.5, top 0.25, right
        // 0.75 and bottom 0.375.
        float fLeft = m_rRect.fLeft / m_fWidth;
        float fTop = m_rRect.fTop / m_fHeight;
        float fRight = fLeft + (m_rRect.fRight - m_rRect.fLeft) / m_fWidth;
        float fBottom = fTop + (m_rRect.fBottom - m_rRect.fTop) / m_fHeight;
        return new Rect(fLeft,fTop,fRight,fBottom);
    }

    void CopyTexture(UITexture cTex)
    {
        // A source texture without a file name is ignored entirely, leaving the id, name and
        // rectangle unchanged.
        if (cTex.m_sFileName != null)
        {
            m_sFileName = new String(cTex.m_sFileName);
            m_nId = m_cWindow.AddTexture(m_sFileName);

            CopyParams(cTex);
        }
    }

    void CopyParams(UITexture cTex)
    {
        // Sizes are copied only when a rectangle exists; SetRect stores a new Rect rather than
        // sharing the source's.
        if (cTex.m_rRect != null)
        {
            // skopiuj rozm
            m_fWidth = cTex.m_fWidth;
            m_fHeight = cTex.m_fHeight;

            SetRect(cTex.m_fWidth,cTex.m_fHeight,cTex.m_rRect);
        }
    }

    /**
     * Two textures match when their file names are equal and either both lack a rectangle or both
     * have equal sizes and edges; null never matches.
     */
    boolean Equal(UITexture cTex)
    {
        if (cTex == null) return false;

        if (!m_sFileName.equals(cTex.m_sFileName))
        {
            return false;
        }

        if ((((m_rRect != null) && (cTex.m_rRect == null)) ||
             ((cTex.m_rRect != null) && (m_rRect == null))))
        {
            return false;
        }

        if (((m_rRect != null) && (cTex.m_rRect != null)))
        {
            if ((m_fWidth != cTex.m_fWidth) ||
                (m_fHeight != cTex.m_fHeight) ||
                (m_rRect.fLeft != cTex.m_rRect.fLeft) ||
                (m_rRect.fTop != cTex.m_rRect.fTop) ||
                (m_rRect.fRight != cTex.m_rRect.fRight) ||
                (m_rRect.fBottom != cTex.m_rRect.fBottom))
            {
                return false;
            }
        }

        return true;
    }

}
