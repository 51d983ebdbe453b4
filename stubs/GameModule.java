/**
 * Stand-in for the engine's GameModule: the module of a game's levels and menus.
 */
public class GameModule extends Module
{
}
