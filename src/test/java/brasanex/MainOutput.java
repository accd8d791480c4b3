/*
 * Returns what a class's static main, run with no arguments, prints to System.out.
 */
package brasanex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a program's main prints.
 */
public class MainOutput
{
	public static String of(Class program) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text));
		try
		{
			program.getMethod("main", String[].class).invoke(null, (Object)new String[0]);
		}
		finally
		{
			// Restored even when main throws, so later output isn't swallowed.
			System.setOut(out);
		}
		return text.toString();
	}
}
