package brasanex.ups;

import java.io.Serializable;

/**
 * A device's address: its comm (serial port name, IP or "USB"), its cmc address on that comm and,
 * for a unit in a parallel system, its parallel address ("" when it has none).
 */
public class CAddress implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private String comm;
	private String cmcAddr;
	private String parallelAddr = "";

	public CAddress(String comm, String cmcAddr)
	{
		this.comm = comm;
		this.cmcAddr = cmcAddr;
	}

	public String getComm()
	{
		return comm;
	}

	public String getCmcAddr()
	{
		return cmcAddr;
	}

	public String getParallelAddr()
	{
		return parallelAddr;
	}

	public void setParallelAddr(String parallelAddr)
	{
		this.parallelAddr = parallelAddr;
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof CAddress))
		{
			return false;
		}
		CAddress o = (CAddress)obj;
		return toString().equals(o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		return comm + "," + cmcAddr + "," + parallelAddr;
	}
}
