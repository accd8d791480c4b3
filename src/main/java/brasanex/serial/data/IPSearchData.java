package brasanex.serial.data;

import java.io.Serializable;

/**
 * A search for AC units at an IP and TCP port. status: 0 none, 1 requested, 2 searching, 3 found,
 * 4 not found.
 */
public class IPSearchData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ip;
	private int port;
	private int status;

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String toString()
	{
		return "ip=" + ip + ",port=" + port + ",status=" + status;
	}
}
