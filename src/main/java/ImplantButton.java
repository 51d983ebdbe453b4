/**
 * Button whose Init runs base setup first, then sets nBtnType to 8 and turns on mouse processing.
 */
public class ImplantButton extends Button

{

	/** inicjalizacja **************************************************************************************/
	void Init ( UIElement data, Module localmodule )

	{

		super.Init ( data, localmodule ) ;

		nBtnType = 8 ;
		ProcessMouse ( true ) ;
	}
}
