/**
 * Checks the main player's inventory against two lists. OnCreate caches the single-player module
 * and folds aItemTypes into aItemTypesNum: one entry per runtime class, with the number of times
 * that class appears. EvaluateInternal then requires that many matching inventory objects for each
 * class, and requires every object listed in aItems to be present by identity. OnCreate must run
 * before evaluation, because cModule and aItemTypesNum are only filled there.
 */
public class cnd_Inventory extends Condition
{
    public cnd_Inventory()
    {    
        sEditorComment = "Condition checks if there is specified item in player's inventory";
        aItemTypes = null;
        aItems = null;
        aItemTypesNum = null;
    }
        
    /**
     * Pairs a class with a required count. The one-argument constructor is used while counting and
     * leaves clss null until OnCreate fills it in.
     */
    public class NumInst
    {
        public Class clss = null;
        public int n = 0;
        
        public NumInst(int n)
        {
            this.n = n; 
        }
        public NumInst(Class clss, int n)
        {
            this.clss = clss;
            this.n = n;
        }
    }

    public InvObject[] aItemTypes;
    public InvObjectInst[] aItems;
    /**
     * Derived from aItemTypes in OnCreate. It stays null when aItemTypes is null, and then the
     * class checks are skipped entirely.
     */
    protected NumInst[] aItemTypesNum;

    /**
     * Set by OnCreate. Both inventory checks reach the player's inventory through this field.
     */
    ChromeModuleSingle cModule;

    public void OnCreate()
    {
        try
        {
        	cModule = (ChromeModuleSingle)GetModule();
        }
        catch(Exception e)
        {
            CrashLog("[cnd_Inventory.OnCreate] ");
            // Any other exception logs only the prefix above.
            if(e instanceof ClassCastException)
                CrashLog("Condition used on non single player module\n");
        }
        // tworzenie tablicy aItemTypesNum - zliczamy wystapienia podobnych klas
        if(aItemTypes != null)
        {        
            // The map is keyed by runtime class. For example, aItemTypes {A, A, B} gives A:2 and
            // B:1, which become two NumInst entries.
            java.util.HashMap cTypesMap = new java.util.HashMap();
            for(int i=0; i<aItemTypes.length; i++)
            {
                InvObject obj = aItemTypes[i]; 
                // Null slots in aItemTypes are ignored and add nothing to any count.
                if(obj != null)
                {
                    Class clss = obj.getClass();
                    NumInst val = (NumInst)cTypesMap.get(clss);
                    if(val != null)
                    {
                        val.n++;
                    }
                    else
                    {
                        cTypesMap.put(clss, new NumInst(1));
                    }
                }
            }
            // Entry order follows HashMap iteration and is unspecified. The result does not depend
            // on it, because every entry must pass.
            java.util.Set cTypesSet = cTypesMap.keySet();
            aItemTypesNum = new NumInst[cTypesSet.size()];
            java.util.Iterator iter = cTypesSet.iterator();
            int i = 0;
            while(iter.hasNext())
            {
                Class clss = (Class)iter.next();
                NumInst num = (NumInst)cTypesMap.get(clss);
                // Fills in the class here because the counting constructor left clss null.
                num.clss = clss;
                aItemTypesNum[i++] = num;
            }
        }
    }
    

    boolean EvaluateInternal()
    {
        if(aItemTypesNum != null)
        {
            // The first class whose count is not met ends evaluation with false.
            for(int i=0; i<aItemTypesNum.length; i++)
                if(!CheckIsInInventory(aItemTypesNum[i].clss, aItemTypesNum[i].n))
                    return false;
        }
        if(aItems != null)
        {
            for(int i=0; i<aItems.length; i++)
            {
                // Each listed instance must be found by reference. Any one missing makes the whole
                // condition false.
                InvObject cInvObj = aItems[i];
                if(!CheckIsInInventory(cInvObj))
                    return false;
            }
            return true;
        }
        return true;
    }

    boolean CheckIsInInventory(Class cItemClass, int nCount)
    {
    	// A required count of zero is satisfied without looking at the inventory.
    	if(nCount == 0)
    		return true;
    	else
    	{
    		java.util.Vector aInvObjects = cModule.MainPlayer.cInventory.aInvObjects;
    		for(int i = 0; i < aInvObjects.size(); i++)
    		{
    			InvObject cInvObj = (InvObject)aInvObjects.elementAt(i);
    			// This matches an inventory object whose runtime class is cItemClass itself or a
    			// superclass of it. Each match lowers nCount, and the method returns true once it
    			// reaches zero; for example, nCount 2 with three matches returns at the second.
    			if(cInvObj.getClass().isAssignableFrom(cItemClass))
    				if(--nCount == 0)
    					return true;
    		}
    	}
        // Fewer matches than the requested count gives false.
        return false;
    }
    
    boolean CheckIsInInventory(InvObject cInvObjToCheck)
    {
		java.util.Vector aInvObjects = cModule.MainPlayer.cInventory.aInvObjects;
		for(int i = 0; i < aInvObjects.size(); i++)
		{
			InvObject cInvObj = (InvObject)aInvObjects.elementAt(i);
			// Compares references, not equals, so only this exact object counts.
			if(cInvObj == cInvObjToCheck)
				return true;
		}
    	return false;
    }    
}
