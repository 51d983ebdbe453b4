/**
 * Byte codes for player state from UNKNOWN (-1) through BURBOT (9), with LAST (10) one past the
 * final state.
 */
public class EPlayerState
{
  static  final byte UNKNOWN	=	-1;
  static final byte FREEHAND	=	0;
  static final byte AIM	=	1;
  static  final byte FIRE	=	2;
  static final byte FIREAIM	=	3;
  static final byte RELOAD	=	4;
  static final byte CHANGEWEAPON	=	5;
  static final byte HIT	= 6;
  static final byte CLIMB	= 7;
  static final  byte DIE	=  8;
  static final byte BURBOT =  9;
  static final byte LAST	=	10;
}
