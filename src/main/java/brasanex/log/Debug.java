package brasanex.log;

import java.io.PrintStream;

public class Debug
{
	public static PrintStream out = System.out;

	/**
	 * Debug mode is the JVM setting brasanex.debug=true.
	 */
	public static boolean isDebug()
	{
		return Boolean.getBoolean("brasanex.debug");
	}
}
