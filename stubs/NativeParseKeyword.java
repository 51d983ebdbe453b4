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
		String m_sText;
		int m_nPos=0;
		int m_nDepth;

		Parser(File cFile,int nDepth)
		{
			m_cFile=cFile;
			m_nDepth=nDepth;
			try
			{
				m_sText=new String(Files.readAllBytes(cFile.toPath()),StandardCharsets.UTF_8);
			}
			catch(IOException e)
			{
				m_sText="";
			}
			if(m_sText.startsWith("\uFEFF"))
				m_sText=m_sText.substring(1);
		}

		void Error(String sText)
		{
			GameObject.CrashLog("ParseFile "+m_cFile+": "+sText+" at line "+Line()+"\n");
		}

		int Line()
		{
			int n=1;
			for(int i=0;i<m_nPos && i<m_sText.length();i++)
				if(m_sText.charAt(i)=='\n')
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
				if(m_nPos>=m_sText.length())
				{
					if(bBlock)
						Error("missing '}'");
					return aNodes;
				}
				char c=m_sText.charAt(m_nPos);
				if(c=='}')
				{
					if(bBlock)
					{
						m_nPos++;
						return aNodes;
					}
					Error("unexpected '}'");
					m_nPos++;
					continue;
				}
				if(c==',')
				{
					m_nPos++;
					continue;
				}
				boolean bDecl=false;
				if(c=='!')
				{
					bDecl=true;
					m_nPos++;
					SkipBlank();
				}
				String sName=Word();
				if(sName.isEmpty())
				{
					Error("unexpected '"+c+"'");
					m_nPos++;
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
				if(m_nPos<m_sText.length() && m_sText.charAt(m_nPos)=='{')
				{
					m_nPos++;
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
			if(m_nPos>=m_sText.length() || m_sText.charAt(m_nPos)!='(')
				return a;
			m_nPos++;
			for(;;)
			{
				SkipBlank();
				if(m_nPos>=m_sText.length())
				{
					Error("missing ')'");
					return a;
				}
				char c=m_sText.charAt(m_nPos);
				if(c==')')
				{
					m_nPos++;
					return a;
				}
				if(c==',')
				{
					m_nPos++;
					continue;
				}
				if(c=='"')
				{
					int nEnd=m_sText.indexOf('"',m_nPos+1);
					if(nEnd<0)
					{
						Error("missing '\"'");
						nEnd=m_sText.length();
					}
					a.add(m_sText.substring(m_nPos+1,nEnd));
					m_nPos=Math.min(nEnd+1,m_sText.length());
					continue;
				}
				int nStart=m_nPos;
				while(m_nPos<m_sText.length() && ",)\"\r\n".indexOf(m_sText.charAt(m_nPos))<0)
					m_nPos++;
				a.add(m_sText.substring(nStart,m_nPos).trim());
			}
		}

		String Word()
		{
			int nStart=m_nPos;
			while(m_nPos<m_sText.length())
			{
				char c=m_sText.charAt(m_nPos);
				if(!Character.isLetterOrDigit(c) && c!='_' && c!='.' && c!='-' && c!='$')
					break;
				m_nPos++;
			}
			return m_sText.substring(nStart,m_nPos);
		}

		void SkipBlank()
		{
			while(m_nPos<m_sText.length())
			{
				char c=m_sText.charAt(m_nPos);
				if(Character.isWhitespace(c))
					m_nPos++;
				else if(c==';' || m_sText.startsWith("//",m_nPos))
				{
					while(m_nPos<m_sText.length() && m_sText.charAt(m_nPos)!='\n')
						m_nPos++;
				}
				else if(m_sText.startsWith("/*",m_nPos))
				{
					int nEnd=m_sText.indexOf("*/",m_nPos+2);
					m_nPos=nEnd<0 ? m_sText.length() : nEnd+2;
				}
				else
					break;
			}
		}
	}
}
