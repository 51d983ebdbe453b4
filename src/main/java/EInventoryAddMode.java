/**
 * Three placement modes, 0 to 2: default, nearest cell and a given place.
 */
public class EInventoryAddMode
{
	static final int _DEFAULT = 0;
	static final int _NEAREST_CELL = 1;
	static final int _GIVEN_PLACE = 2;
}
