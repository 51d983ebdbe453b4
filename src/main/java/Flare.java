/**
 * A mesh object that carries an effect name, "TestFlare" by default.
 */
public class Flare extends MeshObject
{
	public String sFX = "TestFlare";
}
