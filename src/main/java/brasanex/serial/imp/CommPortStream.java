package brasanex.serial.imp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

import brasanex.serial.CommMessage;
import brasanex.serial.command.ComCommand;

/**
 * A port reached through streams: an IP comm is a TCP connection to the comm's name at the port in
 * its baudrate field; any other name is a serial port.
 */
public class CommPortStream extends CommPortBase implements RealSender
{
	private static final long serialVersionUID = 1L;

	/**
	 * Milliseconds to connect and to wait for a reply.
	 */
	public static final int TIMEOUT = 1000;

	private transient Socket socket;
	private transient SerialPort serialPort;
	private transient InputStream in;
	private transient OutputStream out;

	public CommPortStream(CommMessage commMes)
	{
		super(commMes);
	}

	public synchronized boolean open()
	{
		if(isOpen())
		{
			return true;
		}
		try
		{
			String name = commMes.getComm();
			if(CommMessage.isIp(name))
			{
				socket = new Socket();
				socket.connect(new InetSocketAddress(name, commMes.getBaudrate()), TIMEOUT);
				socket.setSoTimeout(TIMEOUT);
				out = socket.getOutputStream();
				in = socket.getInputStream();
			}
			else
			{
				serialPort = (SerialPort)CommPortIdentifier.getPortIdentifier(name).open("brasanex", TIMEOUT);
				serialPort.setSerialPortParams(commMes.getBaudrate(), SerialPort.DATABITS_8,
					SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				serialPort.enableReceiveTimeout(TIMEOUT);
				out = serialPort.getOutputStream();
				in = serialPort.getInputStream();
			}
			return true;
		}
		catch(Exception e)
		{
			close();
			return false;
		}
	}

	public synchronized boolean isOpen()
	{
		return in != null;
	}

	public synchronized void close()
	{
		try
		{
			if(socket != null)
			{
				socket.close();
			}
			if(serialPort != null)
			{
				serialPort.close();
			}
		}
		catch(IOException e)
		{
		}
		socket = null;
		serialPort = null;
		in = null;
		out = null;
	}

	public SerialPort getSerialPort()
	{
		return serialPort;
	}

	/**
	 * A unit that does not answer in time leaves the command not received and the connection
	 * open; any other I/O error closes the port, which its thread then opens again.
	 */
	public synchronized void realSendCommand(ComCommand command)
	{
		command.initBuffer();
		if(!isOpen())
		{
			return;
		}
		try
		{
			command.transfer(in, out);
		}
		catch(InterruptedIOException e)
		{
		}
		catch(IOException e)
		{
			close();
		}
	}
}
