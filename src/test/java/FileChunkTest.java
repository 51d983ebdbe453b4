/*
 * Writes nested chunks with OpenWrite and GameObject.NewChunk, closing each with delete (inner
 * before outer, root last). It then reopens the file with OpenRead and reads the values back
 * through LoadChunk in the order they were saved. The tests also pin two rules: delete on a loaded
 * chunk skips what was left unread, and a chunk made while saving is off leaves nothing in the
 * file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChunkTest
{
	@TempDir
	Path m_cDir;

	String File(String sName)
	{
		return m_cDir.resolve(sName).toString();
	}

	@Test
	void nestedChunksWrittenToAFileAndReadBack()
	{
		FileChunk cRoot=NativeFileChunk.OpenWrite(File("save"));
		FileChunk cFC=GameObject.NewChunk(1,cRoot);
		cFC.SaveInt(5);
		// A null string and, below, a null vector each come back as null, and the value saved
		// after each still reads correctly.
		cFC.SaveString(null);
		cFC.SaveString("abc");
		cFC.SaveVector(null);
		cFC.SaveVector(new Vector(1,2,3));
		FileChunk cInner=GameObject.NewChunk(2,cFC);
		cInner.SaveFloat(1.5f);
		cInner.SaveLong(1L<<40);
		cInner.delete();
		// While the chunk is inactive the 99 is not written, so reading goes straight from the
		// inner chunk to the bool, and nothing is left after the byte.
		cFC.SetActive(false);
		cFC.SaveInt(99);
		cFC.SetActive(true);
		cFC.SaveBool(true);
		cFC.SaveByte((byte)7);
		cFC.delete();
		cRoot.delete();

		cRoot=NativeFileChunk.OpenRead(File("save"));
		cFC=GameObject.LoadChunk(cRoot);
		assertEquals(1,cFC.GetID());
		assertEquals(5,cFC.LoadInt());
		assertNull(cFC.LoadString());
		assertEquals("abc",cFC.LoadString());
		assertNull(cFC.LoadVector());
		Vector v=cFC.LoadVector();
		assertEquals(3,v.fZ);
		cInner=GameObject.LoadChunk(cFC);
		assertEquals(2,cInner.GetID());
		assertEquals(1.5f,cInner.LoadFloat());
		assertEquals(1L<<40,cInner.LoadLong());
		cInner.delete();
		assertTrue(cFC.LoadBool());
		assertEquals(7,cFC.LoadByte());
		assertEquals(0,cFC.GetDataToRead());
		cFC.delete();
		cRoot.delete();
		assertNull(NativeFileChunk.OpenRead(File("missing")));
	}

	@Test
	void deleteSkipsWhatIsLeftOfALoadedChunk()
	{
		FileChunk cRoot=NativeFileChunk.OpenWrite(File("skip"));
		FileChunk cFC=GameObject.NewChunk(1,cRoot);
		cFC.SaveInt(1);
		cFC.SaveInt(2);
		// An empty nested chunk follows the two ints; the reader below takes one int and deletes,
		// so the second int and chunk 3 must both be skipped to land on chunk 2.
		GameObject.NewChunk(3,cFC).delete();
		cFC.delete();
		cFC=GameObject.NewChunk(2,cRoot);
		cFC.SaveInt(4);
		cFC.delete();
		cRoot.delete();

		cRoot=NativeFileChunk.OpenRead(File("skip"));
		cFC=GameObject.LoadChunk(cRoot);
		assertEquals(1,cFC.LoadInt());
		cFC.delete();
		cFC=GameObject.LoadChunk(cRoot);
		assertEquals(2,cFC.GetID());
		assertEquals(4,cFC.LoadInt());
	}

	@Test
	void aChunkMadeWhileSavingIsOffIsNotWritten()
	{
		// a trial save (SGObjectsRepository.SGSaveChunk) runs the writers with saving off
		FileChunk cRoot=NativeFileChunk.OpenWrite(File("trial"));
		// Chunk 104 is made under the inactive root; turning it active afterwards still writes
		// nothing, so the first chunk read back is 5.
		cRoot.SetActive(false);
		FileChunk cFC=GameObject.NewChunk(104,cRoot);
		cFC.SetActive(true);
		cFC.SaveInt(1);
		cFC.delete();
		cFC=GameObject.NewChunk(5,cRoot);
		cFC.SaveInt(6);
		cFC.delete();
		cRoot.delete();

		cRoot=NativeFileChunk.OpenRead(File("trial"));
		cFC=GameObject.LoadChunk(cRoot);
		assertEquals(5,cFC.GetID());
		assertEquals(6,cFC.LoadInt());
	}
}
