/*
 * Reports the host platform from JVM system properties: Windows and Mac are matched by a
 * lowercased os.name prefix.
 */
package brasanex.tool;

public class OSystem
{
	private static String osName()
	{
		return System.getProperty("os.name").toLowerCase();
	}

	public static boolean isWin()
	{
		return osName().startsWith("windows");
	}

	public static boolean isMAC()
	{
		return osName().startsWith("mac");
	}

	public static String getOsArch()
	{
		return System.getProperty("os.arch");
	}
}
