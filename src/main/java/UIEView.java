/*
 * An internal-frame editor view for one UI document. It shows a tree mirroring the child-window
 * hierarchy of the document's UserInterface, a list of patterns for the selected control object,
 * and a column of buttons. Selecting a tree node refills the pattern list, and pressing in the
 * list clears the tree selection, so GetSelectionWnd resolves to whichever of the two was used
 * last. The button listeners act through the main frame given to SetData and change the UI model
 * between WaitBlockGameRendering and GameObject.UnblockGameRendering, so SetData must run before
 * any button is pressed. Window closing is routed through CloseListener to Close, which decides
 * whether the frame really closes.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

////////////////////////////////////////////////////////////////
class UIEView extends SwView {
	static final long serialVersionUID = 0;
	JTree m_swTree = null;
	JList m_swList = null;
	/**
	 * Kept as a field so Close can unregister this same listener before it calls setClosed(true).
	 */
	CloseListener m_swCloseListener = null;
	/**
	 * Replaced by a freshly built dialog on every ShowProperties call.
	 */
	UIEPropertyDialog m_cPropDialog = null;  // dialog for property form
	/**
	 * The listeners read its current edit and pattern slots (m_currEditUI, m_currPattUI) to decide
	 * whether an action is allowed.
	 */
	UIEMainFrame m_cMainFrame = null;  // dla set data
	Module m_module;

	/**
	 * Created by MakeMembersTree; MakeTreeNodes, ReloadTree, AddMember and DeleteListener all
	 * assume it already exists.
	 */
	DefaultTreeModel m_swTreeModel = null;

	////////////////////////////////////////////////////////////////
  public UIEView() {
		m_swCloseListener = new CloseListener();
		addInternalFrameListener(m_swCloseListener);
		// With DO_NOTHING_ON_CLOSE the close button only fires internalFrameClosing, so Close can
		// refuse by returning false and the frame stays open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	////////////////////////////////////////////////////////////////
	void SetData(Module module , UIEMainFrame cMainFrame){
		// Only stores references; the button listeners rely on m_cMainFrame being set here.
		m_cMainFrame = cMainFrame; m_module = module;
		((UIEDocument) m_cDocument).m_cUI.SetActive(false); // so not active until in edition
	}//SetData

	////////////////////////////////////////////////////////////////
  Component CreateComponents() {
		JPanel swPane = new JPanel();
		// BoxLayout ignores the BorderLayout constraints below, so the add order alone decides
		// placement: members and patterns on the left, tools next, then a 10-pixel strut.
		swPane.setLayout(new BoxLayout(swPane,BoxLayout.X_AXIS));
		swPane.add(MakeMembersAndPaterns(),BorderLayout.EAST);
    swPane.add(MakeToolsPane(),BorderLayout.WEST);
		swPane.add(Box.createVerticalStrut(10));


		swPane.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				 }
		});

    return swPane;
  }//CreateComponents

	////////////////////////////////////////////////////////////////
	JPanel MakeMembers(){
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);

		// The tree root is built from the UserInterface held by the document inherited from
		// SwView.
		m_swTree = MakeMembersTree(((UIEDocument) m_cDocument).m_cUI);

		JScrollPane swScrollPane = new JScrollPane(m_swTree);
		// Half of the view size less a margin, e.g. an 800x600 view gives a 350x275 scroll area.
		swScrollPane.setPreferredSize(new Dimension(m_xSize / 2 - 50, m_ySize / 2 - 25));
		swPane.add(swScrollPane);
		return swPane;
	}//MakeMembers

	////////////////////////////////////////////////////////////////
	JPanel MakePaterns(){
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Patterns ",5,5,5,5);

		// The list starts empty and is filled by RefreshPaternList when a tree node is selected.
		java.util.Vector vData = new java.util.Vector();
		m_swList = new JList(vData);
		JScrollPane swScrollPane = new JScrollPane(m_swList);
		swPane.add(swScrollPane);

		m_swList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent evt) {
				// While the mouse is down in the list, the tree selection is cleared so
				// GetSelectionWnd falls back to the list; the tree listener returns early on the
				// null node, so the list keeps its contents.
				if (evt.getValueIsAdjusting()){
					m_swTree.clearSelection();
				}//if
			}//valueChanged
		});//new ListSelectionListener

		return swPane;
	}//MakePaterns

	////////////////////////////////////////////////////////////////
	JPanel MakeMembersAndPaterns(){
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS," Members ",5,5,5,5);

		swPane.add(MakeMembers());
		swPane.add(Box.createVerticalStrut(10));
		// Members tree sits above the pattern list, with a 10-pixel gap between them.
		swPane.add(MakePaterns());

		return swPane;
	}//MakeMembersAndPaterns

	////////////////////////////////////////////////////////////////
	JPanel MakeToolsPane(){
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
    swPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    // Buttons are stacked vertically with struts; the CENTER constraint has no effect in a
    // BoxLayout panel.
    swPane.add(SwWndUtil.MakeButton("     Add     "," Dodanie elementu UI "
      ,new AddListener()),BorderLayout.CENTER);
    swPane.add(Box.createVerticalStrut(5));
    swPane.add(SwWndUtil.MakeButton("   Delete   "," Usuniecie elementu UI "
      ,new DeleteListener()),BorderLayout.CENTER);
    swPane.add(Box.createVerticalStrut(5));
    swPane.add(SwWndUtil.MakeButton("Add pattern"," Dodanie wzorca do elementu UI "
          ,new AddPatternListener()),BorderLayout.CENTER);
    swPane.add(Box.createVerticalStrut(5));
    swPane.add(SwWndUtil.MakeButton("Properties"," Wlasciwosci elementu UI "
      ,new PropertyListener()),BorderLayout.CENTER);
    swPane.add(Box.createVerticalStrut(20));
		swPane.add(SwWndUtil.MakeButton("Put on the top"," Wyswietlanie nad wszystkimi oknami"
			,new TopListener()),BorderLayout.CENTER);
		swPane.add(Box.createVerticalStrut(20));
		swPane.add(MakeToolsGamePane());

		return swPane;
	}//MakeToolsPane

	////////////////////////////////////////////////////////////////
	JPanel MakeToolsGamePane(){
		JPanel swPane = new JPanel();
		swPane.setLayout(new BoxLayout(swPane,BoxLayout.Y_AXIS));
		swPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Game Window"),
			BorderFactory.createEmptyBorder(5,5,5,5)));

		// These three buttons hand the selected element to the main frame's simulate, edit or
		// pattern slot.
		swPane.add(SwWndUtil.MakeButton("Simulate",null,
			new SimulateListener()),BorderLayout.CENTER);
		swPane.add(Box.createVerticalStrut(5));
		swPane.add(SwWndUtil.MakeButton("    Edit    ",null,
			new EditListener()),BorderLayout.CENTER);
		swPane.add(Box.createVerticalStrut(5));
		swPane.add(SwWndUtil.MakeButton(" Pattern ",null,
			new PutListener()),BorderLayout.CENTER);

		return swPane;
	}//MakeToolsGamePane

	////////////////////////////////////////////////////////////////
	JButton MakeButton(String sText){
		JButton btn = new JButton(sText);
		return btn;
	}//MakeButton

	////////////////////////////////////////////////////////////////
	void RefreshData(UIWindow cWnd){;}//RefreshData

	////////////////////////////////////////////////////////////////
	void MakeTreeNodes(DefaultMutableTreeNode swUpNode,UIWindow cTopWnd){
		// A null window only logs and returns, leaving swUpNode without children.
		if(cTopWnd==null){
			Logger.LogLine("czTopWnd ==null !!");
			return;
		}//if
	  // Depth first: each child's subtree is built before the child is appended to its parent,
	  // e.g. root children A (with A1) and B produce A, A1, B in that order.
	  int cnt= cTopWnd.m_vChildWindows.size(),i;
		for(i=0;i<cnt;i++){
			UIWindow wnd = (UIWindow)cTopWnd.m_vChildWindows.elementAt(i);
			DefaultMutableTreeNode swNode = new DefaultMutableTreeNode(wnd);
			MakeTreeNodes(swNode,wnd);
			// Appending at getChildCount keeps the tree order equal to the m_vChildWindows order,
			// and insertNodeInto notifies the tree of the change.
			m_swTreeModel.insertNodeInto(swNode,swUpNode,swUpNode.getChildCount());
			// Scrolling to each new node expands its path, so the whole hierarchy is shown open.
			m_swTree.scrollPathToVisible(new TreePath(swNode.getPath()));
		}//for
	}

	////////////////////////////////////////////////////////////////
	void ReloadTree(){
		// The root's user object is the UserInterface stored by MakeMembersTree; rebuilding from
		// it shows any new child order, such as after MoveTop.
		DefaultMutableTreeNode cOldRoot = (DefaultMutableTreeNode) m_swTreeModel.getRoot();
		Logger.CrashLog("ROOT "+cOldRoot.getUserObject());
		// The old root is dropped before the new one is set, so none of the old nodes stay in the
		// model.
		m_swTreeModel.setRoot(null);
		UserInterface cUI = (UserInterface) cOldRoot.getUserObject();
		DefaultMutableTreeNode swTop = new DefaultMutableTreeNode(cUI);
		m_swTreeModel.setRoot(swTop);
		MakeTreeNodes(swTop,cUI);
		m_swTreeModel.reload();
	}//ReloadTree

	////////////////////////////////////////////////////////////////
	JTree MakeMembersTree(UIWindow cWnd){
		// The cast requires the document's UserInterface; any other UIWindow would throw
		// ClassCastException.
		UserInterface cUI = (UserInterface) cWnd;
		DefaultMutableTreeNode swTop = new DefaultMutableTreeNode(cUI);
		m_swTreeModel = new DefaultTreeModel(swTop);
		m_swTree = new JTree(m_swTreeModel);
		MakeTreeNodes(swTop,cUI);

		// Single selection means getLastSelectedPathComponent always names the one selected node.
		m_swTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_swTree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				// This is null when the selection is cleared, for example by a press in the
				// pattern list.
				DefaultMutableTreeNode swNode = (DefaultMutableTreeNode) m_swTree.getLastSelectedPathComponent();
				if (swNode==null) return;

				Object nodeInfo = swNode.getUserObject();
				RefreshPaternList((UIWindow) nodeInfo);
				return;
			}//valueChanged
		});//new TreeSelectionListener
		return m_swTree;
	}//MakeMembersTree

	////////////////////////////////////////////////////////////////
	void RefreshPaternList(UIWindow cWnd){
		java.util.Vector vData;
		// Only UIControlObject instances carry patterns; every other window, or a control without
		// a pattern vector, shows an empty list.
		if(cWnd instanceof UIControlObject){
			UIControlObject ctl = (UIControlObject) cWnd;
			if(ctl.m_vPatterns!=null){
				vData=ctl.m_vPatterns;
			}else{
				vData = new java.util.Vector();
			}//else - if in_null
		}else{
			vData = new java.util.Vector();
		}//else

		// The list reads the given vector directly, so after that vector changes this method is
		// called again to make the list show the change.
		m_swList.setListData(vData);
	}//RefreshPaternList

	////////////////////////////////////////////////////////////////
	UIWindow GetSelectionWnd(){
		UIWindow cWnd=null;
		DefaultMutableTreeNode swNode = this.GetSelectionNode();
		// A tree selection takes precedence; the pattern list is consulted only when no tree node
		// is selected.
		if(swNode!=null){
			cWnd = (UIWindow)swNode.getUserObject();
		}else{//if
			cWnd = GetSelectionListElem();
		}//else
		return cWnd;
	}//GetSelectionWnd

	////////////////////////////////////////////////////////////////
	DefaultMutableTreeNode GetSelectionNode(){
		DefaultMutableTreeNode swNode = (DefaultMutableTreeNode) m_swTree.getLastSelectedPathComponent();
		return swNode;
	}//GetSelectionNode

	////////////////////////////////////////////////////////////////
	UIWindow GetSelectionListElem(){
		UIWindow cWnd=null;
		int nSel=m_swList.getSelectedIndex();
		// An index of -1 means nothing is selected in the list, and the method returns null.
		if(nSel!=-1){
			ListModel cModel = m_swList.getModel();
			cWnd= (UIWindow)cModel.getElementAt(nSel);
			return cWnd;
		}//if
		return null;
	}//GetSelectionListElem

	////////////////////////////////////////////////////////////////
	void ShowProperties(String sTitle,UIWindow cWnd){
		// Tabs are added by independent instanceof checks, not else-ifs, so a window of several
		// matching types gets one tab per type, in this order.
		m_cPropDialog = new UIEPropertyDialog(null,sTitle,true);
		m_cPropDialog.SetData(cWnd,this);
		UIEMainPropPane cMainPane = new UIEMainPropPane();
		m_cPropDialog.AddTab(" Main ",cMainPane," Main attribs of UI element");
		if(cWnd instanceof UIMenuButton){
			UIEMenuButtonPropPane cMenuButtonPane = new UIEMenuButtonPropPane();
			m_cPropDialog.AddTab("Menu button",cMenuButtonPane,
				" Particular properties for UIMenuButton ");
		}//if
		if(cWnd instanceof UIButton){
			UIEButtonPropPane cButtonPane = new UIEButtonPropPane();
			m_cPropDialog.AddTab("Button",cButtonPane,
				" Particular properties for UIButton");
		}//if
		if(cWnd instanceof UIControlObject){
			UIECtlObjPropPane cCtlPane = new UIECtlObjPropPane();
			m_cPropDialog.AddTab("Control Object",cCtlPane,
				" Particular properties for UIControlObject ");
		}//if
		if(cWnd instanceof UIStatic){
			UIEStaticPropPane cStaticPane = new UIEStaticPropPane();
			m_cPropDialog.AddTab("Static",cStaticPane,
				" Particular properties for UIStatic ");
		}//if
		// The Window tab is added for every element and is the only pane given cWnd directly here.
		UIEWindowPropPane cWndPane = new UIEWindowPropPane();
		cWndPane.SetData(cWnd);
		m_cPropDialog.AddTab("Window",cWndPane,
			" Particular properties for UIWindow ");
		// The Edition tab appears only for the UserInterface root.
		if(cWnd instanceof UserInterface){
			UIEEditPropPane cEditPane = new UIEEditPropPane();
			m_cPropDialog.AddTab("Edition",cEditPane,
				" Particular properties for edition process ");
		}//if

		m_cPropDialog.Show();
	}//ShowPropertise

	////////////////////////////////////////////////////////////////
	void AddMember(DefaultMutableTreeNode swParent){
		// A null result means nothing was chosen, and the method then does nothing.
		UIWindow cWndNew = m_cMainFrame.AddElem();
		if(cWndNew !=null){
			UIWindow cParentWnd = (UIWindow) swParent.getUserObject();
			//sanity check
			if(cParentWnd==null){
				JOptionPane.showMessageDialog(null," Error found in UI element adding");
				return;
			}//if

			// The new element is attached as a child, registered as a member, then added to a
			// member list: the parent's own list if the parent is a control object, otherwise its
			// supervisor's.
			cParentWnd.AddChild(cWndNew);
			// add member
			cParentWnd.AddMember(cWndNew);
			if(cParentWnd instanceof UIControlObject){
				cWndNew.AddToInterface( ((UIControlObject) cParentWnd).m_vMembers);
			}else{//if
				cWndNew.AddToInterface( cParentWnd.m_cSupervisor.m_vMembers);
			}//else

			// 0/ wait until frame buffer render correct image during UI init
			cWndNew.WaitBlockGameRendering();

			// Edit parameters, edit state and OnInit run while game rendering is blocked; Reload
			// runs only after rendering is unblocked.
			cParentWnd.FixMemberEditParams(cWndNew);
			cWndNew.SetMembersEditState();
			cWndNew.OnInit();
			GameObject.UnblockGameRendering();
			cWndNew.Reload();

			// The new node is appended under the selected node, and the new element's own children
			// are built beneath it.
			DefaultMutableTreeNode swNode = new DefaultMutableTreeNode(cWndNew);
			m_swTreeModel.insertNodeInto(swNode,swParent,swParent.getChildCount());
			MakeTreeNodes(swNode,cWndNew); // children of the new element
			m_swTree.scrollPathToVisible(new TreePath(swNode.getPath()));
		}//if
	}//AddMember

	////////////////////////////////////////////////////////////////
	void AddPattern(UIWindow cParentWnd){
		Logger.LogLine("ADD pattern IN VIEW : i will send to addelem");
		UIWindow cWndNew = m_cMainFrame.AddPatternElem();
		if(cWndNew != null){
			Logger.CrashLog("UIEView.AddPattern "+cWndNew+" def "+cWndNew.m_sDefType);
			// For "Specific" definitions the id comes from the class name, e.g. "UIFoo" gives
			// "Foo"; a class name shorter than two characters would throw.
			if(cWndNew.m_sDefType.equals("Specific")){
				cWndNew.m_sId=cWndNew.m_sClassName.substring(2); // class name without its two-letter prefix
			}//if
			// Callers must pass a UIControlObject. A pattern whose id already exists locally in
			// this control is refused, so ids stay unique per control.
			UIWindow cPatt = ((UIControlObject) cParentWnd).GetPatternLocal(cWndNew.m_sId);
			if(cPatt!=null){
				JOptionPane.showMessageDialog(null,"Pattern "+cWndNew.m_sId+" already exists in "+cParentWnd.m_sId);
				return;
			}//if
			((UIControlObject) cParentWnd).AddPattern(cWndNew);
			// The list is refreshed before SetPatternParam runs on the new pattern.
			RefreshPaternList(cParentWnd);
			((UIControlObject) cParentWnd).SetPatternParam(cWndNew);
		}//if
	}//AddPattern

	////////////////////////////////////////////////////////////////
	class AddListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			// With no tree node selected (for example when a pattern is selected in the list) Add
			// does nothing, so patterns never receive members here.
			DefaultMutableTreeNode swParent = GetSelectionNode();
			if(swParent!=null){
				AddMember(swParent);
			}//if
		}// actionPerformed
	}//AddListener

	////////////////////////////////////////////////////////////////
	class AddPatternListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			Logger.LogLine("Add pattern listener !!!");
			DefaultMutableTreeNode swParent = GetSelectionNode();
			// A list selection means a pattern is selected and the user is told why nothing
			// happens; with no selection at all the method returns silently.
			if(swParent==null){
				UIWindow cTEstWnd = GetSelectionListElem();
				if(cTEstWnd!=null){
					JOptionPane.showMessageDialog(null," You can not add pattern to pattern ");
				}//if
				return;
			}//if
			UIWindow cParentWnd = (UIWindow) swParent.getUserObject();
			if(cParentWnd!=null){
				// sprawdzam czy Parentem moze byc UIControlOBject
				if( !(cParentWnd instanceof UIControlObject) ){
					JOptionPane.showMessageDialog(null," You can only add the pattern " +
						"to instance of UIControlObject ");
					return;
				}//if
				// 1/ wybor wzorca
				AddPattern(cParentWnd);
			}//if
		}//actionPerformed
	}//AddPatternListener

	////////////////////////////////////////////////////////////////
	class DeleteListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			// cWnd may come from the pattern list while swNode is null; the supervisor branch
			// below covers that case.
			UIWindow cWnd = GetSelectionWnd();
			DefaultMutableTreeNode swNode = GetSelectionNode();
			UIWindow cSupervisor=null;
			if (cWnd==null) return;
			// jezeli pattern lub obiety jest w simulate, nie mozna go usunac
			if( (m_cMainFrame.m_currPattUI!=null && m_cMainFrame.m_currPattUI.m_cWnd!=null
				&& m_cMainFrame.m_currPattUI.m_cWnd==cWnd) ||
					(m_cMainFrame.m_currEditUI!=null && m_cMainFrame.m_currEditUI.m_cWnd!=null
						&& m_cMainFrame.m_currEditUI.m_cWnd==cWnd) ){
				JOptionPane.showMessageDialog(null," You can not delete "+cWnd+", it is currently opened in Control Panel");
				return;
			}//if
			int nReply = JOptionPane.showConfirmDialog(null,"Are you sure to delete "+cWnd.m_sId+" ?");
			// Any reply other than yes, including cancel or closing the dialog, aborts the delete.
			if(nReply!=JOptionPane.YES_OPTION) return;
			// - find supervisor
			if(UITool.IsPattern(cWnd)){
				cSupervisor=cWnd.m_cSupervisor;
			}//if
			((UIEDocument)m_cDocument).m_cUI.WaitBlockGameRendering();
				if(((UIEDocument) m_cDocument).m_cUI.SearchAndRemove(cWnd)){
					if(cSupervisor!=null){
						RefreshPaternList(cSupervisor);
					}else{//if supervisor
						m_swTreeModel.removeNodeFromParent(swNode);
						m_swTreeModel.reload();
					}//else supervisor
				} else{//if SearchAndRemove
					JOptionPane.showMessageDialog(null," I can not delete UI element");
				}//else SearchAndRemove
			GameObject.UnblockGameRendering();
		}//actionPerformed
	}//DeleteListener

	////////////////////////////////////////////////////////////////
	class PropertyListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			UIWindow cWnd = GetSelectionWnd();
			if (cWnd==null) return;
			ShowProperties(" Properties form ",cWnd);
		}// actionPerformed
	}//PropertyListener

	////////////////////////////////////////////////////////////////
	class SimulateListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			UIWindow cWnd = GetSelectionWnd();
			// Nothing happens without a selection or before SetData has supplied the main frame.
			if (cWnd == null || m_cMainFrame == null) {
				return;
			}
			UserInterface cUI = null;
			boolean bPattern = UITool.IsPattern(cWnd);
			cUI = ((UIEDocument) GetDocument()).m_cUI;
			// A UI already held in the pattern slot cannot also be simulated from this view.
			if (m_cMainFrame.m_currPattUI != null && m_cMainFrame.m_currPattUI.m_cUI == cUI) {
				JOptionPane.showMessageDialog(null, "Element of this user interface is already fixed as pattern");
				return;
			}
			// The current element is set first; SetCurrEditToSimulate then switches that element
			// to simulation.
			m_cMainFrame.SetCurrEdit(cWnd, cUI, bPattern);
			m_cMainFrame.SetCurrEditToSimulate();
			return;
		}
	}

	////////////////////////////////////////////////////////////////
	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			UIWindow cWnd = GetSelectionWnd();
			UserInterface cUI = null;
			if (cWnd == null || m_cMainFrame == null) {
				return;
			}
			boolean bPattern = UITool.IsPattern(cWnd);
			cUI = ((UIEDocument) GetDocument()).m_cUI;
        // sprawdz czy ta kontrolka to nie czasem ju wzorzec
			if (m_cMainFrame.m_currPattUI != null && m_cMainFrame.m_currPattUI.m_cUI == cUI) {
				JOptionPane.showMessageDialog( null,
											"Element of this user interface is already fixed as pattern");
						return;
			}
			// ustaw ma edytowanie i glowne
			m_cMainFrame.SetCurrEdit(cWnd, cUI, bPattern);
			m_cMainFrame.SetCurrEditToEdit();
			return;
		}
	}

	////////////////////////////////////////////////////////////////
	class PutListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			UIWindow cWnd = GetSelectionWnd();
			UserInterface cUI = null;
			if (cWnd == null || m_cMainFrame == null) {
				return;
			}
			boolean bPattern = UITool.IsPattern(cWnd);
			cUI = ((UIEDocument) GetDocument()).m_cUI;
			// sprawdz czy to UserInterface, jesli tak to nie moze zostac Pattern
			if (cWnd instanceof UserInterface) {
				JOptionPane.showMessageDialog( null,   "Instance of UserInterface can not be put as pattern");
				return;
			}
			// sprawdz czy ten interfejs nie jest juz edytowany
			if (m_cMainFrame.m_currEditUI != null && m_cMainFrame.m_currEditUI.m_cUI == cUI) {
				JOptionPane.showMessageDialog(null,
											"Element of this user interface is already selected to edit");
						return;
			}
			Logger.LogLine("wysylam do Pattern "+cWnd);
			m_cMainFrame.SetCurrPattern(cWnd, cUI, bPattern);
			m_cMainFrame.SetCurrPatternToSimulate();
			return;
		}
	}

	////////////////////////////////////////////////////////////////
	class TopListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			UIWindow cWnd = GetSelectionWnd();
			if (cWnd==null) return;
			// Pattern cannot be render in simulate
			if(UITool.IsPattern(cWnd)) return;
			// The window is raised, then its parent reorders its children, and ReloadTree rebuilds
			// the tree to match that new order.
			cWnd.MoveTop();
			if(cWnd.m_wndParent!=null){
				//notify parent in order to follow the order in tree
				cWnd.m_wndParent.MoveTopChild(cWnd);
			}//if
			ReloadTree();
		}// actionPerformed
	}//TopListener

	////////////////////////////////////////////////////////////////
	void RemoveFromDoc() {
		// With no document there is nothing to detach from.
		if (m_cDocument != null) {
				m_cDocument.RemoveView(this);
		}
	}

	////////////////////////////////////////////////////////////////
	boolean Close() {
		UserInterface cUI = ((UIEDocument) m_cDocument).m_cUI;
		if (m_cDocument != null && cUI != null) {
			// Closing is refused while this document's UI occupies the main frame's pattern or
			// edit slot; returning false leaves the frame open.
			if ((m_cMainFrame.m_currPattUI != null
				&& m_cMainFrame.m_currPattUI.m_cUI != null
				&& m_cMainFrame.m_currPattUI.m_cUI == cUI)
							|| (m_cMainFrame.m_currEditUI != null
								&& m_cMainFrame.m_currEditUI.m_cUI != null
								&& m_cMainFrame.m_currEditUI.m_cUI == cUI)) {
				JOptionPane.showMessageDialog(null,
						"You can not close " + m_cDocument.m_sTitle+", it is currently used in Control Panel");
						return false;
			}
			// The document may still refuse the close through ConfirmedDocToClose.
			if (!m_cDocument.ConfirmedDocToClose()) {
				return false;
			}
			// The UI's edit border, textures and game object are torn down while rendering is
			// blocked, and only then is the view detached from the document and the document from
			// the main frame.
			cUI.WaitBlockGameRendering();
				cUI.DestroyEditBorder();
				cUI.ReleaseTextures();
				cUI.Remove();
			GameObject.UnblockGameRendering();
			RemoveFromDoc();
			if (m_cMainFrame != null) {
				m_cMainFrame.RemoveDocument(m_cDocument);
			}
		}

		// A veto from setClosed is ignored, and Close still returns true.
		removeInternalFrameListener(m_swCloseListener);
		try { setClosed(true); }
		catch (PropertyVetoException e) {}
		Logger.LogLine("CLOSED doc");

		return true;
	}

	////////////////////////////////////////////////////////////////
	class CloseListener implements InternalFrameListener {
			/**
			 * Only the closing event is handled; it is the sole path into Close from the frame's
			 * close button.
			 */
			public void internalFrameClosing(InternalFrameEvent e) {
					Close();
			}
			public void internalFrameOpened(InternalFrameEvent e) { }
			public void internalFrameClosed(InternalFrameEvent e) { }
			public void internalFrameIconified(InternalFrameEvent e) { }
			public void internalFrameDeiconified(InternalFrameEvent e) { }
			public void internalFrameActivated(InternalFrameEvent e) { }
			public void internalFrameDeactivated(InternalFrameEvent e) { }
	}

}//UIEView
