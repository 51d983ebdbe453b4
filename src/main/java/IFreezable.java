/**
 * Adds frozen and dead queries, Die and Respawn to iact_Freeze.
 */
public interface IFreezable extends iact_Freeze

{

	abstract public boolean IsFrozen();

	abstract public void Die();

	abstract public void Respawn();

	abstract public boolean IsDead();

}
