public class PlayerSingle extends PlayerHUD
{
}
