package brasanex.serial.command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.SerialPort;

import brasanex.serial.CommPort;
import brasanex.serial.imp.RealSender;
import brasanex.ups.CAddress;

/**
 * A command to a device. The commands of a protocol are prototypes: each device sends its own
 * clones, bound to its address.
 */
public abstract class ComCommand implements Cloneable
{
	private CAddress address;
	protected String param = "";
	protected boolean received;
	/**
	 * The port this command was last sent through.
	 */
	protected CommPort commPort;

	public CAddress getAddress()
	{
		return address;
	}

	public void setAddress(CAddress address)
	{
		this.address = address;
	}

	public void setParam(String param)
	{
		this.param = param;
	}

	public boolean isReceived()
	{
		return received;
	}

	/**
	 * Forgets the last reply.
	 */
	public void initBuffer()
	{
		received = false;
	}

	/**
	 * A RealSender port sends the command itself; any other port is written and read through the
	 * streams of its serial port. An I/O error leaves the command not received.
	 */
	public void sendCommand(CommPort commPort)
	{
		this.commPort = commPort;
		if(commPort instanceof RealSender)
		{
			((RealSender)commPort).realSendCommand(this);
			return;
		}
		try
		{
			SerialPort serialPort = commPort.getSerialPort();
			transfer(serialPort.getInputStream(), serialPort.getOutputStream());
		}
		catch(IOException e)
		{
			initBuffer();
		}
	}

	/**
	 * Writes the request and reads the reply.
	 */
	public abstract void transfer(InputStream in, OutputStream out) throws IOException;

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
}
