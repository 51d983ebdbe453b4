/**
 * Bound to a controller, then given each hit's damage, force, attacker, position, direction and
 * element.
 */
public abstract interface IAIPainSense
{
    public abstract void Init(AIController controller);

    public abstract void OnTakeDamage(float fDamage, float fForce, GameObject attacker, Vector hitPosition, Vector hitDirection, int iDamageType, int iHitElement);
}
