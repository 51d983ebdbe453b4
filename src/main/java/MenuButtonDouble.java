/**
 * Menu button that pairs a label with an edit control, both looked up by element ID in OnInit.
 * Each setter needs OnInit to have run first. SetDoubleText shows a key in the edit and the
 * localized label text in upper case.
 */
public class MenuButtonDouble extends UIMenuButton
{
    UIStatic m_cLabel = null;
    UIEditWithControls m_cEdit = null;

    public void OnInit()
    {
        super.OnInit();
        m_cEdit = (UIEditWithControls)GetElem("ID_EDIT");
        m_cLabel = (UIStatic)GetElem("ID_LABEL");
    };

    void SetDoubleText(String sLabel, int iKey)
    {   
        m_cEdit.DisplayText(iKey);
 
        m_cLabel.SetText(TextToUpperCase(Text.Get(sLabel)));
    }
    
    void SetEditText(int iKey)
    {
        m_cEdit.DisplayText(iKey);
    }
};		// end of class MenuButtonDouble
