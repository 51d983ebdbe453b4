/**
 * Loads a numbered series of materials named prefix plus index plus suffix, and keeps their
 * handles for lookup by index until Release frees them.
 */
class MaterialPreLoadSet
{
    int[] aPreloadedMaterials = null;
    int GetMat(int n) 
    { 
        // n must be between 0 and nMaterials-1. Anything else throws the array's index exception.
        return aPreloadedMaterials[n];
    }

    MaterialPreLoadSet(int nMaterials, String sPrefix, String sSufix)
    {
        aPreloadedMaterials = new int[nMaterials];
        for (int i = 0; i < aPreloadedMaterials.length; i++)
        {
            // With prefix "Skin", suffix ".mat" and 3 materials, this loads Skin0.mat, Skin1.mat
            // and Skin2.mat.
            String sMat = new StringBuffer(String.valueOf(sPrefix)).append(i).append(sSufix).toString();
            aPreloadedMaterials[i] = GameObject.MaterialLoad(sMat);
        }
    }

    void Release()
    {
        for (int i = 0; i < aPreloadedMaterials.length; i++) 
        {
            // The handles stay in the array after being freed, so GetMat after Release returns
            // freed handles.
            GameObject.MaterialFree(aPreloadedMaterials[i]);
        }
    }
};		// end of class MaterialPreLoadSet
