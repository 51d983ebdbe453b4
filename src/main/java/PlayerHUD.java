public class PlayerHUD extends PlayerTriggered
{
}
