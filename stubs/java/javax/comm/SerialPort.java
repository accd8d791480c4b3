// Stand-in for the Java comm API (javax.comm): only the members this project calls, over a
// jSerialComm port. A subclass may bring its own streams.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort extends CommPort
{
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
	public static final int PARITY_NONE = com.fazecast.jSerialComm.SerialPort.NO_PARITY;

	private com.fazecast.jSerialComm.SerialPort port;

	protected SerialPort(com.fazecast.jSerialComm.SerialPort port)
	{
		this.port = port;
	}

	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
	{
		port.setComPortParameters(baudrate, dataBits, stopBits, parity);
	}

	/**
	 * A read waits at most rcvTimeout milliseconds for data.
	 */
	public void enableReceiveTimeout(int rcvTimeout) throws UnsupportedCommOperationException
	{
		port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, rcvTimeout, 0);
	}

	public InputStream getInputStream() throws IOException
	{
		return port.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return port.getOutputStream();
	}

	public void close()
	{
		port.closePort();
	}
}
