/*
 * Keeps one shared list of curves for the whole process. The constructor loads it from
 * Data/curve.dat the first time GetInstance is called, and Save writes it back. Each record is a
 * type byte, a UTF name, an unsigned 16-bit sample count and the bounds minx, maxx, miny and maxy.
 * The subclass's own data follows through Read and Write, so the load and save sequences must keep
 * the same field order. Curves are addressed by their position in the list, and lookups by name
 * resolve to that position.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CurveManager 
{
   /**
    * Static and shared by every caller; an index returned by GetCurveId stays valid only until
    * DeleteCurve removes an earlier entry.
    */
   protected static java.util.Vector s_curves = new java.util.Vector();
   protected static String s_curvefilename = "Data/curve.dat";

   protected static CurveManager instance;      // singleton

   //--------------------------------------------------------------------------------
   
protected CurveManager()
   {
		DataInputStream s = null;
		try 
		{
			s = new DataInputStream(new FileInputStream(s_curvefilename));
		} 
		catch (FileNotFoundException e) 
		{ 
         GameObject.CrashLog("Curve definition file "+s_curvefilename+" not found\n");
			return; 
		}
      Curve c = null;
		try
		{
         // Each pass reads one whole record, and the loop ends when the stream reports no more
         // data.
         while ( s.available() > 0 )
         {
            byte b;
            // Only type 1 is known; any other byte stops the load, since the record's length is
            // unknown, and curves read before that point stay in the list.
            switch (b = s.readByte())
            {
               case 1: c = new CurveSpline(); break;
               default: GameObject.LogLine("[CurveManager] WARNING: Unknown curve type "+b); return;
            }
            c.name = s.readUTF();
            c.samples = s.readUnsignedShort();

            c.minx = s.readFloat();
            c.maxx = s.readFloat();
            c.miny = s.readFloat();
            c.maxy = s.readFloat();
            // A record with minx above maxx or miny above maxy ends the whole load, and the curves
            // read before it stay in the list.
            if ( c.minx > c.maxx || c.miny > c.maxy )
            {
               GameObject.CrashLog("Error reading curve data: minx >= maxx");
               return;
            }

            // The subclass reads its own data from the same stream right after the shared header,
            // and Build runs only after the curve has been added to the list.
            c.Read(s);
            s_curves.add(c);
            c.Build(c.samples);

            GameObject.LogLine("read curve definition: "+c.name+"["+c.toString()+"]");
         }
			s.close();
      }
      catch (IOException e)
      {
         GameObject.CrashLog("Error reading file: "+s_curvefilename+"\n");
         return;
      }
      

   }

   //--------------------------------------------------------------------------------

	public static CurveManager GetInstance()
   {
      // The first call performs the file load; every later call returns the same object without
      // reading again.
      if (instance == null) instance= new CurveManager();
		return instance;
	}

   //--------------------------------------------------------------------------------
	
void Save()
   {
		DataOutputStream s = null;
		try 
		{
			s = new DataOutputStream(new FileOutputStream(s_curvefilename));
		} 
		catch (FileNotFoundException e) 
		{ 
         GameObject.CrashLog("Curve definition file "+s_curvefilename+" not created\n");
			return; 
		}
		try
		{
         for ( int i = 0; i < s_curves.size(); i++ )
         {
            Curve c = (Curve)s_curves.get(i);
            s.writeByte(c.GetType());
            s.writeUTF(c.name);
            // Stored in 16 bits to match readUnsignedShort on load, so a sample count from 0 to
            // 65535 survives a save and reload.
            s.writeShort(c.samples);

            s.writeFloat(c.minx);
            s.writeFloat(c.maxx);
            s.writeFloat(c.miny);
            s.writeFloat(c.maxy);
            c.Write(s);

            GameObject.LogLine("saved curve definition: "+c.name+"["+c.toString()+"]");
         }
			s.close();
      }
      catch (IOException e)
      {
         GameObject.CrashLog("Error writing file: "+s_curvefilename+"\n");
         return;
      }
   }

   //--------------------------------------------------------------------------------

	int GetCurveId(String name) 
   {
		for (int i = 0; i < s_curves.size(); i++)
      {
			// Exact, case-sensitive match; if two curves share a name, the one earlier in the list
			// wins.
			if (((Curve)s_curves.get(i)).name.compareTo(name)==0) return i;
      }
		return -1;
	}

   //--------------------------------------------------------------------------------
	
   Curve GetCurve(String name)
   {
	   // An unknown name gives -1, which GetCurve(int) turns into null, so the caller gets null
	   // and a log line.
	   Curve found = GetCurve(GetCurveId(name));
      if ( found == null ) GameObject.CrashLog("Can't find curve named <"+name+">\n");
      return found;
	}

   //--------------------------------------------------------------------------------
	
   Curve GetCurve(int i)
   {
	   // Any out-of-range index, including the -1 from a failed name lookup, yields null instead
	   // of an exception.
	   if (i < 0 || i > s_curves.size()-1) return null;
      else return (Curve)s_curves.get(i);
	}

   //--------------------------------------------------------------------------------

   int GetCurvesCount()
   {
      return s_curves.size();
   }
	
   //--------------------------------------------------------------------------------
	
void AddCurve(Curve curve)
   {
      // Duplicates are detected by reference, so a different object with the same name is still
      // added.
      for (int i = 0; i < s_curves.size(); i++)
         if (curve == (Curve)s_curves.elementAt(i)) return;
      s_curves.add(curve);
   }

   //--------------------------------------------------------------------------------
	
void DeleteCurve(int idx)
   {
		// Removing a curve shifts every later curve down one index.
		if (idx < 0 || idx >= s_curves.size()) return;
      s_curves.removeElementAt(idx);
   }
	
   //--------------------------------------------------------------------------------
	
void Rebuild()
   {
for (int i = 0; i < s_curves.size(); i++) 
   {
   Curve c = (Curve)s_curves.elementAt(i);
c.Build(c.samples);
   }
   
   }
	
   //--------------------------------------------------------------------------------
	
protected java.util.Vector GetCurves()
{
// Returns the shared list itself, so the caller's changes affect the manager directly.
return s_curves;
}
   
}
