/**
 * Declares a single method that switches to an integer conflict side.
 */
public interface ipar_ConflictSide { public void ChangeConflictSide(int nSide); }
