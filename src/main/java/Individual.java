/**
 * Character outside the AI pawns that bullets treat like the player: a hit leaves no decal or FX
 * on it (Weapon).
 */
public class Individual extends ChromeActor
{
}
