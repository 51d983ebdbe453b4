public class PlayerTriggered extends Player
{
}
