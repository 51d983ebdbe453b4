/**
 * Declares two switches: one for the pathfinder, one for indoor pathfinding.
 */
public interface ipar_PathFinder { public void UsePathfinder(boolean bUse); public void UseIndoorPathfinder(boolean bUse); }
