/**
 * Pairs an end vector with a collision; the copy constructor builds new Vector and Collision
 * objects from whichever of the two fields are set.
 */
public class CollInfo
{
	Vector		vEnd	= null;
	Collision	coll	= null;
	
	CollInfo() { }
	
	
	CollInfo(CollInfo info)
	{
		if(info.vEnd != null) vEnd = new Vector(info.vEnd);
		if(info.coll != null) coll = new Collision(info.coll);
	}
}
