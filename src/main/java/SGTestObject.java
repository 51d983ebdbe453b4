/**
 * A mesh object marked for save games (bSG) that has methods to loop an animation over all its
 * frames, stop it two seconds later through CallMethodIn, attach a sound and jump to a random
 * nearby position.
 */
public class SGTestObject extends MeshObject
{

SGTestObject()
	{
	bSG = true;
	}

void OnCreate()
	{
	super.OnCreate();
	InitAnimSeq("aaa", 0, (int) GetNumFrames() - 1);
	}

void a()
	{
	PlayAnim("aaa", 0);
	CallMethodIn("b", 2f);
	}

void b()
	{
	StopAnim("");
	}

void c()
	{
	AttachSound("Data/Sounds/RedBarriersShock.wav");
	}

void Move()
	{
	// Each call shifts X and Z by a random amount in roughly -500 to +500, clamps both at 0, and
	// then places the object on the terrain height at the new spot.
	Vector vPos = GetPosition();
	vPos.fX += RandomFloat(1000f)-500f;
	if (vPos.fX < 0f)
		vPos.fX = 0f;
	vPos.fZ += RandomFloat(1000f)-500f;
	if (vPos.fZ < 0f)
		vPos.fZ = 0f;
	vPos.fY = TerrainHeight(vPos.fX, vPos.fZ);
	SetPosition(vPos);
	}
}
