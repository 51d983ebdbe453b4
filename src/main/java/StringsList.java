/**
 * List whose GetStringAt returns the element at an index, or null when that element is not a
 * String.
 */
public class StringsList extends ObjectsList
{
    String					GetStringAt( int nIndex)
    {
            Object cObj = GetObjectAt( nIndex);
            return (cObj instanceof String) ? (String) cObj : null;
    }
}
