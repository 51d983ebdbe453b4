import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's script parser behind ParseKeyword's native methods.
 *
 * Grammar of the .scr/.ini files: a list of keywords, each `Name`, `Name(p0, p1, ...)` or either
 * followed by `{ children }`. A parameter is a quoted string (no escapes: backslashes stay, for
 * Windows paths), a number (int or float) or a bare word (read as a string). `!Name(s,i,f)` lines
 * declare a keyword's parameter types and make no node (GetIParam/GetFParam/GetSParam convert any
 * value, so the types are not needed); `!include("file")` (any case) puts the
 * keywords of that file, found relative to the including file's folder, in its place. Comments:
 * `//` and `;` to the end of the line, and block comments. Names compare case-insensitively.
 * Each node gets an id; ParseKeyword objects carry it in nID.
 */
class NativeParseKeyword
{
	static class Node
	{
		int nID;
		String sName;
		List<String> aParams=new ArrayList<>();
		Node cChild;
		Node cNext;
		boolean bFirst; // first keyword of a file: its delete frees the whole file
		ParseKeyword cKey;
	}

	static Map<Integer,Node> s_mNodes=new HashMap<>();
	static int s_nLastID=0;

	/** GameObject.ParseFile: the first keyword of the file, null if the file is missing or empty. */
	static ParseKeyword ParseFile(String sFile)
	{
		File cFile=Resolve(null,sFile);
		if(cFile==null)
			return null;
		List<Node> aNodes=new Parser(cFile,0).ParseAll();
		if(aNodes.isEmpty())
			return null;
		Link(aNodes);
		aNodes.get(0).bFirst=true;
		return Key(aNodes.get(0));
	}

	/** The file by a script's path: '\' as '/', a case-insensitive match where the exact one is missing. */
	static File Resolve(File cDir,String sPath)
	{
		if(sPath==null)
			return null;
		sPath=sPath.replace('\\','/');
		File cFile=cDir!=null && !new File(sPath).isAbsolute() ? new File(cDir,sPath) : new File(sPath);
		if(cFile.isFile())
			return cFile;
		// match each part of the path ignoring case, as on the engine's file system
		File cCur=cFile.isAbsolute() ? new File("/") : (cDir!=null ? cDir : new File("."));
		for(String sPart:sPath.split("/"))
		{
			if(sPart.isEmpty() || sPart.equals("."))
				continue;
			if(sPart.equals(".."))
			{
				cCur=new File(cCur,"..");
				continue;
			}
			File cExact=new File(cCur,sPart);
			if(cExact.exists())
			{
				cCur=cExact;
				continue;
			}
			String[] aNames=cCur.list();
			File cFound=null;
			if(aNames!=null)
				for(String s:aNames)
					if(s.equalsIgnoreCase(sPart))
						cFound=new File(cCur,s);
			if(cFound==null)
				return null;
			cCur=cFound;
		}
		return cCur.isFile() ? cCur : null;
	}

	static void Link(List<Node> aNodes)
	{
		for(int i=0;i<aNodes.size();i++)
			aNodes.get(i).cNext=i+1<aNodes.size() ? aNodes.get(i+1) : null;
	}

	static ParseKeyword Key(Node cNode)
	{
		if(cNode==null)
			return null;
		if(cNode.cKey==null)
		{
			cNode.cKey=new ParseKeyword();
			cNode.cKey.nID=cNode.nID;
		}
		return cNode.cKey;
	}

	static Node NodeOf(ParseKeyword self)
	{
		return self==null ? null : s_mNodes.get(self.nID);
	}

	static String Param(ParseKeyword self,int nIndex)
	{
		Node cNode=NodeOf(self);
		if(cNode==null || nIndex<0 || nIndex>=cNode.aParams.size())
			return null;
		return cNode.aParams.get(nIndex);
	}

	/** The name in lower case: the weapon script's setters are looked up by it (setaiburstfiredelay). */
	static String GetName(ParseKeyword self)
	{
		Node cNode=NodeOf(self);
		return cNode==null ? null : cNode.sName.toLowerCase();
	}

	static int GetIParam(ParseKeyword self,int nIndex)
	{
		String s=Param(self,nIndex);
		if(s==null)
			return 0;
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch(NumberFormatException e)
		{
			return (int)GetFParam(self,nIndex);
		}
	}

	static String GetSParam(ParseKeyword self,int nIndex)
	{
		return Param(self,nIndex);
	}

	static String GetSParamLocalized(ParseKeyword self,int nIndex)
	{
		String s=Param(self,nIndex);
		return s==null ? null : Text.Get(s);
	}

	static float GetFParam(ParseKeyword self,int nIndex)
	{
		String s=Param(self,nIndex);
		if(s==null)
			return 0;
		try
		{
			return Float.parseFloat(s.trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	static ParseKeyword GetChild(ParseKeyword self)
	{
		Node cNode=NodeOf(self);
		return cNode==null ? null : Key(cNode.cChild);
	}

	static ParseKeyword GetNext(ParseKeyword self)
	{
		Node cNode=NodeOf(self);
		return cNode==null ? null : Key(cNode.cNext);
	}

	static boolean Equals(ParseKeyword self,String sName)
	{
		Node cNode=NodeOf(self);
		return cNode!=null && sName!=null && cNode.sName.equalsIgnoreCase(sName);
	}

	/** Frees the keyword and its children; the first keyword of a file frees the whole file. */
	static void delete(ParseKeyword self)
	{
		Node cNode=NodeOf(self);
		if(cNode!=null)
			Free(cNode,cNode.bFirst);
	}

	static void Free(Node cNode,boolean bSiblings)
	{
		for(;cNode!=null;cNode=bSiblings ? cNode.cNext : null)
		{
			s_mNodes.remove(cNode.nID);
			Free(cNode.cChild,true);
		}
	}

	/** Reads one file; includes are read by a Parser of their own. */
	static class Parser
	{
		File m_cFile;
		String m_s;
		int m_n=0;
		int m_nDepth;

		Parser(File cFile,int nDepth)
		{
			m_cFile=cFile;
			m_nDepth=nDepth;
			try
			{
				m_s=new String(Files.readAllBytes(cFile.toPath()),StandardCharsets.UTF_8);
			}
			catch(IOException e)
			{
				m_s="";
			}
			if(m_s.startsWith("\uFEFF"))
				m_s=m_s.substring(1);
		}

		void Error(String sText)
		{
			GameObject.CrashLog("ParseFile "+m_cFile+": "+sText+" at line "+Line()+"\n");
		}

		int Line()
		{
			int n=1;
			for(int i=0;i<m_n && i<m_s.length();i++)
				if(m_s.charAt(i)=='\n')
					n++;
			return n;
		}

		List<Node> ParseAll()
		{
			return ParseList(false);
		}

		/** Keywords up to the end of the file, or up to '}' when bBlock. */
		List<Node> ParseList(boolean bBlock)
		{
			List<Node> aNodes=new ArrayList<>();
			for(;;)
			{
				SkipBlank();
				if(m_n>=m_s.length())
				{
					if(bBlock)
						Error("missing '}'");
					return aNodes;
				}
				char c=m_s.charAt(m_n);
				if(c=='}')
				{
					if(bBlock)
					{
						m_n++;
						return aNodes;
					}
					Error("unexpected '}'");
					m_n++;
					continue;
				}
				if(c==',')
				{
					m_n++;
					continue;
				}
				boolean bDecl=false;
				if(c=='!')
				{
					bDecl=true;
					m_n++;
					SkipBlank();
				}
				String sName=Word();
				if(sName.isEmpty())
				{
					Error("unexpected '"+c+"'");
					m_n++;
					continue;
				}
				List<String> aParams=Params();
				if(bDecl)
				{
					// a type declaration makes no node: the Get*Param read any value as their type
					if(sName.equalsIgnoreCase("include"))
						Include(aParams.isEmpty() ? null : aParams.get(0),aNodes);
					continue;
				}
				Node cNode=new Node();
				cNode.nID=++s_nLastID;
				cNode.sName=sName;
				cNode.aParams=aParams;
				s_mNodes.put(cNode.nID,cNode);
				SkipBlank();
				if(m_n<m_s.length() && m_s.charAt(m_n)=='{')
				{
					m_n++;
					List<Node> aChildren=ParseList(true);
					Link(aChildren);
					cNode.cChild=aChildren.isEmpty() ? null : aChildren.get(0);
				}
				aNodes.add(cNode);
			}
		}

		void Include(String sFile,List<Node> aNodes)
		{
			File cFile=Resolve(m_cFile.getParentFile(),sFile);
			if(cFile==null)
				cFile=Resolve(null,sFile);
			if(cFile==null || m_nDepth>16)
			{
				Error("cannot include "+sFile);
				return;
			}
			aNodes.addAll(new Parser(cFile,m_nDepth+1).ParseAll());
		}

		/** "(p, ...)" if it follows; the values as written (strings without their quotes). */
		List<String> Params()
		{
			List<String> a=new ArrayList<>();
			SkipBlank();
			if(m_n>=m_s.length() || m_s.charAt(m_n)!='(')
				return a;
			m_n++;
			for(;;)
			{
				SkipBlank();
				if(m_n>=m_s.length())
				{
					Error("missing ')'");
					return a;
				}
				char c=m_s.charAt(m_n);
				if(c==')')
				{
					m_n++;
					return a;
				}
				if(c==',')
				{
					m_n++;
					continue;
				}
				if(c=='"')
				{
					int nEnd=m_s.indexOf('"',m_n+1);
					if(nEnd<0)
					{
						Error("missing '\"'");
						nEnd=m_s.length();
					}
					a.add(m_s.substring(m_n+1,nEnd));
					m_n=Math.min(nEnd+1,m_s.length());
					continue;
				}
				int nStart=m_n;
				while(m_n<m_s.length() && ",)\"\r\n".indexOf(m_s.charAt(m_n))<0)
					m_n++;
				a.add(m_s.substring(nStart,m_n).trim());
			}
		}

		String Word()
		{
			int nStart=m_n;
			while(m_n<m_s.length())
			{
				char c=m_s.charAt(m_n);
				if(!Character.isLetterOrDigit(c) && c!='_' && c!='.' && c!='-' && c!='$')
					break;
				m_n++;
			}
			return m_s.substring(nStart,m_n);
		}

		void SkipBlank()
		{
			while(m_n<m_s.length())
			{
				char c=m_s.charAt(m_n);
				if(Character.isWhitespace(c))
					m_n++;
				else if(c==';' || m_s.startsWith("//",m_n))
				{
					while(m_n<m_s.length() && m_s.charAt(m_n)!='\n')
						m_n++;
				}
				else if(m_s.startsWith("/*",m_n))
				{
					int nEnd=m_s.indexOf("*/",m_n+2);
					m_n=nEnd<0 ? m_s.length() : nEnd+2;
				}
				else
					break;
			}
		}
	}
}
