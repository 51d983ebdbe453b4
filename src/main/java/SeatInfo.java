/**
 * Describes one seat on a TriggerObject by its seat element ID, passenger role and enter animation
 * type. It tracks who occupies the seat and who has reserved it, and computes where a passenger
 * starts when getting out, in world or local space. The start position comes from m_iToSeatID if
 * that is set. Otherwise it is taken from the seat element plus either m_vMoveDir or the object's
 * right vector scaled by the move-in radius. For save games it writes and reads chunk 1200, and
 * SGUpdate reattaches the occupant and rebuilds the tip after loading.
 */
public class SeatInfo implements ISaveGame
{
	float 		m_fBeginPosRadius = 600f; 	//< promien obszaru, z ktorego startuje sie do miejsca siedzacego
	int   		m_iRole = -1;
	TriggerObject m_ObjectToOccupy = null;
	int   	  	m_iSeatID = -1; 		//< element w m_ObjectToOccupy
	int   		m_iToSeatID = -1; 		//< jesli podane inne siedzenie to do niego wychodzi
	int   		m_iAnimType = EGetInOutAnimType._UNKNOWN;
	Pawn 		m_Occupant = null;    	//< odmiana zajetosci miejsca. Jesli != null to dane miejsce jest zajete
	Pawn 		m_Reserver = null;		//< odmiana rezerwacji miejsca.
	boolean     m_bWaitForNoticeBeforeGetOut = true;	     // Czy czekac na Notice przed wyjsciem z miejsca? 
	boolean     m_bCanGetOut = true;	                // Czy mozna w ogole opuscic pojazd z miejsca? 
	Vector 		m_vMoveDir = new Vector(0,0,0); // nie zerowy wektor oznacza ze z tego kierunku startuja ludzie do seata
	int		 	m_iDieAnimType = 84; //typ animacji smierci
	String m_sTip = null;

	public SeatInfo()
		{
		}

	public SeatInfo(TriggerObject occupyObject,
									String seatElement,
									int role,
									int enterAnimID)
		{
		this(occupyObject, seatElement, role, enterAnimID, true);
		}


	public SeatInfo(TriggerObject occupyObject,
									String seatElement,
									int role,
									int enterAnimID,
									boolean bWaitForNoticeBeforeGetOut)
		{
		// Each failure logs a crash message and returns early, leaving m_iSeatID at -1, which the
		// getters treat as "no seat". The tip is set before the object check, so it is filled even
		// when the object is null.
		if(seatElement==null)
			{
			GameObject.CrashLog("SeatInfo: sSeatName == null\n");
			return;
			}
		m_sTip = EPassengerRole.GetRoleNameForTip(role);
		if(occupyObject==null)
			{
			GameObject.CrashLog("SeatInfo: vehicleObject == null\n");
			return;
			}
		m_ObjectToOccupy = occupyObject;
		m_iSeatID = m_ObjectToOccupy.GetElementID(seatElement);
		if(m_iSeatID == -1)
			{
			GameObject.CrashLog("SeatInfo: nie istnieje element o nazwie:" + seatElement + " w " + m_ObjectToOccupy + "\n");
			return;
			}
		m_iAnimType = enterAnimID; 
		m_iRole = role;
		m_bWaitForNoticeBeforeGetOut = bWaitForNoticeBeforeGetOut;
		}

	public SeatInfo(TriggerObject occupyObject,
									String seatElement,
									int role,
									int enterAnimID,
									Vector moveDir,
									boolean bWaitForNoticeBeforeGetOut)
		{
		// Chains through the move-direction constructor, which in turn calls the four-argument one
		// that passes true, so the flag is overwritten here afterwards.
		this(occupyObject, seatElement, role, enterAnimID, moveDir);
		m_bWaitForNoticeBeforeGetOut = bWaitForNoticeBeforeGetOut;
		}

	public SeatInfo(TriggerObject occupyObject,
									String seatElement,
									int role,
									int enterAnimID,
									Vector moveDir)
		{
		this(occupyObject,seatElement,role, enterAnimID);
		m_vMoveDir.Set(moveDir);
		}


	/**
	@return pozycja, z ktorej startuje pasazer podczas wychodzenia z pojazdu, lub null gdy brak siedzenia
	*/
 	public Vector GetStartPos()
		{
		// A separate target seat takes priority. Otherwise the start is offset from the seat
		// element. With no move direction and a radius of 600, the seat at P and the right vector
		// R, the start is P + 600·R, or P − 600·R when the animation type is _RIGHT_SIDE.
		if(m_iToSeatID != -1)
			{
			return m_ObjectToOccupy.GetElementPos(m_iToSeatID);
			}
		else if(m_iSeatID != -1 )
			{
			Vector vStartPos = null;
			if(m_vMoveDir.Len2() >0)
				{
				// A non-zero move direction is a local offset that is converted to world space and
				// added to the seat position. Its own length is used as it is, and the radius does
				// not scale it.
				vStartPos = m_ObjectToOccupy.VectorLocalToWorld(m_vMoveDir);
				vStartPos.Add(m_ObjectToOccupy.GetElementPos(m_iSeatID));
				}
			else
				{
				vStartPos = m_ObjectToOccupy.GetRightVector();
				
				if(m_iAnimType == EGetInOutAnimType._RIGHT_SIDE) 
					vStartPos.Negate();
				vStartPos.Mul(GetMoveInRadius());
				vStartPos.Add(m_ObjectToOccupy.GetElementPos(m_iSeatID));
				}
			
			return vStartPos;
			}
		else
			return null;
		}

 	public Vector GetStartLocalPos()
		{
		Vector vStartLocalPos = GetStartPos();
		if (vStartLocalPos != null)
			return m_ObjectToOccupy.PointWorldToLocal(vStartLocalPos);
		else
			return null;
		}

	public Vector GetStartDir()
		{
		if (m_iToSeatID != -1)
			{
			return m_ObjectToOccupy.GetElementForwardVector(m_iToSeatID);
			}
		else if (m_iSeatID != -1)
			{
			return m_ObjectToOccupy.GetElementForwardVector(m_iSeatID);
			}
		return null;
		}

 	public Vector GetStartLocalDir()
		{
 		Vector vStartLocalDir = GetStartDir();
		if (vStartLocalDir != null)
			return m_ObjectToOccupy.VectorWorldToLocal(vStartLocalDir);
		else
			return null;
		}

	/**
	 * Shared by all SeatInfo instances, so each GetSeatPos call overwrites the value that any
	 * earlier call returned here.
	 */
	static Vector s_vSeatPos;

	public Vector GetSeatPos()
		{
		// Unlike the other getters, this one does not check for m_iSeatID == -1.
		s_vSeatPos = m_ObjectToOccupy.GetElementPos(m_iSeatID);
		return s_vSeatPos;
		}

	public Vector GetSeatLocalPos()
		{
		if (m_iSeatID != -1)
			return m_ObjectToOccupy.PointWorldToLocal(m_ObjectToOccupy.GetElementPos(m_iSeatID));
		else
			return null;
		}

	public Vector GetSeatDir()
		{
		if (m_iSeatID != -1)
			return m_ObjectToOccupy.GetElementForwardVector(m_iSeatID);
		else
			return null;
		}

	public Vector GetSeatLocalDir()
		{
		if(m_iSeatID != -1)
			return m_ObjectToOccupy.VectorWorldToLocal(GetSeatDir());
		else
			return null;
		}
		
	public Vector GetSeatUpDir()
		{
		if (m_iSeatID != -1)
			return  m_ObjectToOccupy.GetElementUpVector(m_iSeatID);
		else
			return null;
		}

	int GetSeatElement()
		{
		return m_iSeatID;
		}

	public int GetRole()
		{
		return m_iRole;
		}

	public void Reserve(Pawn reserver)
		{
		// A reservation is stored when the seat is free, and passing null always clears it. A
		// second reserver while one is held only logs a message and keeps the existing reserver.
		if(m_Reserver==null || reserver==null)
			m_Reserver = reserver;
		else
			GameObject.CrashLog("Nie mozna zarezerwowac: SeatInfo.m_Reserver != null\n");
		}

	public Pawn GetReserver()
		{
		return m_Reserver;
		}

	public boolean IsOccupied()
		{
		if(m_Occupant!=null)
			return true;
		else
			return false;
		}

	public Pawn GetOccupant()
		{
		return m_Occupant;
		}

	public TriggerObject GetOccupiedObject()
		{
		return m_ObjectToOccupy;
		}

	public float GetMoveInRadius()
		{
		return m_fBeginPosRadius;
		}

	/**
	Przyczepia zajmujacego miejsce do elementu siedzenia
	*/
	public boolean AttachOccupant()
		{
		// The pawn is attached to the seat element only when both the element and the occupant
		// exist, and the result tells the caller whether that happened.
		if(m_iSeatID!=-1 && m_Occupant!=null)
			{
			m_ObjectToOccupy.AttachChildAndKeepWorldPos(m_Occupant, m_iSeatID);
			return true;
			}
		return false;
		}
		
	/**
	Czy postac wychodzaca z tego miejsca czeka na Notice zanim uruchomi animacje wyjscia z pojazdu
	*/
	public boolean WaitForNoticeBeforeGetOut()
		{
		return m_bWaitForNoticeBeforeGetOut;
		}
		
	public void SetCanGetOut(boolean bCanGetOut)
		{
		m_bCanGetOut= bCanGetOut;
		}
	
	public boolean CanGetOut()
		{
		return m_bCanGetOut;
		}
	void Occupy(Pawn occupant)
		{
		m_Occupant = occupant;
		}

	public String GetInfo()
		{
		return "SEAT: " +
			this + "\n" +
			"m_fBeginPosRadius:"+
			m_fBeginPosRadius+
			", m_iRole:"+
			m_iRole+
			", m_Occupant:"+
			m_Occupant+
			", m_Reserver:"+
			m_Reserver;
		}

	public int GetDieAnimID()
		{
		return m_iDieAnimType;
		}

	
	//---------------- save game part
	
	public void SGLoadChunk(FileChunk cParentFC)
		{
		FileChunk.Log("[SeatInfo.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Fields are read in exactly the order SGSaveChunk writes them, including m_bCanGetOut
		// twice. A chunk with any other ID leaves every field unchanged. m_sTip and m_iDieAnimType
		// are not stored.
		if (cFC.GetID() == 1200)
			{
			m_Occupant = (Pawn) GameObject.cSG.LoadObjectRef( cFC );
			m_Reserver = (Pawn) GameObject.cSG.LoadObjectRef( cFC );
			m_bCanGetOut = cFC.LoadBool();
			m_iRole = cFC.LoadInt();
			m_ObjectToOccupy = (TriggerObject) GameObject.cSG.LoadObjectRef( cFC );
			m_iSeatID = cFC.LoadInt();	
			m_iToSeatID = cFC.LoadInt();
			m_iAnimType = cFC.LoadInt();
			m_bWaitForNoticeBeforeGetOut = cFC.LoadBool();
			m_bCanGetOut = cFC.LoadBool();
			m_vMoveDir = cFC.LoadVector();
			m_fBeginPosRadius = cFC.LoadFloat();
			}
			
		FileChunk.Log("[SeatInfo.SGLoadChunk] - END\n");
		cFC.delete();	
		}
	
	public void SGSaveChunk(FileChunk cFCParent)
		{
		FileChunk.Log("[SeatInfo.SGSaveChunk]\n");
	
		FileChunk cFC = GameObject.NewChunk(1200, cFCParent); 
		
		// The field order must match SGLoadChunk entry by entry, because the values are read back
		// by position and carry no names.
		GameObject.cSG.SaveObjectRef(cFC, m_Occupant);
		GameObject.cSG.SaveObjectRef(cFC, m_Reserver);
		cFC.SaveBool(m_bCanGetOut);
		cFC.SaveInt(m_iRole);
		GameObject.cSG.SaveObjectRef(cFC, m_ObjectToOccupy);
		cFC.SaveInt(m_iSeatID);
		cFC.SaveInt(m_iToSeatID);
		cFC.SaveInt(m_iAnimType);
		cFC.SaveBool(m_bWaitForNoticeBeforeGetOut);
		cFC.SaveBool(m_bCanGetOut);
		cFC.SaveVector(m_vMoveDir);
		cFC.SaveFloat(m_fBeginPosRadius);
		FileChunk.Log("[SeatInfo.SGSaveChunk] - END\n");
		cFC.delete();
		}

	public void SGUpdate()
		{
		// Called after loading to reattach the restored occupant and to rebuild the tip from the
		// loaded role, since the tip is not saved.
		AttachOccupant();
		m_sTip = EPassengerRole.GetRoleNameForTip(m_iRole);
		}

	String GetNetInfo()
		{
		// Each part is prefixed with a space and becomes an empty string when its reference is
		// null, so with no occupant and no object the result is "".
		return (m_Occupant!=null ? " "+m_Occupant.GetNetInfo() : "") +
					 (m_ObjectToOccupy!=null ? " "+m_ObjectToOccupy.GetNetInfo() : "");
		}

}
