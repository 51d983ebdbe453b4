/**
 * Loads one species description from a parsed keyword file and holds its name, mesh file, adverb
 * space, verbs and transitions. LoadData walks the top-level keywords and passes AdverbSpace and
 * ActivityGraph blocks to their loaders. ReadAnims and ReadSounds build MediaLists whose entries
 * each carry a Context sized from the adverb space at parse time. Because of this, an AdverbSpace
 * block that comes after an ActivityGraph block does not shape that graph's contexts. Verbs and
 * transitions are kept in load order and found by linear search.
 */
public class Species
{
	Species()
	{
		// Created here so the loaders never see a null adverb space.
		m_advSpace = new AdverbSpace();
		
        m_verbs = new java.util.Vector();
        m_transitions = new java.util.Vector();
	}
	
	public String GetName()
	{
	    return m_sName;
	}
	
	/**
	 * Returns false only when the file cannot be parsed. Unknown keywords are skipped, and a
	 * repeated Name or Mesh keeps the last value. A second ActivityGraph block adds to the verbs
	 * and transitions already loaded.
	 */
	public boolean LoadData(String sFileName)
	{
		ParseKeyword root = GameObject.ParseFile(sFileName);
		if (root == null)
		{
  			GameObject.CrashLog("No file !\n");
			return false;
		}
		
		ParseKeyword key = root;
			
		// wczytanie danych
		for (; key != null; key = key.GetNext())
		{
			if(key.Equals("Name"))
			{
				m_sName = key.GetSParam(0);
			}
			if(key.Equals("Mesh"))
			{
				m_sMeshFileName = key.GetSParam(0);
			}
			if(key.Equals("AdverbSpace"))
			{
				LoadAdverbSpace(key);
			}
			if(key.Equals("ActivityGraph"))
			{
				LoadActivityGraph(key);
			}
		}
		// The tree is freed after reading; only strings and numbers were copied out of it.
		root.delete();
		
		return true;
	}
	
	/**
	 * Each Adverb child registers its name, then each Value child under it is added to that
	 * adverb. Other child keywords are ignored.
	 */
	public void LoadAdverbSpace(ParseKeyword adverbSpace)
	{

		ParseKeyword adverb = adverbSpace.GetChild();
		for (; adverb != null; adverb = adverb.GetNext())
		{
			if (adverb.Equals("Adverb"))
			{
				m_advSpace.AddAdverb(adverb.GetSParam(0));
				
				ParseKeyword value = adverb.GetChild();
				for (; value != null; value = value.GetNext())
				{
					if(value.Equals("Value"))
					{
						m_advSpace.AddValue(adverb.GetSParam(0), value.GetSParam(0));
					}
				}
			}
		}
	}

	/**
	 * A Transition's first parameter is its source verb and its second is its name and target
	 * verb. GetVerb resolves the target here, so the result is null unless that Verb was read
	 * earlier.
	 */
	public void LoadActivityGraph(ParseKeyword actGraph)
	{
		ParseKeyword object = actGraph.GetChild();
		for (; object != null; object = object.GetNext())
		{
			if (object.Equals("Verb"))
			{
				Verb verb = new Verb();
				String sName = object.GetSParam(0);
				verb.SetName(sName);

				ParseKeyword attrib = object.GetChild();
				for (; attrib != null; attrib = attrib.GetNext())
				{
					if (attrib.Equals("StartAnimations"))
					{
						verb.SetStartAnimations(ReadAnims(attrib));
					}
					if (attrib.Equals("InnerAnimations"))
					{
						verb.SetInnerAnimations(ReadAnims(attrib));
					}
					if (attrib.Equals("EndAnimations"))
					{
						verb.SetEndAnimations(ReadAnims(attrib));
					}
					if (attrib.Equals("Sounds"))
					{
						verb.SetSounds(ReadSounds(attrib));
					}
					if (attrib.Equals("Stable"))
					{
						// Stable and Physics treat any nonzero integer as true; Physics also reads
						// a second integer as the physics type.
						verb.m_bStable = (attrib.GetIParam(0) != 0);
					}
					if (attrib.Equals("MorphTime"))
					{
						verb.m_fMorphTime = attrib.GetFParam(0);
					}
					if (attrib.Equals("AngleSpeed"))
					{
						verb.m_AngleSpeed = attrib.GetFParam(0);
					}
					if (attrib.Equals("Physics"))
					{
						verb.m_bPhysic = (attrib.GetIParam(0) != 0);
						verb.m_nPhysicType = attrib.GetIParam(1);
					}
				}
					// Added even with no attributes, in which case it keeps the Verb defaults.
					AddVerb(verb);
			}
			
			if (object.Equals("Transition"))
			{
				Transition trans = new Transition();
				
				String sSource = object.GetSParam(0);
				String sName = object.GetSParam(1);
				trans.SetVerb(GetVerb(sName));
				trans.SetName(sName);
				trans.SetPredecessor(sSource);
				
				ParseKeyword attrib = object.GetChild();
				for (; attrib != null; attrib = attrib.GetNext())
				{
					if (attrib.Equals("Animations"))
					{
						trans.SetAnimations(ReadAnims(attrib));
					}
					if (attrib.Equals("Sounds"))
					{
						trans.SetSounds(ReadSounds(attrib));
					}
					if (attrib.Equals("Probability"))
					{
						trans.m_fProbability = attrib.GetFParam(0);
					}
					if (attrib.Equals("MorphTime"))
					{
						trans.m_fMorphTime = attrib.GetFParam(0);
					}
					if (attrib.Equals("Physics"))
					{
						trans.m_bPhysic = (attrib.GetIParam(0) != 0);
						trans.m_nPhysicType = attrib.GetIParam(1);
					}
				}
					AddTransition(trans);
					// Null if the source verb comes later or is missing; the transition is then
					// not attached to a verb.
					Verb verb = GetVerb(sSource);
					if (verb != null)
						verb.AddTransition(trans);
				
			}
		}
	}
	
	/**
	 * Builds one Animation for each Animation child, each with a new Context of the current
	 * adverb-space dimension. Context children are filled in as adverb/value name pairs looked up
	 * through m_advSpace. Speed and Frequency keep their Animation defaults when missing.
	 */
	MediaList ReadAnims(ParseKeyword animNode)
	{
		MediaList animations = new MediaList();
		int nSizeContext = m_advSpace.GetDimension();
		for (ParseKeyword node = animNode.GetChild(); node != null; node = node.GetNext())
		{
				if(node.Equals("Animation"))
				{
					Animation anim = new Animation(node.GetSParam(0));
					Context context = new Context(nSizeContext);
					for (ParseKeyword subnode = node.GetChild(); subnode != null; subnode = subnode.GetNext())
					{
						if (subnode.Equals("Context"))
						{
							context.SetValue(subnode.GetSParam(0), subnode.GetSParam(1), m_advSpace);
						}
						if (subnode.Equals("Speed"))
						{
							anim.m_fSpeed = subnode.GetFParam(0);
						}
						if (subnode.Equals("Frequency"))
						{
							anim.m_fFrequency = subnode.GetFParam(0);
						}
					}
					anim.SetPattContext(context);

					animations.AddObject(anim);
				}		
		}
		return animations;

	}
	
	/**
	 * Follows ReadAnims for Sound children and reads Length, RangeMin, RangeMax, Pause and Cyclic,
	 * where any nonzero Cyclic value means true.
	 */
	MediaList ReadSounds(ParseKeyword soundNode)
	{
		MediaList sounds = new MediaList();
		int nSizeContext = m_advSpace.GetDimension();
		for (ParseKeyword node = soundNode.GetChild(); node != null; node = node.GetNext())
		{
				if(node.Equals("Sound"))
				{
					Sound sound = new Sound(node.GetSParam(0));

					Context context = new Context(nSizeContext);
					for (ParseKeyword subnode = node.GetChild(); subnode != null; subnode = subnode.GetNext())
					{
						if (subnode.Equals("Context"))
						{                    
					        for(int c = 0; c < nSizeContext; c++)
					        {
						        context.SetValue(subnode.GetSParam(0), subnode.GetSParam(1), m_advSpace);
					        }
						}
						if(subnode.Equals("Length"))
						{                    
						        sound.m_fLength=subnode.GetFParam(0);
						}
						if(subnode.Equals("RangeMin"))
						{                    
					        sound.m_fRangeMin=subnode.GetFParam(0);
						}
						if(subnode.Equals("RangeMax"))
						{                    
					        sound.m_fRangeMax=subnode.GetFParam(0);
						}
						if(subnode.Equals("Pause"))
						{                    
					        sound.m_fPause=subnode.GetFParam(0);
						}
						if(subnode.Equals("Cyclic"))
						{
							sound.m_bIsCyclic = (subnode.GetIParam(0) != 0);
						}
					}
					sound.SetPattContext(context);

					sounds.AddObject(sound);
				}
		}
		return sounds;
	}
	
	public void AddVerb(Verb verb)
	{
		m_verbs.addElement(verb);
	}

	public void AddTransition(Transition trans)
	{
		m_transitions.addElement(trans);
	}

	/**
	 * Returns the first verb whose name matches exactly, or null. sName must not be null, because
	 * equals is called on it.
	 */
	public Verb GetVerb(String sName)
	{
		int nSize = m_verbs.size();
		
		int nIndex = -1;
		
		for(int i=0; i<nSize; i++)
		{
			Verb verb=(Verb)m_verbs.elementAt(i);
			if(sName.equals(verb.GetName()))
			{
				nIndex = i;
				break;
			}
		}
		
		if(nIndex == -1)
			return null;
		
		return(Verb)m_verbs.elementAt(nIndex);
	}

	/**
	 * Returns null only when there are no verbs; otherwise nIndex must be from 0 to count-1, or
	 * Vector.elementAt throws.
	 */
	public Verb GetVerb(int nIndex)
	{
		if (m_verbs.size() > 0)
			return (Verb)m_verbs.elementAt(nIndex);
		else
			return null;
	}
	
	/**
	 * Returns the first transition whose predecessor equals sSource and whose name equals sDest,
	 * or null. For example, a Transition read with parameters idle, walk matches
	 * GetTransition("idle", "walk").
	 */
	public Transition GetTransition(String sSource, String sDest)
	{
		int nSize = m_transitions.size();
				
		int nIndex = -1;
		
		for(int i=0; i<nSize; i++)
		{
			Transition trans=(Transition)m_transitions.elementAt(i);
			String sSourceName=trans.GetPredecessor();
			String sDestName=trans.GetName();
			if(sSourceName.equals(sSource) && sDest.equals(sDestName))
			{
				nIndex = i;
				break;
			}
		}
		
		if(nIndex == -1)
			return null;
					
		return(Transition)m_transitions.elementAt(nIndex);
	}

	/**
	 * Same rule as GetVerb(int): null only for an empty list, and otherwise the index must be in
	 * range.
	 */
	public Transition GetTransition(int nIndex)
	{
		if (m_transitions.size() > 0)
			return (Transition)m_transitions.elementAt(nIndex);
		else
			return null;
	}
	
	public int GetVerbCount()
	{
	    return m_verbs.size();
	}
	
	public int GetTransCount()
	{
	    return m_transitions.size();
	}
	
	void Show()
	{
		if (m_advSpace != null)
			m_advSpace.Show();
		else
			GameObject.LogLine(" No adverb space ");
		
		GameObject.LogLine("VERBS : ");
		
	    
	    for(int i=0; i<m_verbs.size(); i++)
	    {
	        Verb cVerb=(Verb)m_verbs.elementAt(i);
	        cVerb.Show();
	    }
	    
	    GameObject.LogLine("TRANSITIONS : ");
	    
	    for(int i=0; i<m_transitions.size(); i++)
	    {
	        Transition cTrans=(Transition)m_transitions.elementAt(i);
	        cTrans.Show();
	    }
	}
	
	/**
	 * Frees each part through its own delete and sets the references to null, after which the
	 * getters and counts throw NullPointerException. A second call does nothing, because each part
	 * is checked for null.
	 */
	void delete()
	{
		if (m_advSpace != null)
			m_advSpace.delete();
		m_advSpace = null;
	    
		if (m_transitions != null)
		{
			for(int i=0; i< m_transitions.size(); i++)
				((Transition)m_transitions.elementAt(i)).delete();
      
			m_transitions.removeAllElements();
			m_transitions = null;
		}
	    
		if (m_verbs != null)
		{
			for(int i=0; i<m_verbs.size(); i++)
				((Verb)m_verbs.elementAt(i)).delete();

			m_verbs.removeAllElements();
			m_verbs = null;
		}
	}
	
	String m_sName = null;
	
	AdverbSpace m_advSpace;
	
	/**
	 * Hold Verb and Transition objects in load order; the index getters follow that order.
	 */
	java.util.Vector m_verbs = null;
	
	java.util.Vector m_transitions = null;
    
    String m_sMeshFileName;
}
