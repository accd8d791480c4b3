/*
 * Sends a QK command through OpenedCommPort over a serial port whose streams are a socket to a
 * one-unit simulator. It then checks the parsed reply in the unit's generic data. The comm and the
 * address are registered in the data center first, so the reply has a record to update.
 */
package brasanex.serial.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.comm.SerialPort;

import org.junit.Test;

import brasanex.serial.CommMessage;
import brasanex.serial.ac.command.ComAcQK;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.ups.CAddress;
import stub.AcUnitSimulator;

/**
 * A command through a serial port that its caller opened.
 */
public class OpenedCommPortTest
{
	@Test
	public void aCommandIsSentThroughTheSerialPortStreams() throws Exception
	{
		AcUnitSimulator sim = new AcUnitSimulator(0, new String[] {"03"});
		new Thread(sim).start();
		final Socket socket = new Socket("127.0.0.1", sim.getPort());
		// a serial port whose streams reach the unit
		SerialPort serialPort = new SerialPort(null)
		{
			public InputStream getInputStream() throws IOException
			{
				return socket.getInputStream();
			}

			public OutputStream getOutputStream() throws IOException
			{
				return socket.getOutputStream();
			}
		};

		DataCenter dc = DataFactory.getDataCenter();
		// The comm name must agree with the one given to OpenedCommPort, and 03 is the only unit
		// the simulator serves.
		CAddress addr = new CAddress("COM1", "03");
		dc.addCommMes(new CommMessage("COM1"));
		AcGenData gen = new AcGenData();
		dc.addAddr(addr, new AcModelData(), gen);

		ComAcQK cmd = new ComAcQK();
		cmd.setAddress(addr);
		// sendCommand returns only after the exchange, since the assertions right after it rely on
		// the reply already being parsed.
		new OpenedCommPort(serialPort, "COM1").sendCommand(cmd);
		assertTrue(cmd.isReceived());
		assertEquals(250, gen.getBattemp());
		assertEquals(265, gen.getEnvtemp());
		socket.close();
		sim.close();
	}
}
