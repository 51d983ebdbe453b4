public class EnumMovieGun extends Enum {

	EnumMovieGun(int nVal){super(nVal);}
	
	/**
	 * nie trzeba nic ustawic (aktorowi mozna dac jakikolwiek
	 * pistolet (bedzie wyrzucony) np normalny pistoletkg ale
	 * spoko)
	 */
	public static int _DONT_CARE=1; 
	
	/**
	 * walcza tylko wrecz (nie trzymaja pistoletu ani nic 
	 * - odrazu jak wchodza na wierzchonek platformy przejda
	 * do bojowki)
	 */
	public static int _HANDS=2;
	/**
	 * maja na sobie normalny pistolet (beda go tylko uzywac
	 * jesli zrobi sie do nich raportat <- ogolnie tego nie bedzie)
	 */
	public static int _CAFS=3;
	

}
