/*
 * Base class for integer enumeration wrappers: subclasses declare int constants as public static
 * fields, and toString maps the wrapped value back to the matching field's name.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Enum
{
	int nValue = -1;

	Enum(int nVal)
	{
		nValue = nVal;
	}

	int GetValue()
	{
		return nValue;
	}

	public String toString()
	{
		Field[] aFields = getClass().getFields();
		for( int i=0; i < aFields.length; i++ )
		{
			if( Modifier.isStatic( aFields[i].getModifiers() ) )
			{
				try
				{
					// Fields that cannot be read as int are skipped; because getFields has no
					// fixed order, which name is returned for duplicate values is not fixed
					// either.
					int nFieldValue = aFields[i].getInt( this );
					if( nFieldValue == nValue )
						return aFields[i].getName();
				}
				catch( Exception e )
				{
				}
			}
		}

		return "invalid enum: " + nValue;
	}
};
