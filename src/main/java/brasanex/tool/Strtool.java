package brasanex.tool;

import java.util.ArrayList;

public class Strtool
{
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * Splits at every occurrence of sep and keeps empty fields, also the trailing ones:
	 * split("a,,b,", ",") gives "a", "", "b", "".
	 */
	public static String[] split(String str, String sep)
	{
		ArrayList list = new ArrayList();
		int start = 0;
		int pos;
		while((pos = str.indexOf(sep, start)) >= 0)
		{
			list.add(str.substring(start, pos));
			start = pos + sep.length();
		}
		list.add(str.substring(start));

		String[] result = new String[list.size()];
		list.toArray(result);
		return result;
	}
}
