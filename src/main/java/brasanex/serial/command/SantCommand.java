package brasanex.serial.command;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A request and its reply, in text: the request is the cmc address, the command and its parameter
 * ended by CR ("01QE\r"); the reply is "(" with the payload, ended by CR.
 */
public class SantCommand extends ComCommand
{
	private String command;
	/**
	 * The longest reply expected, with its "(" and CR.
	 */
	private int repLength;

	public SantCommand(String command, int repLength)
	{
		this.command = command;
		this.repLength = repLength;
	}

	public SantCommand(String command, String param, int repLength)
	{
		this(command, repLength);
		this.param = param;
	}

	public int getRepLength()
	{
		return repLength;
	}

	public String getRequest()
	{
		return getAddress().getCmcAddr() + command + param + "\r";
	}

	/**
	 * Any reply counts as received.
	 */
	public void processReply(String reply)
	{
		received = reply.length() > 0;
	}

	/**
	 * Reads up to the CR, or repLength characters. A stream that ends before any reply throws
	 * EOFException; a read timeout leaves the command not received.
	 */
	public void transfer(InputStream in, OutputStream out) throws IOException
	{
		initBuffer();
		out.write(getRequest().getBytes("US-ASCII"));
		out.flush();

		StringBuffer reply = new StringBuffer();
		int c;
		while(reply.length() < repLength && (c = in.read()) != '\r')
		{
			if(c < 0)
			{
				throw new EOFException("connection closed");
			}
			reply.append((char)c);
		}
		processReply(reply.toString());
	}

	/**
	 * The decimal text times scale, rounded: ("230.5", 10) gives 2305, ("0.95", 100) gives 95.
	 */
	public static int parseInt(String value, int scale) throws NumberFormatException
	{
		return new BigDecimal(value.trim()).multiply(BigDecimal.valueOf(scale))
			.setScale(0, RoundingMode.HALF_UP).intValueExact();
	}

	public static int parseInt(String value) throws NumberFormatException
	{
		return Integer.parseInt(value.trim());
	}
}
