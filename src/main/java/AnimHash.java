/*
 * Lookup table from byte segment codes to lips animation names. AnimActor.UpdateFace queries it
 * with a Byte built from a parsed segment's code. The constructor fills in every entry, and
 * several codes share each of the names "a" to "h". A code that was never put here gives null from
 * get.
 */
import java.util.Hashtable;

public class AnimHash extends Hashtable 
{
  /**
   * Fixed because Hashtable is Serializable.
   */
  static final long serialVersionUID = 0;
  
  //Maps diafon codes to lips animation names
  AnimHash()
  {
    // Keys must be Byte objects: Hashtable compares keys with equals, so a lookup with an Integer
    // of the same value would miss.
    put(new Byte((byte)0x09), "a");
    put(new Byte((byte)0x0a), "a");
    put(new Byte((byte)0x25), "a");
    put(new Byte((byte)0x2b), "a");
    put(new Byte((byte)0x2c), "a");
    put(new Byte((byte)0x2d), "a");
    
    put(new Byte((byte)0x0b), "b");
    put(new Byte((byte)0x30), "b");
    put(new Byte((byte)0x31), "b");
    put(new Byte((byte)0x3b), "b");
    put(new Byte((byte)0x3c), "b");
    
    put(new Byte((byte)0x00), "c");
    put(new Byte((byte)0x01), "c");
    put(new Byte((byte)0x02), "c");
    put(new Byte((byte)0x03), "c");
    put(new Byte((byte)0x04), "c");
    put(new Byte((byte)0x05), "c");
    put(new Byte((byte)0x06), "c");
    put(new Byte((byte)0x07), "c");
    put(new Byte((byte)0x08), "c");
    put(new Byte((byte)0x29), "c");
    put(new Byte((byte)0x2a), "c");
    put(new Byte((byte)0x3a), "c");
    
    put(new Byte((byte)0x19), "d");
    put(new Byte((byte)0x1a), "d");
    put(new Byte((byte)0x1c), "d");
    put(new Byte((byte)0x1d), "d");
    put(new Byte((byte)0x1e), "d");
    put(new Byte((byte)0x1f), "d");
    put(new Byte((byte)0x20), "d");
    put(new Byte((byte)0x21), "d");
    put(new Byte((byte)0x22), "d");
    put(new Byte((byte)0x23), "d");
    put(new Byte((byte)0x2e), "d");
    
    put(new Byte((byte)0x10), "e");
    put(new Byte((byte)0x11), "e");
    put(new Byte((byte)0x12), "e");
    put(new Byte((byte)0x13), "e");
    put(new Byte((byte)0x14), "e");
    put(new Byte((byte)0x15), "e");
    put(new Byte((byte)0x16), "e");
    put(new Byte((byte)0x17), "e");
    
    
    put(new Byte((byte)0x35), "f");
    put(new Byte((byte)0x36), "f");
    put(new Byte((byte)0x37), "f");
    
    put(new Byte((byte)0x0c), "g");
    put(new Byte((byte)0x0d), "g");
    put(new Byte((byte)0x0e), "g");
    put(new Byte((byte)0x0f), "g");
    put(new Byte((byte)0x24), "g");
    put(new Byte((byte)0x26), "g");
    put(new Byte((byte)0x27), "g");
    put(new Byte((byte)0x28), "g");
    put(new Byte((byte)0x2f), "g");
    put(new Byte((byte)0x32), "g");
    put(new Byte((byte)0x33), "g");
    put(new Byte((byte)0x34), "g");
    
    put(new Byte((byte)0x18), "h");
    put(new Byte((byte)0x38), "h");
    put(new Byte((byte)0x39), "h");
    
    // Listed on its own but maps to "a", like the first group; putting the same key again would
    // replace the earlier value.
    put(new Byte((byte)0x1b), "a");
  }
}//AnimHash
