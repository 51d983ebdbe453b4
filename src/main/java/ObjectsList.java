/**
 * Holds any objects, nulls included, in a java.util.Vector in insertion order, with index-checked
 * reads, linear searches and a debug dump. Clear and RemoveAll only empty the list. Destroy also
 * calls delete on each GameObject element before emptying it. Every search scans from index 0 and
 * returns the first match, or null when none is found.
 */
public class ObjectsList {
    private java.util.Vector m_aList = new java.util.Vector();

    void Clear() {
        RemoveAll();
    }

    void Add(Object cObj) {
        m_aList.addElement(cObj);
    }

    void InsertAt(Object cObj, int nIndex) {
        m_aList.insertElementAt(cObj, nIndex);
    }

    void Remove(Object cObj) {
        m_aList.removeElement(cObj);
    }

    void RemoveAll() {
        m_aList.removeAllElements();
    }

    /**
     * Only GameObject elements get delete(); other elements are just dropped. The list is emptied
     * after the loop, so the loop itself never shifts the indices it walks.
     */
    void Destroy() {
        for (int i = 0; i < m_aList.size(); i++) {
            if (m_aList.elementAt(i) instanceof GameObject) {
                GameObject cObj = (GameObject) m_aList.elementAt(i);
                cObj.delete();
            }
        }
        RemoveAll();
    }

    int GetSize() {
        return m_aList.size();
    }

    /**
     * An index below 0 or at or past the size gives null instead of an exception, e.g. size 3 with
     * index 3 returns null.
     */
    Object GetObjectAt(int nIndex) {
        if (nIndex >= 0 && nIndex < m_aList.size())
            return m_aList.elementAt(nIndex);
        return null;
    }

    Object GetObjectByIndex(int nIndex) {
        return GetObjectAt(nIndex);
    }

    int IndexOf(Object cObj) {
        return m_aList.indexOf(cObj);
    }

    //helper methods:

    Object FindFirstObjectOfClass(String sClassName) {
        // Matches the exact fully qualified runtime class name, so subclasses never match. A null
        // name returns null, and null elements are skipped.
        if (sClassName != null) {
            for (int i = 0; i < m_aList.size(); i++) {
                Object cObj = m_aList.elementAt(i);
                if (cObj != null && sClassName.compareTo(cObj.getClass().getName()) == 0) {
                    return cObj;
                }
            }
        }
        return null;
    }

    /**
     * Skips non-GameObject entries; with duplicate net ids the earliest entry wins.
     */
    GameObject GetObjectByNetId(int nNetId) {
        for (int i = 0; i < m_aList.size(); i++) {
            if (m_aList.elementAt(i) instanceof GameObject) {
                GameObject cObj = (GameObject) m_aList.elementAt(i);
                if (cObj.GetNetId() == nNetId)
                    return cObj;
            }
        }
        return null;
    }

    boolean IsOnList(Object cObj) {
        // A null argument gives false even if the list holds null entries.
        if (cObj != null)
            if (m_aList.indexOf(cObj) > -1)
                return true;
        return false;
    }

    /**
     * Logs the list's own runtime class name, then one line per entry: GameObjects with their net
     * id, others by class name or "null".
     */
    void LogList(String sText) {
        GameObject.CrashLog("-List " + getClass().getName() + " state " + sText + "\n");
        for (int i = 0; i < m_aList.size(); i++) {
            Object cObj;
            if (m_aList.elementAt(i) instanceof GameObject) {
                cObj = (GameObject) m_aList.elementAt(i);
                GameObject.CrashLog(i + " " + cObj.getClass().getName() + " id:" + ((GameObject) cObj).GetNetId() + "\n");
            } else {
                cObj = m_aList.elementAt(i);
                GameObject.CrashLog(i + " " + (cObj == null ? "null" : cObj.getClass().getName()) + "\n");
            }
        }
        GameObject.CrashLog("----------\n");
    }
}
