import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's string tables behind Text's native methods. Text.Get gives the entry
 * for a key (keys look like "&KEY&") and the text as given where there is none. The tables are
 * plain files of `KEY=text` lines (`\n` in the text is a line break); the one the engine loads
 * itself is Data/Strings.txt, if present.
 */
class NativeText
{
	static final String _DEFAULT_TABLE="Data/Strings.txt";

	static Map<String,String> s_mTexts=null;
	static Map<String,Map<String,String>> s_mFiles=new HashMap<>();

	static String Get(String sKey)
	{
		if(s_mTexts==null)
		{
			s_mTexts=new HashMap<>();
			FromFile(_DEFAULT_TABLE);
		}
		if(sKey==null)
			return null;
		String s=s_mTexts.get(sKey);
		return s!=null ? s : sKey;
	}

	static boolean FromFile(String strPath)
	{
		if(s_mTexts==null)
			s_mTexts=new HashMap<>();
		File cFile=NativeParseKeyword.Resolve(null,strPath);
		if(cFile==null)
			return false;
		Map<String,String> m=new HashMap<>();
		try
		{
			for(String sLine:Files.readAllLines(cFile.toPath(),StandardCharsets.UTF_8))
			{
				int n=sLine.indexOf('=');
				if(n>0)
					m.put(sLine.substring(0,n).trim(),sLine.substring(n+1).replace("\\n","\n"));
			}
		}
		catch(IOException e)
		{
			return false;
		}
		s_mFiles.put(strPath,m);
		s_mTexts.putAll(m);
		return true;
	}

	static boolean UnloadFromFile(String strPath)
	{
		Map<String,String> m=s_mFiles.remove(strPath);
		if(m==null)
			return false;
		s_mTexts.keySet().removeAll(m.keySet());
		return true;
	}
}
