/*
 * Pads strings with trailing spaces, slicing them from a cached run of spaces that grows when it
 * is too short.
 */
import java.util.Arrays;

public class StringUtils {

    static String m_spaces = "                                       ";

    /**
     * E.g. "ab" with length 5 gets 3 spaces, giving "ab   "; a length at or below the string's
     * returns s unchanged.
     */
    static String	FillSpacesAtEnd(String s,int length)
    {
        int stringLen = s.length();
        if (length<=stringLen)
            return s;

        length -= stringLen;

        if (m_spaces.length() < length)
            AllocSpaces(length);

        s += m_spaces.substring(0, length);

        return s;
    }

    static void					AllocSpaces(int iLen)
    {
        char chars[] = new char[iLen];
        Arrays.fill(chars, ' ');

        m_spaces = new String( chars);
    }
}
