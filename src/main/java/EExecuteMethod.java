/**
 * Byte codes 0 to 5 naming the actions GET, INJECT, OPEN, CLOSE, TOGGLE and EAT, each a distinct
 * value.
 */
public class EExecuteMethod
{
	  static final byte         GET                 = 0;
	  static final byte         INJECT              = 1;
	  static final byte         OPEN                = 2;
	  static final byte         CLOSE               = 3;
	  static final byte         TOGGLE              = 4;
	  static final byte         EAT                 = 5;
}
