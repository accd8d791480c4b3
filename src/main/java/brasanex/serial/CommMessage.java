package brasanex.serial;

import java.io.Serializable;

/**
 * A comm's settings: its name (a serial port, an IP or "USB"), the baud rate (for an IP, the TCP
 * port), its type and its protocol.
 */
public class CommMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String comm;
	private int baudrate = 2400;
	private int commtype;
	private int protocol;

	public CommMessage(String comm)
	{
		this.comm = comm;
	}

	/**
	 * True for a dotted IPv4 address such as "127.0.0.1".
	 */
	public static boolean isIp(String name)
	{
		return name != null && name.matches("\\d{1,3}(\\.\\d{1,3}){3}");
	}

	public String getComm()
	{
		return comm;
	}

	public int getBaudrate()
	{
		return baudrate;
	}

	public void setBaudrate(int baudrate)
	{
		this.baudrate = baudrate;
	}

	public int getCommtype()
	{
		return commtype;
	}

	public void setCommtype(int commtype)
	{
		this.commtype = commtype;
	}

	public int getProtocol()
	{
		return protocol;
	}

	public void setProtocol(int protocol)
	{
		this.protocol = protocol;
	}

	public String toString()
	{
		return comm + "," + baudrate + "," + commtype + "," + protocol;
	}
}
