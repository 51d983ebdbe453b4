/***********************************************
* class Rect
*
* rectangular
*
* Allows for definition of area by specifing
* right, left, bottom and top edge.
* 
* For TOP is used minimal value, and for
* BOTTOM is used maximal. For other edges there
* is no such condition.
* 
***********************************************/
class Rect
{
	/**
	 * Full texture in normalised coordinates, 0 to 1 on both axes.
	 */
	static final Rect WHOLE_TEX = new Rect(0.0f, 0.0f, 1.0f, 1.0f);
	
	float fLeft, fRight;
	/**
	 * Top holds the smaller vertical value; the constructors do not enforce it.
	 */
	float fTop,  fBottom; // (fTop < fBottom)

	Rect() { fLeft = 0.0f; fRight = 0.0f; fTop = 0.0f; fBottom = 0.0f; }
	Rect(Rect cRect) { fLeft = cRect.fLeft; fRight = cRect.fRight; fTop = cRect.fTop; fBottom = cRect.fBottom; } //Copy Constructor
	/**
	 * Argument order is left, top, right, bottom, not the field order.
	 */
	Rect(float Left, float Top, float Right, float Bottom) { fLeft = Left; fTop = Top; fRight = Right; fBottom = Bottom; }

}; // * class Rect
