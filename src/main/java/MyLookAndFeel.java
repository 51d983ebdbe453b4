/*
 * Builds a Swing look and feel that starts from Metal's class defaults, overwrites most component
 * UI keys with Basic delegates, then writes Metal delegates back for a subset. Order decides the
 * result: for a key present in both arrays the second putDefaults wins, so buttons, sliders,
 * trees, combo boxes and text fields keep Metal delegates, while menus, text areas, tables, lists,
 * panels and option panes end up with Basic ones. The color chooser key is set only by the first
 * array and points at MyColorChooserUI.
 */
import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal look and feel with basic UI delegates overridden by Metal ones
 * and a custom color chooser UI.
 */

public class MyLookAndFeel extends MetalLookAndFeel {
    static final long serialVersionUID = 0;

    /**
     * Name and ID both return MyMetal, which tells this look and feel apart from the stock Metal
     * one.
     */
    @Override
    public String getName()              { return "MyMetal"; }

    @Override
    public String getID()                { return "MyMetal"; }

    @Override
    protected void initClassDefaults(UIDefaults table)
    {
        // Super runs first so every key already has a Metal value; the arrays below only overwrite
        // entries.
        super.initClassDefaults(table);
        String basicPackageName = "javax.swing.plaf.basic.";
        // Flat key and value pairs: even positions are UIDefaults keys, odd positions are class
        // names of the delegates; MyColorChooserUI is given without a package name.
        Object [] uiDefaults1 = {
            "ButtonUI", basicPackageName+"BasicButtonUI",
            "CheckBoxUI", basicPackageName+"BasicCheckBoxUI",
            "ColorChooserUI", "MyColorChooserUI",
            "MenuBarUI", basicPackageName+"BasicMenuBarUI",
            "MenuUI", basicPackageName+"BasicMenuUI",
            "MenuItemUI", basicPackageName+"BasicMenuItemUI",
            "CheckBoxMenuItemUI", basicPackageName+"BasicCheckBoxMenuItemUI",
            "RadioButtonMenuItemUI", basicPackageName+"BasicRadioButtonMenuItemUI",
            "RadioButtonUI", basicPackageName+"BasicRadioButtonUI",
            "ToggleButtonUI", basicPackageName+"BasicToggleButtonUI",
            "PopupMenuUI", basicPackageName+"BasicPopupMenuUI",
            "ProgressBarUI", basicPackageName+"BasicProgressBarUI",
            "ScrollBarUI", basicPackageName+"BasicScrollBarUI",
            "ScrollPaneUI", basicPackageName+"BasicScrollPaneUI",
            "SplitPaneUI", basicPackageName+"BasicSplitPaneUI",
            "SliderUI", basicPackageName+"BasicSliderUI",
            "SeparatorUI", basicPackageName+"BasicSeparatorUI",
            "ToolBarSeparatorUI", basicPackageName+"BasicToolBarSeparatorUI",
            "PopupMenuSeparatorUI", basicPackageName+"BasicPopupMenuSeparatorUI",
            "TabbedPaneUI", basicPackageName+"BasicTabbedPaneUI",
            "TextAreaUI", basicPackageName+"BasicTextAreaUI",
            "TextFieldUI", basicPackageName+"BasicTextFieldUI",
            "PasswordFieldUI", basicPackageName+"BasicPasswordFieldUI",
            "TextPaneUI", basicPackageName+"BasicTextPaneUI",
            "EditorPaneUI", basicPackageName+"BasicEditorPaneUI",
            "TreeUI", basicPackageName+"BasicTreeUI",
            "LabelUI", basicPackageName+"BasicLabelUI",
            "ListUI", basicPackageName+"BasicListUI",
            "ToolBarUI", basicPackageName+"BasicToolBarUI",
            "ToolTipUI", basicPackageName+"BasicToolTipUI",
            "ComboBoxUI", basicPackageName+"BasicComboBoxUI",
            "TableUI", basicPackageName+"BasicTableUI",
            "TableHeaderUI", basicPackageName+"BasicTableHeaderUI",
            "InternalFrameUI",basicPackageName+"BasicInternalFrameUI",
            "StandardDialogUI", basicPackageName+"BasicStandardDialogUI",
            "DesktopPaneUI", basicPackageName+"BasicDesktopPaneUI",
            "DesktopIconUI", basicPackageName+"BasicDesktopIconUI",
            "OptionPaneUI", basicPackageName+"BasicOptionPaneUI",
            "PanelUI", basicPackageName+"BasicPanelUI",
            "ViewportUI", basicPackageName+"BasicViewportUI",
            "RootPaneUI", basicPackageName+"BasicRootPaneUI",
        };
        // putDefaults replaces existing keys, so after this call each listed component maps to its
        // Basic delegate, and color choosers to MyColorChooserUI.
        table.putDefaults(uiDefaults1);

        String metalPackageName = "javax.swing.plaf.metal.";
        // Reverts part of the first array to Metal: ButtonUI ends as MetalButtonUI, while MenuUI,
        // absent here, stays BasicMenuUI.
        Object [] uiDefaults2 = {
            "ButtonUI", metalPackageName+"MetalButtonUI",
            "CheckBoxUI", metalPackageName+"MetalCheckBoxUI",
            "RadioButtonUI", metalPackageName+"MetalRadioButtonUI",
            "ToggleButtonUI", metalPackageName+"MetalToggleButtonUI",
            "ProgressBarUI", metalPackageName+"MetalProgressBarUI",
            "ScrollBarUI", metalPackageName+"MetalScrollBarUI",
            "ScrollPaneUI", metalPackageName+"MetalScrollPaneUI",
            "SplitPaneUI",metalPackageName+"MetalSplitPaneUI",
            "SliderUI", metalPackageName+"MetalSliderUI",
            "SeparatorUI", metalPackageName+"MetalSeparatorUI",
            "PopupMenuSeparatorUI", metalPackageName+"MetalPopupMenuSeparatorUI",
            "TabbedPaneUI", metalPackageName+"MetalTabbedPaneUI",
            "TextFieldUI", metalPackageName+"MetalTextFieldUI",
            "TreeUI", metalPackageName+"MetalTreeUI",
            "LabelUI", metalPackageName+"MetalLabelUI",
            "ToolBarUI", metalPackageName+"MetalToolBarUI",
            "ToolTipUI", metalPackageName+"MetalToolTipUI",
            "ComboBoxUI",metalPackageName+"MetalComboBoxUI",
            "InternalFrameUI",metalPackageName+"MetalInternalFrameUI",
            "DesktopIconUI",metalPackageName+"MetalDesktopIconUI",
            "FileChooserUI", metalPackageName+"MetalFileChooserUI",
        };
        // Keys with no entry in either list keep what the Metal superclass gave, since this method
        // calls super first.
        table.putDefaults(uiDefaults2);

    }
}
