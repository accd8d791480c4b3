package brasanex.serial.xcp;

/**
 * A value read through XCP: a number, a string (varType 5) or a flag (varType 6).
 */
public class XCPData
{
	public static final int TYPE_NONE = 0;
	public static final int TYPE_LONG = 3;
	public static final int TYPE_STRING = 5;
	public static final int TYPE_BOOL = 6;

	public int varType = TYPE_NONE;
	public String str;
	public boolean boolValue;
	private long longValue;

	public void setLongValue(long value)
	{
		varType = TYPE_LONG;
		longValue = value;
	}

	public void setString(String value)
	{
		varType = TYPE_STRING;
		str = value;
	}

	public void setBoolValue(boolean value)
	{
		varType = TYPE_BOOL;
		boolValue = value;
	}

	/**
	 * Throws when the value is not a number.
	 */
	public long getLongValue() throws XCPException
	{
		if(varType != TYPE_LONG)
		{
			throw new XCPException("not a number, varType=" + varType);
		}
		return longValue;
	}

	public String toString()
	{
		if(varType == TYPE_STRING)
		{
			return str;
		}
		if(varType == TYPE_BOOL)
		{
			return String.valueOf(boolValue);
		}
		return varType == TYPE_LONG ? String.valueOf(longValue) : "none";
	}
}
