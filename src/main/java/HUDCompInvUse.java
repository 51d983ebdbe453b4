/**
 * An empty HUD component that adds nothing to HUDComponent.
 */
public class HUDCompInvUse extends HUDComponent
{
}
