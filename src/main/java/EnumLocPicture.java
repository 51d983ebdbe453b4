/**
 * Holds position codes in groups of four, a numbered code followed by its a, b and c variants.
 * GetStringValue rebuilds the label: value / 4 + 1 gives the number, and a remainder of 1, 2 or 3
 * adds a, b or c. So 13 gives "4a", and 24 (_7) gives "7".
 */
public class EnumLocPicture extends Enum
{
	EnumLocPicture(int nVal){super(nVal);}
	
	
	public static int _1 =0;
	public static int _1a=1;
	public static int _1b=2;
	public static int _1c=3;
	public static int _2 =4;
	public static int _2a=5;
	public static int _2b=6;
	public static int _2c=7;
	public static int _3 =8;
	public static int _3a=9;
	public static int _3b=10;
	public static int _3c=11;
	public static int _4 =12;
	public static int _4a=13;
	public static int _4b=14;
	public static int _4c=15;
	public static int _5 =16;
	public static int _5a=17;
	public static int _5b=18;
	public static int _5c=19;
	public static int _6 =20;
	public static int _6a=21;
	public static int _6b=22;
	public static int _6c=23;
	public static int _7 =24;
	public static int _8 =28;
	
	String GetStringValue()
	{
		String s="";
		s+=new Integer((GetValue()/4)+1);
		switch(GetValue()%4)
		{
		case 1: s+="a";break;
		case 2: s+="b";break;
		case 3: s+="c";break;
		}
		return s;
	}
	
}
