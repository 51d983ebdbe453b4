/**
 * Static math helpers for AI code: percentage chance, sign and clamping, horizontal distances and
 * normalized dot product, vector projection, line-plane intersection and random horizontal moves.
 * CalcLinePlaneIntersection and CalcRandomMoveVolatile return shared static vectors that their
 * next call overwrites, so callers copy the result with Set or new Vector before calling again.
 * ProjVector allocates a fresh vector.
 */
public class MathUtils
{
    public static final float _SMALL_03     = 0.001f;

    public static final boolean CanHappen(int nPercentage)
    {
        if(GameObject.RandomInt(100)<nPercentage) return true;
        return false;
    }

    public static final int sign(float fValue) {return ( (fValue>0.0f) ? 1 : ( (fValue<0.0f) ? -1 : 0) );}
    public static final float crop(float fValue, float fMin, float fMax) { return ( (fValue < fMin) ? fMin : ( (fValue > fMax) ? fMax : fValue ) ); }

    /**
     * Y is ignored, so this is the horizontal distance. For example, (0,5,0) to (3,9,4) gives 5.
     */
    public static final float dist2D(Vector v1, Vector v2)
    {
        float fDx = v1.fX - v2.fX;
        float fDz = v1.fZ - v2.fZ;
        return (float)Math.sqrt(fDx * fDx + fDz * fDz);
    }

    /**
     * The squared form skips the square root for distance comparisons. For example, (0,5,0) to
     * (3,9,4) gives 25.
     */
    public static final float dist2D2(Vector v1, Vector v2)
    {
        return (v1.fX - v2.fX) * (v1.fX - v2.fX) + (v1.fZ - v2.fZ) * (v1.fZ - v2.fZ);
    }

    public static final float dot2D(Vector v1, Vector v2)
    {
        float x1 = v1.fX;
        float z1 = v1.fZ;
        float x2 = v2.fX;
        float z2 = v2.fZ;

	    float fLen1 = (float)Math.sqrt(x1 * x1 + z1 * z1);
	    float fLen2 = (float)Math.sqrt(x2 * x2 + z2 * z2);

	    // If either vector has zero horizontal length the result is 0. Otherwise it is the cosine
	    // of the horizontal angle, in -1..1.
	    if (fLen1 > 0)
	    {
		    float fOOLen = 1 / fLen1;
	        x1 *= fOOLen;
	        z1 *= fOOLen;

            if (fLen2 > 0)
    		{
	    	    float fOOLen1 = 1 / fLen2;
	            x2 *= fOOLen1;
	            z2 *= fOOLen1;
    			return (x1 * x2 + z1 * z2);
    		}
    	}
        return 0;
    }
    /*
    * ProjVector - projects (vEnd - vStart) onto vDir and offsets the result by vStart
    */
    public static Vector ProjVector(Vector vStart, Vector vEnd, Vector vDir)
    {
        Vector vTemp = new Vector(vEnd);     
        vTemp.Sub(vStart);
        // Scaling the normalized direction's dot by the length equals the plain dot of (vEnd -
        // vStart) with vDir. The result is a true projection only when vDir has unit length.
        float fTemp = vTemp.Len();
        vTemp.Normalize();
        Vector vReturn = new Vector(vDir);     
        vReturn.Mul( vTemp.Dot(vDir)*fTemp );
        vReturn.Add(vStart);
        return vReturn;
    }

     /*
    * CalcLinePlaneIntersection - calculate line plane intersection - returns the volatile object
    */
    protected static Vector m_CLPI_vDirProj = new Vector();
    /**
     * Scratch vectors shared by every call, so the method allocates nothing.
     */
    protected static Vector m_CLPI_vDirOrig = new Vector();
    protected static Vector m_CLPI_vRet = new Vector();
    public static Vector CalcLinePlaneIntersection(Vector vLineStart, Vector vLineEnd, Vector vPlaneOrigin, Vector vPlaneNormal)
    {
        m_CLPI_vDirProj.Set(vLineEnd);   
        m_CLPI_vDirProj.Sub(vLineStart);
        m_CLPI_vDirOrig.Set(vPlaneOrigin);
        m_CLPI_vDirOrig.Sub(vLineStart);
        
        float fNdotDirProj = vPlaneNormal.Dot(m_CLPI_vDirProj);
        float fNdotDirOrig = vPlaneNormal.Dot(m_CLPI_vDirOrig);

        // The parameter is N·(origin-start) / N·(end-start). For a start at y=0, an end at y=10
        // and a horizontal plane at y=4, this gives 0.4, the point 40 percent along the line. When
        // the denominator is within 0.001 of zero, it logs and returns the zero vector.
        if (Math.abs(fNdotDirProj)>_SMALL_03)
        {
            m_CLPI_vRet.Set(m_CLPI_vDirProj);
            m_CLPI_vRet.Mul(fNdotDirOrig/fNdotDirProj);
            m_CLPI_vRet.Add(vLineStart);
        }
        else
        {
            GameObject.CrashLog("ERROR: CalcLinePlaneIntersection - line parrallel to plane!\n");
            m_CLPI_vRet.Set(Vector.Zero);
        }


        return m_CLPI_vRet;

    }



    private static Vector m_vRandomPos = new Vector();
    public static final Vector CalcRandomMoveVolatile(float fMinDist, float fMaxDist)
    {
        m_vRandomPos.fX = GameObject.RandomFloat(-1.0f, 1.0f); 
        m_vRandomPos.fY = 0.0f; 
        m_vRandomPos.fZ = GameObject.RandomFloat(-1.0f, 1.0f);
        // The direction is sampled in a square and normalized by its length, with Y fixed at 0. A
        // near-zero sample falls back to the forward direction. For example, (0.6, 0, 0.8) with a
        // drawn distance of 300 gives (180, 0, 240).
        float fLen = m_vRandomPos.Len();
        if (fLen < _SMALL_03)
        {
            m_vRandomPos.Set(Vector.Forward); 
            fLen = 1.0f;
        }
        m_vRandomPos.Mul(GameObject.RandomFloat(fMinDist, fMaxDist) / fLen);
        return m_vRandomPos;
    }

};		// end of class MathUtils
