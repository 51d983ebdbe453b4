/**
 * Texture helpers of the property panes: a pane edits a working copy of an element's texture,
 * which is never loaded, and swaps the element's texture only when the copy differs.
 */
class UIEUtil
{
	/**
	 * Makes the working copy mirror the element's texture (file, size, rectangle); null when the
	 * element has none.
	 */
	static UITexture RefreshTempTexture(UITexture cTempTex, UITexture cTex)
	{
		if(cTex == null)
		{
			return null;
		}
		if(cTempTex == null)
		{
			cTempTex = new UITexture(cTex.m_cWindow);
		}
		// The file name is copied, but the copy is never loaded.
		cTempTex.m_sFileName = cTex.m_sFileName;
		if(cTex.m_rRect != null)
		{
			// An earlier rectangle on a reused copy is replaced here or cleared below, so it never
			// lingers.
			cTempTex.SetRect(cTex.m_fWidth, cTex.m_fHeight, cTex.m_rRect);
		}
		else
		{
			cTempTex.m_fWidth = cTex.m_fWidth;
			cTempTex.m_fHeight = cTex.m_fHeight;
			cTempTex.m_rRect = null;
		}
		return cTempTex;
	}

	/**
	 * The texture the element is to keep: null for an empty file edit (the old one is released),
	 * the current one when the edit and the working copy match it, else a new texture loaded
	 * from the edit's file and the copy's size and rectangle (the old one is released after).
	 */
	static UITexture ChangeTexture(UIWindow cWnd, UITexture cCurrTex, UITexture cTempTex, SwEdit swFileEdit)
	{
		String sFile = swFileEdit.getText().trim();

		// Every return below unblocks rendering first; any new exit must do the same.
		cWnd.WaitBlockGameRendering();
		if(sFile.equals(""))
		{
			if(cCurrTex != null)
			{
				cWnd.ReleaseTexture(cCurrTex);
			}
			GameObject.UnblockGameRendering();
			return null;
		}

		UITexture cTex = new UITexture(cWnd);
		cTex.m_sFileName = sFile;
		if(cTempTex != null)
		{
			cTex.m_fWidth = cTempTex.m_fWidth;
			cTex.m_fHeight = cTempTex.m_fHeight;
			cTex.CopyParams(cTempTex);
		}

		// A current texture without a file name is never reused; it is always replaced.
		if(cCurrTex != null && cCurrTex.m_sFileName != null && cCurrTex.Equal(cTex))
		{
			GameObject.UnblockGameRendering();
			return cCurrTex;
		}

		// loaded before the old one goes, so a shared file stays in memory
		cWnd.LoadTexture(cTex);
		if(cCurrTex != null)
		{
			cWnd.ReleaseTexture(cCurrTex);
		}
		GameObject.UnblockGameRendering();
		return cTex;
	}
}
