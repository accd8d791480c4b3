// Stand-in for the Java comm API (javax.comm), which no registry serves: only the members this
// project calls. The serial work is done by jSerialComm.
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier
{
	public static final int PORT_SERIAL = 1;

	private com.fazecast.jSerialComm.SerialPort port;

	private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port)
	{
		this.port = port;
	}

	/**
	 * This system's serial ports.
	 */
	public static Enumeration getPortIdentifiers()
	{
		Vector ids = new Vector();
		com.fazecast.jSerialComm.SerialPort[] ports = com.fazecast.jSerialComm.SerialPort.getCommPorts();
		for(int i = 0; i < ports.length; i++)
		{
			ids.add(new CommPortIdentifier(ports[i]));
		}
		return ids.elements();
	}

	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException
	{
		try
		{
			return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(name));
		}
		catch(RuntimeException e)
		{
			throw new NoSuchPortException(name);
		}
	}

	public String getName()
	{
		return port.getSystemPortPath();
	}

	public int getPortType()
	{
		return PORT_SERIAL;
	}

	/**
	 * Opens the port, waiting at most timeout milliseconds for it to become free.
	 */
	public CommPort open(String appName, int timeout) throws PortInUseException
	{
		long end = System.currentTimeMillis() + timeout;
		while(!port.openPort())
		{
			if(System.currentTimeMillis() >= end)
			{
				throw new PortInUseException(getName());
			}
			try
			{
				Thread.sleep(100);
			}
			catch(InterruptedException e)
			{
				throw new PortInUseException(getName());
			}
		}
		// as in the comm API, a read waits for data until enableReceiveTimeout sets a limit
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
		return new SerialPort(port);
	}
}
