/**
 * Data side of the editor's document/view frame: keeps the views that show it.
 */
class SwDocument
{
	String m_sTitle = null;
	java.util.Vector m_vViews = null;

	SwDocument()
	{
		m_vViews = new java.util.Vector();
	}

	void AddView(SwView cView)
	{
		// A view is listed once however often it is added.
		if(!m_vViews.contains(cView))
		{
			m_vViews.addElement(cView);
		}
	}

	void RemoveView(SwView cView)
	{
		m_vViews.removeElement(cView);
	}

	/**
	 * Closes every view, working on a copy since each view leaves the list as it closes; false
	 * at the first view that refuses.
	 */
	boolean ClearViews()
	{
		// Shallow copy: views that remove themselves while closing do not disturb the loop.
		java.util.Vector vViews = (java.util.Vector)m_vViews.clone();
		for(int i = 0; i < vViews.size(); i++)
		{
			SwView cView = (SwView)vViews.elementAt(i);
			if(!cView.Close())
			{
				// Views closed before the refusing one stay closed.
				return false;
			}
		}
		return true;
	}

	/**
	 * Asked before a view of the document closes; a subclass may ask the user.
	 */
	boolean ConfirmedDocToClose()
	{
		return true;
	}
}
