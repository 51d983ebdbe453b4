public class ObjectsDetectorDotSprite extends Sprite
{
	float m_fFadeTime = 0.75f;
	float m_fAlpha    = 1.0f;

	void OnCreate()
	{
		ActivateOnModule();
	}

	public void Show()
	{
		m_fAlpha = 1.0f;
		m_fLastFrameTime = GetTime();
		SetAlpha( m_fAlpha );

		super.Show();
		// Keeps frames running while hidden so the fade goes on.
		CallOnFrameWhileHidden(true);
	}

	float   m_fLastFrameTime = 0.0f;
	/**
	 * The fade is also run after updates, so it advances twice per frame when both hooks fire.
	 */
	public void OnPostUpdate()
	{
		OnFrame();
	}

	public void OnFrame()
	{
		float fFadeSpeed = 1.0f / m_fFadeTime;
		float fTime      = GetTime();

		if ( m_fAlpha > 0.0f )
		{
			// Show resets the last frame time, so the first delta after Show stays small; at
			// 0.75 s fade time a delta of 0.75 s or more drops alpha straight to 0.
			float fTimeDelta = fTime - m_fLastFrameTime;

			m_fAlpha -= fFadeSpeed * fTimeDelta;

			if ( m_fAlpha < 0.0f ) m_fAlpha = 0.0f;

			SetAlpha( m_fAlpha );
		}

		m_fLastFrameTime = fTime;
	}

	public void Hide()
	{
		super.Hide();
	}
}
