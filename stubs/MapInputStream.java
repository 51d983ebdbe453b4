import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's map-file reader that it hands to objects loading their map data.
 * Maps are not written, so nothing creates one; it reads big-endian ints and length-prefixed
 * strings.
 */
public class MapInputStream extends DataInputStream
{
	public MapInputStream(InputStream in)
	{
		super(in);
	}
	String readString() throws IOException
	{
		int n=readInt();
		byte[] a=new byte[n];
		readFully(a);
		return new String(a,java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
