//Teleport in
public class TeleportIn extends MeshObject {
	Player cPlayer = null;
	boolean bPlayerInside = false;
	boolean bPlayerInsidePrev = false;

	void ClearFlags() {
		bPlayerInside = false;
		bPlayerInsidePrev = false;
	}

	public void OnCreate() {
		bSG = true;
		// Init is scheduled by name with a zero delay rather than being called directly.
		CallMethodIn("Init", 0.f);
	}

	//extents of the bounding box
	Vector vMinExt = new Vector();
	Vector vMaxExt = new Vector();

	void Init() {
		cPlayer = ((ChromeModuleSingle) GetModule()).MainPlayer;
		if (cPlayer == null) {
			CrashLog("TeleportIn.Init: cPlayer == null\n");
		}
		// The mesh extents are widened on each side by 10 on X and Y and by 30 on Z. For example,
		// a minimum X of -50 becomes -60 and a maximum Z of 20 becomes 50.
		GetMeshExtents(vMinExt, vMaxExt);
		vMinExt.fX -= 10.f;
		vMinExt.fY -= 10.f;
		vMinExt.fZ -= 30.f;
		vMaxExt.fX += 10.f;
		vMaxExt.fY += 10.f;
		vMaxExt.fZ += 30.f;
		SetFlag(1048576);
	}

	boolean IsPlayerInside() {
		if (cPlayer == null) {
			return false;
		}
		// The player position is converted to local space, so the box test follows the object's
		// own axes.
		Vector vPlayerPos = PointWorldToLocal(cPlayer.GetPosition());
		//is player within the bounding box
		if (vPlayerPos.fX > vMinExt.fX && vPlayerPos.fX < vMaxExt.fX && vPlayerPos.fZ > vMinExt.fZ
				&& vPlayerPos.fZ < vMaxExt.fZ && vPlayerPos.fY > vMinExt.fY && vPlayerPos.fY < vMaxExt.fY) {
			// All the comparisons are strict, so a player exactly on the widened boundary counts
			// as outside.
			return true;
		}
		return false;
	}

	@Override
	public void OnFrame() {
		// Last frame's value is saved before the refresh. Teleport reads the pair to detect the
		// frame on which the player leaves.
		bPlayerInsidePrev = bPlayerInside;
		bPlayerInside = IsPlayerInside();
	}

	// ISaveGame
	@Override
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TeleportIn.SGLoadChunk]\n");
		FileChunk cFC = LoadChunk(cParentFC);
		// Only the two inside flags are stored under chunk 1162. The player and the extents are
		// rebuilt when SGUpdate calls Init again.
		if (cFC.GetID() == 1162) {
			super.SGLoadChunk(cFC);
			bPlayerInside = cFC.LoadBool();
			bPlayerInsidePrev = cFC.LoadBool();
		}
		cFC.delete();
	}

	@Override
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TeleportIn.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1162, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bPlayerInside);
		cFC.SaveBool(bPlayerInsidePrev);
		cFC.delete();
	}

	@Override
	public void SGUpdate() {
		FileChunk.Log("[TeleportIn.SGUpdate] \n");
		super.SGUpdate();
		Init();
	}
}
