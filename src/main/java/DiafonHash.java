/*
 * Builds a fixed table that maps short lowercase string keys to Byte codes from 0 to 60, each key
 * with its own code.
 */
import java.util.Hashtable;

public class DiafonHash extends Hashtable
{
	/**
	 * Hashtable is Serializable, so a version ID is declared.
	 */
	static final long serialVersionUID = 0L;

	/**
	 * The table is filled once here. Values are Byte objects, so a get returns Object that must be
	 * cast, and an unknown key returns null.
	 */
	DiafonHash()
	{
		put( "aa"	, new Byte( (byte)  0 ) );
		put( "ae"	, new Byte( (byte)  1 ) );
		put( "ah"	, new Byte( (byte)  2 ) );
		put( "ao"	, new Byte( (byte)  3 ) );
		put( "aw"	, new Byte( (byte)  4 ) );
		put( "ax"	, new Byte( (byte)  5 ) );
		put( "ax-h"	, new Byte( (byte)  6 ) );
		put( "axr"	, new Byte( (byte)  7 ) );
		put( "ay"	, new Byte( (byte)  8 ) );
		put( "b"	, new Byte( (byte)  9 ) );
		put( "bcl"	, new Byte( (byte) 10 ) );
		put( "ch"	, new Byte( (byte) 11 ) );
		put( "d"	, new Byte( (byte) 12 ) );
		put( "dcl"	, new Byte( (byte) 13 ) );
		put( "dh"	, new Byte( (byte) 14 ) );
		put( "dx"	, new Byte( (byte) 15 ) );
		put( "eh"	, new Byte( (byte) 16 ) );
		put( "el"	, new Byte( (byte) 17 ) );
		put( "em"	, new Byte( (byte) 18 ) );
		put( "en"	, new Byte( (byte) 19 ) );
		put( "eng"	, new Byte( (byte) 20 ) );
		put( "epi"	, new Byte( (byte) 21 ) );
		put( "er"	, new Byte( (byte) 22 ) );
		put( "ey"	, new Byte( (byte) 23 ) );
		put( "f"	, new Byte( (byte) 24 ) );
		put( "g"	, new Byte( (byte) 25 ) );
		put( "gcl"	, new Byte( (byte) 26 ) );
		// 'hh' is put before 'h#', so the codes here run 28 then 27. Hashtable keeps no insertion
		// order, so this order has no effect. Code 27, the default in Diafon.eDiafon, is the one
		// stored under 'h#'.
		put( "hh"	, new Byte( (byte) 28 ) );
		put( "h#"	, new Byte( (byte) 27 ) );
		put( "hv"	, new Byte( (byte) 29 ) );
		put( "ih"	, new Byte( (byte) 30 ) );
		put( "ix"	, new Byte( (byte) 31 ) );
		put( "iy"	, new Byte( (byte) 32 ) );
		put( "jh"	, new Byte( (byte) 33 ) );
		put( "k"	, new Byte( (byte) 34 ) );
		put( "kcl"	, new Byte( (byte) 35 ) );
		put( "l"	, new Byte( (byte) 36 ) );
		put( "m"	, new Byte( (byte) 37 ) );
		put( "n"	, new Byte( (byte) 38 ) );
		put( "ng"	, new Byte( (byte) 39 ) );
		put( "nx"	, new Byte( (byte) 40 ) );
		put( "ow"	, new Byte( (byte) 41 ) );
		put( "oy"	, new Byte( (byte) 42 ) );
		put( "p"	, new Byte( (byte) 43 ) );
		put( "pau"	, new Byte( (byte) 44 ) );
		put( "pcl"	, new Byte( (byte) 45 ) );
		put( "q"	, new Byte( (byte) 46 ) );
		put( "r"	, new Byte( (byte) 47 ) );
		put( "s"	, new Byte( (byte) 48 ) );
		put( "sh"	, new Byte( (byte) 49 ) );
		put( "t"	, new Byte( (byte) 50 ) );
		put( "tcl"	, new Byte( (byte) 51 ) );
		put( "th"	, new Byte( (byte) 52 ) );
		put( "uh"	, new Byte( (byte) 53 ) );
		put( "uw"	, new Byte( (byte) 54 ) );
		put( "ux"	, new Byte( (byte) 55 ) );
		put( "v"	, new Byte( (byte) 56 ) );
		put( "w"	, new Byte( (byte) 57 ) );
		put( "y"	, new Byte( (byte) 58 ) );
		put( "z"	, new Byte( (byte) 59 ) );
		put( "zh"	, new Byte( (byte) 60 ) );
	}

}
