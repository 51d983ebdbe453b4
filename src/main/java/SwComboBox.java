/*
 * Swing JComboBox subclass that adds only a fixed serialization version id.
 */
import javax.swing.JComboBox;

public class SwComboBox extends JComboBox
{
  static final long serialVersionUID = 0L;
}
