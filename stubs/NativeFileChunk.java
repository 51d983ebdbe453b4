import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's save stream behind FileChunk's native methods.
 *
 * A save file is the payload of a root chunk. A chunk's payload is a sequence of typed values,
 * each a tag byte then the value, and of nested chunks: 'C', id, length, payload (big-endian). A
 * written chunk goes into its parent when it is deleted, unless saving was off (SetActive(false))
 * when it was created or deleted; the root writes the file on delete. A loaded chunk reads its own
 * range of the parent: LoadChunk moves the parent past the whole chunk, so after delete reading
 * goes on after its end whatever was left unread. Reads past the end or of another type are
 * logged and give the default (or the value converted).
 */
class NativeFileChunk
{
	static final byte _CHUNK='C',_STRING='S',_BYTE='B',_INT='I',_LONG='L',_BOOL='Z',_FLOAT='F',_VECTOR='V';

	static class Chunk
	{
		int nID;
		Chunk cParent;
		String sFile; // the root of a file being written
		boolean bMuted;
		ByteArrayOutputStream cBytes; // written chunk
		DataOutputStream cOut;
		ByteBuffer cIn; // loaded chunk: position..limit is what is left
	}

	static Map<Integer,Chunk> s_mChunks=new HashMap<>();
	static int s_nLastID=0;
	static boolean s_bActive=true;

	/** The root chunk of a new save file; its delete() writes the file. */
	static FileChunk OpenWrite(String sFile)
	{
		Chunk c=NewWriter(0,null);
		c.sFile=sFile;
		return Wrap(c);
	}

	/** The root chunk of a save file to read; null if the file is missing. */
	static FileChunk OpenRead(String sFile)
	{
		try
		{
			Chunk c=new Chunk();
			c.cIn=ByteBuffer.wrap(Files.readAllBytes(new File(sFile).toPath()));
			return Wrap(c);
		}
		catch(IOException e)
		{
			return null;
		}
	}

	static FileChunk NewChunk(int nID,FileChunk cParent)
	{
		return Wrap(NewWriter(nID,Of(cParent)));
	}

	static FileChunk LoadChunk(FileChunk cParent)
	{
		Chunk p=Of(cParent);
		Chunk c=new Chunk();
		c.nID=-1;
		c.cParent=p;
		c.cIn=ByteBuffer.allocate(0);
		if(p==null || p.cIn==null || p.cIn.remaining()<9 || p.cIn.get(p.cIn.position())!=_CHUNK)
			Error(p,"no chunk to load");
		else
		{
			p.cIn.get();
			c.nID=p.cIn.getInt();
			int nLen=Math.min(Math.max(p.cIn.getInt(),0),p.cIn.remaining());
			c.cIn=p.cIn.slice(p.cIn.position(),nLen);
			p.cIn.position(p.cIn.position()+nLen);
		}
		return Wrap(c);
	}

	static Chunk NewWriter(int nID,Chunk cParent)
	{
		Chunk c=new Chunk();
		c.nID=nID;
		c.cParent=cParent;
		c.bMuted=!s_bActive;
		c.cBytes=new ByteArrayOutputStream();
		c.cOut=new DataOutputStream(c.cBytes);
		return c;
	}

	static FileChunk Wrap(Chunk c)
	{
		FileChunk f=new FileChunk();
		f.nCPPID=++s_nLastID;
		s_mChunks.put(f.nCPPID,c);
		return f;
	}

	static Chunk Of(FileChunk f)
	{
		return f==null ? null : s_mChunks.get(f.nCPPID);
	}

	static void Error(Chunk c,String sText)
	{
		GameObject.CrashLog("[FileChunk "+(c==null ? "?" : String.valueOf(c.nID))+"] "+sText+"\n");
	}

	static void _SetActive(FileChunk self,boolean bState)
	{
		s_bActive=bState;
	}

	static void delete(FileChunk self)
	{
		Chunk c=s_mChunks.remove(self.nCPPID);
		if(c==null || c.cOut==null)
			return;
		byte[] a=c.cBytes.toByteArray();
		if(c.sFile!=null)
		{
			try
			{
				File cFile=new File(c.sFile);
				if(cFile.getParentFile()!=null)
					cFile.getParentFile().mkdirs();
				Files.write(cFile.toPath(),a);
			}
			catch(IOException e)
			{
				Error(c,"cannot write "+c.sFile+": "+e);
			}
		}
		else if(c.cParent!=null && c.cParent.cOut!=null && !c.bMuted && s_bActive)
		{
			try
			{
				c.cParent.cOut.writeByte(_CHUNK);
				c.cParent.cOut.writeInt(c.nID);
				c.cParent.cOut.writeInt(a.length);
				c.cParent.cOut.write(a);
			}
			catch(IOException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** The stream to write a value to, after its tag; null while saving is off. */
	static DataOutputStream Out(FileChunk self,byte nTag) throws IOException
	{
		Chunk c=Of(self);
		if(c==null || c.cOut==null || !s_bActive)
			return null;
		c.cOut.writeByte(nTag);
		return c.cOut;
	}

	static void _SaveString(FileChunk self,String sValue)
	{
		try
		{
			DataOutputStream o=Out(self,_STRING);
			if(o!=null)
			{
				byte[] a=(sValue!=null ? sValue : "").getBytes(StandardCharsets.UTF_8);
				o.writeInt(a.length);
				o.write(a);
			}
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveByte(FileChunk self,byte nValue)
	{
		try
		{
			DataOutputStream o=Out(self,_BYTE);
			if(o!=null)
				o.writeByte(nValue);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveInt(FileChunk self,int nValue)
	{
		try
		{
			DataOutputStream o=Out(self,_INT);
			if(o!=null)
				o.writeInt(nValue);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveLong(FileChunk self,long nValue)
	{
		try
		{
			DataOutputStream o=Out(self,_LONG);
			if(o!=null)
				o.writeLong(nValue);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveBool(FileChunk self,boolean bValue)
	{
		try
		{
			DataOutputStream o=Out(self,_BOOL);
			if(o!=null)
				o.writeBoolean(bValue);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveFloat(FileChunk self,float fValue)
	{
		try
		{
			DataOutputStream o=Out(self,_FLOAT);
			if(o!=null)
				o.writeFloat(fValue);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static void _SaveVector(FileChunk self,Vector vPos)
	{
		try
		{
			DataOutputStream o=Out(self,_VECTOR);
			if(o!=null)
			{
				o.writeFloat(vPos!=null ? vPos.fX : 0);
				o.writeFloat(vPos!=null ? vPos.fY : 0);
				o.writeFloat(vPos!=null ? vPos.fZ : 0);
			}
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** The next value of the chunk (String, Number, Boolean or Vector); null past the end. */
	static Object Read(FileChunk self,byte nWanted)
	{
		Chunk c=Of(self);
		if(c==null || c.cIn==null || !c.cIn.hasRemaining())
		{
			Error(c,"read past the end");
			return null;
		}
		ByteBuffer b=c.cIn;
		int nStart=b.position();
		byte nTag=b.get();
		Object o;
		try
		{
			switch(nTag)
			{
			case _STRING:
				byte[] a=new byte[b.getInt()];
				b.get(a);
				o=new String(a,StandardCharsets.UTF_8);
				break;
			case _BYTE: o=b.get(); break;
			case _INT: o=b.getInt(); break;
			case _LONG: o=b.getLong(); break;
			case _BOOL: o=b.get()!=0; break;
			case _FLOAT: o=b.getFloat(); break;
			case _VECTOR: o=new Vector(b.getFloat(),b.getFloat(),b.getFloat()); break;
			default:
				// a nested chunk or garbage: leave it for LoadChunk
				b.position(nStart);
				Error(c,"read of '"+(char)nWanted+"' finds '"+(char)nTag+"'");
				return null;
			}
		}
		catch(RuntimeException e)
		{
			b.position(b.limit());
			Error(c,"truncated value");
			return null;
		}
		if(nTag!=nWanted)
			Error(c,"read of '"+(char)nWanted+"' finds '"+(char)nTag+"'");
		return o;
	}

	static double Number(Object o)
	{
		if(o instanceof Number)
			return ((Number)o).doubleValue();
		if(o instanceof Boolean)
			return ((Boolean)o) ? 1 : 0;
		return 0;
	}

	static String _LoadString(FileChunk self)
	{
		Object o=Read(self,_STRING);
		return o==null ? null : o.toString();
	}

	static byte LoadByte(FileChunk self) {return (byte)Number(Read(self,_BYTE));}
	static int LoadInt(FileChunk self) {return (int)Number(Read(self,_INT));}
	static float LoadFloat(FileChunk self) {return (float)Number(Read(self,_FLOAT));}

	static long LoadLong(FileChunk self)
	{
		Object o=Read(self,_LONG);
		return o instanceof Number ? ((Number)o).longValue() : (long)Number(o);
	}

	static boolean LoadBool(FileChunk self)
	{
		return Number(Read(self,_BOOL))!=0;
	}

	static Vector _LoadVector(FileChunk self)
	{
		Object o=Read(self,_VECTOR);
		return o instanceof Vector ? (Vector)o : new Vector(0,0,0);
	}

	static int GetDataToRead(FileChunk self)
	{
		Chunk c=Of(self);
		return c==null || c.cIn==null ? 0 : c.cIn.remaining();
	}

	static void SkipToEnd(FileChunk self)
	{
		Chunk c=Of(self);
		if(c!=null && c.cIn!=null)
			c.cIn.position(c.cIn.limit());
	}

	static int GetID(FileChunk self)
	{
		Chunk c=Of(self);
		return c==null ? -1 : c.nID;
	}
}
