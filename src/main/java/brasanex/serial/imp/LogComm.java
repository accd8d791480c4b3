/*
 * Writes comm log lines to Debug.out through one shared instance; message puts the current date
 * and time before the text.
 */
package brasanex.serial.imp;

import java.util.Date;

import brasanex.log.Debug;

/**
 * The comm log: time-stamped lines on Debug.out.
 */
public class LogComm
{
	private static LogComm log = new LogComm();

	public static LogComm comm()
	{
		return log;
	}

	public static String message(String text)
	{
		return new Date() + " " + text;
	}

	public static String message(Exception e)
	{
		return message(e.toString());
	}

	/**
	 * Synchronized on the single shared instance, so callers print one line at a time.
	 */
	public synchronized void log(String message)
	{
		Debug.out.println(message);
	}
}
