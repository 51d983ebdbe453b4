/**
 * Defines flag constants that are each a single bit, from 1 << 0 to 1 << 26, so several can be
 * packed into one int. It also maps a single flag value back to its constant name as a string.
 * Bits 18 and 23 have no constant.
 */
public class EFlags
{
//***###*** FLAGS ***###***	
  static final int        _NO_FLAGS            = 0;
  /**
   * Flags are combined with | and tested with &. For example, _COLLISION | _CAST_SHADOWS is 1 |
   * 256 = 257, and (257 & _CAST_SHADOWS) != 0 is true.
   */
  static final int        _COLLISION           = 1 << 0;
  static final int        _NO_ANIMATION_REFRESH = 1 << 1;
  static final int        _NO_ANIMATION        = 1 << 2;
  static final int        _BLOCK_TRACE         = 1 << 3;
  static final int        _STOPPED_BY_PATHFINDER = 1 << 4;
  static final int        _BLOCK_MOVE          = 1 << 5;
  static final int        _NO_BODY_PHYSICS     = 1 << 6;
  static final int        _PORTAL_OBJECT       = 1 << 7;
  static final int        _CAST_SHADOWS        = 1 << 8;
  static final int        _ALWAYS_ON_TOP       = 1 << 9;
  static final int        _OUTDOOR_PORTAL_OBJECT = 1 << 10;
  static final int        _PORTAL_INDEPENDENT  = 1 << 11;
  static final int        _RECEIVE_SHADOWS     = 1 << 12;
  static final int        _FXPARTICLE_COLLISION = 1 << 13;
  static final int        _DYNAMIC_CUBE_ENVMAP = 1 << 14;
  static final int        _PHYSICS_COL_CORRECTION = 1 << 15;
  static final int        USE_TERRAIN_LIGHTMAP_FOR_LIGHTING = 1 << 16;
  static final int        _LINKED_TO_PORTAL_OBJECT = 1 << 17;
  // 1<<18 empty
  static final int        _FORCE_ONPHYSICSUPDATE = 1 << 19;
  static final int        _NOT_STATIC = 1 << 20;
  static final int        _PATHFINDER_VISIBLE = 1 << 21;
  static final int        _NO_CULL_BY_SIZE = 1 << 22;
  static final int        _BLOCK_PARTICLES = 1 << 24;
  static final int 	 	  _AI_TARGET = 1 << 25;
  static final int 	 	  _IS_REFLECTED = 1 << 26;
  
  /**
   * Matches one exact value in a switch, so it can name only a single flag or zero. A combined
   * mask such as 257 returns the fallback string, as does any value without a case, including
   * _DYNAMIC_CUBE_ENVMAP, USE_TERRAIN_LIGHTMAP_FOR_LIGHTING and _LINKED_TO_PORTAL_OBJECT.
   */
  static String GetFlagName(int nFlag)
  {
  	// Returned unchanged when no case matches.
  	String sRet = "__UNKNOWN FLAG____";
  	switch(nFlag)
  	{
  		// Case labels must be compile-time constants, which holds because every flag is static
  		// final; two flags with equal values would stop this switch from compiling.
  		case _NO_FLAGS: {sRet = "_NO_FLAGS"; break;}
  		case _COLLISION: {sRet = "_COLLISION"; break;}
  		case _NO_ANIMATION_REFRESH: {sRet = "_NO_ANIMATION_REFRESH"; break;}
  		case _NO_ANIMATION: {sRet = "_NO_ANIMATION"; break;}
  		case _BLOCK_TRACE: {sRet = "_BLOCK_TRACE"; break;}
  		case _STOPPED_BY_PATHFINDER: {sRet = "_STOPPED_BY_PATHFINDER"; break;}
  		case _BLOCK_MOVE: {sRet = "_BLOCK_MOVE"; break;}
  		case _NO_BODY_PHYSICS: {sRet = "_NO_BODY_PHYSICS"; break;}
  		case _PORTAL_OBJECT: {sRet = "_PORTAL_OBJECT"; break;}
  		case _CAST_SHADOWS: {sRet = "_CAST_SHADOWS"; break;}
  		case _ALWAYS_ON_TOP: {sRet = "_ALWAYS_ON_TOP"; break;}
  		case _OUTDOOR_PORTAL_OBJECT: {sRet = "_OUTDOOR_PORTAL_OBJECT"; break;}
  		case _PORTAL_INDEPENDENT: {sRet = "_PORTAL_INDEPENDENT"; break;}
  		case _RECEIVE_SHADOWS: {sRet = "_RECEIVE_SHADOWS"; break;}
  		case _FXPARTICLE_COLLISION: {sRet = "_FXPARTICLE_COLLISION"; break;}
  		case _PHYSICS_COL_CORRECTION: {sRet = "_PHYSICS_COL_CORRECTION"; break;}
  		case _FORCE_ONPHYSICSUPDATE: {sRet = "_FORCE_ONPHYSICSUPDATE"; break;}
  		case _NOT_STATIC: {sRet = "_NOT_STATIC"; break;}
  		case _PATHFINDER_VISIBLE: {sRet = "_PATHFINDER_VISIBLE"; break;}
  		case _NO_CULL_BY_SIZE: {sRet = "_NO_CULL_BY_SIZE"; break;}
  		case _BLOCK_PARTICLES: {sRet = "_BLOCK_PARTICLES"; break;}
  		case _AI_TARGET: {sRet = "_AI_TARGET"; break;}
  		case _IS_REFLECTED: {sRet = "_IS_REFLECTED"; break;}
  	}
  	
  	
  	return sRet;
  }
  
}
