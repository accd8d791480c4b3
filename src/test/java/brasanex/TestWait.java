package brasanex;

import brasanex.tool.Tool;

/**
 * Waits for what the program's threads do.
 */
public class TestWait
{
	public interface Condition
	{
		boolean met() throws Exception;
	}

	/**
	 * True as soon as the condition holds; false when it still does not after millis.
	 */
	public static boolean until(Condition condition, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while(!condition.met())
		{
			if(System.currentTimeMillis() > end)
			{
				return false;
			}
			Tool.sleep(100);
		}
		return true;
	}
}
