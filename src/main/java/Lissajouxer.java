/**
 * Produces two sine offsets, X and Y, for the owning GameObject. Update(fNow) is meant to be
 * called repeatedly: it advances an internal phase clock by the time since its last call and
 * optionally blends the amplitudes toward targets set by SetAmpl. It then stores the results that
 * GetSinX and GetSinY return. Only the two clock values are saved.
 */
class Lissajouxer implements ISaveGame
{
	float			_fAmplX				= 50.0f;
	float			_fAmplY				= 20.0f;
	float			_fOffset			= 90.0f;
	float			_fOffsetMul			= 2.0f;
	float           fFadeInInterval	    = 1.0f;
	float           fFadeOutInterval	= 1.0f;
	float			_fSinX				= 0.0f;
	float			_fSinY				= 0.0f;
	float			_fLastTime			= 0.0f;
	float			_fSinTime			= 0.0f;
	float			_fAmplFade;
	float			_fPeriod			= 0.5f;
	boolean			bInterpAmpl			= false;
	float			fInterpAmplStart    = 0.0f;
	float			fInterpAmplXSrc		= 0.0f;
	float			fInterpAmplYSrc		= 0.0f;
	float			fInterpAmplXDst		= 0.0f;
	float			fInterpAmplYDst		= 0.0f;
	GameObject		cGO                 = null;

	Lissajouxer(GameObject cParent, float fAmplX, float fAmplY, float fOffset, float fOffsetMul, float fPeriod, float fAmplFade)
	{
		cGO			= cParent;
		Set(fAmplX, fAmplY, fOffset, fOffsetMul, fPeriod, fAmplFade);
	}

	void   Set(float fAmplX, float fAmplY, float fOffset, float fOffsetMul, float fPeriod, float fAmplFade)
	{
		_fAmplX			= fAmplX;
		_fAmplY			= fAmplY;
		_fOffset		= fOffset;
		_fOffsetMul		= fOffsetMul;
		_fPeriod		= fPeriod;
		_fAmplFade		= fAmplFade;
	}

	void SetAmpl(float fAmplX, float fAmplY, float fTime)
	{
		bInterpAmpl		= true;
		fInterpAmplXSrc	= _fAmplX;
		fInterpAmplYSrc	= _fAmplY;
		fInterpAmplXDst	= fAmplX;
		fInterpAmplYDst	= fAmplY;
		fInterpAmplStart= cGO.GetTime();
		// _fAmplFade doubles as the blend duration, so it stays at this value after the blend
		// ends.
		_fAmplFade		= fTime;
	}

	void SetPeriod(float fPeriod)
	{
		_fPeriod		= fPeriod;
	}

	float GetSinX()
	{
		return _fSinX;
	}

	float GetSinY()
	{
		return _fSinY;
	}

	void  Update(float fNow)
	{
		// The sines use the phase from before this call's delta is added. On the very first call
		// the delta is fNow minus zero.
		float fDeltaTime				= fNow - _fLastTime;
		float fTime						= _fSinTime;

		if (bInterpAmpl)
		{
			// Blend progress uses the owner's clock, not fNow. Example: blending X from 50 to 100
			// over 2 s gives 62.5 at 0.5 s in.
			float fDelta            = cGO.GetTime() - fInterpAmplStart;
			if (fDelta < _fAmplFade)
			{
				fDelta /= _fAmplFade;
				_fAmplX = fInterpAmplXSrc + (fInterpAmplXDst - fInterpAmplXSrc) * fDelta;
				_fAmplY = fInterpAmplYSrc + (fInterpAmplYDst - fInterpAmplYSrc) * fDelta;
			}
			else
			{
				_fAmplX = fInterpAmplXDst;
				_fAmplY = fInterpAmplYDst;
				bInterpAmpl = false;
			}

		}

		// One period of _fPeriod seconds spans 360 degrees. Example: period 0.5 and time 0.125
		// give 90 degrees, plus a 90-degree offset gives 180, so X is about 0. Y runs _fOffsetMul
		// times faster and has no offset.
		float fFracX					= (360.0f * fTime / _fPeriod) + _fOffset;
		_fSinX  = _fAmplX*(float) Math.sin(3.1415927f*(fFracX)/180.0f);

		float fFracY					= (360.0f * fTime / _fPeriod);
		_fSinY  = _fAmplY*(float) Math.sin(_fOffsetMul * 3.1415927f*(fFracY)/180.0f);

		_fSinTime						+= fDeltaTime;
		_fLastTime						= fNow;
	}

	//ISaveGame
	public void SGSaveChunk(FileChunk cFC)
	{
		// Only the phase clock is written. Amplitudes, period and blend state are not, and
		// _fLastTime keeps the next delta continuous after loading.
		cFC.SaveFloat	(_fLastTime);
		cFC.SaveFloat	(_fSinTime);
	};
	public void SGLoadChunk(FileChunk cFC)
	{
		_fLastTime = cFC.LoadFloat	();
		_fSinTime  = cFC.LoadFloat	();
	};

	public void SGUpdate()
	{

	}
};
