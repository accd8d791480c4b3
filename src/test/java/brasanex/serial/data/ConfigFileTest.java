/*
 * Writes a local data center to a temporary config file and reads it into a second one. The test
 * checks that comms, units, the generic data type and the model survive, then runs TestCenter on
 * the same file. A second test checks that queued set commands for a comm are handed out once, and
 * that an unknown setting number builds no command.
 */
package brasanex.serial.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

import brasanex.MainOutput;
import brasanex.serial.CommMessage;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.ups.CAddress;

public class ConfigFileTest
{
	@Test
	public void roundTripAndTestCenterListsTheUnits() throws Exception
	{
		File config = File.createTempFile("center", ".cfg");
		config.deleteOnExit();
		// Set before the data centers are made, because write, read and TestCenter all use this
		// path.
		System.setProperty("brasanex.config", config.getPath());

		LocalDataCenter dc = new LocalDataCenter();
		CommMessage commMes = new CommMessage("127.0.0.1");
		commMes.setBaudrate(5000);
		commMes.setCommtype(4);
		dc.addCommMes(commMes);
		dc.addCommMes(new CommMessage("USB"));
		CAddress addr = new CAddress("127.0.0.1", "01");
		AcModelData model = new AcModelData();
		model.setWarntemp(450);
		dc.addAddr(addr, model, new AcGenData());
		dc.write();

		LocalDataCenter back = new LocalDataCenter();
		back.read();
		assertEquals(dc.getCommNames(), back.getCommNames());
		assertEquals(5000, back.getCommMes("127.0.0.1").getBaudrate());
		assertEquals(4, back.getCommMes("127.0.0.1").getCommtype());
		assertEquals(1, back.getAddrs("127.0.0.1").size());
		assertTrue(back.getGenData(addr) instanceof AcGenData);
		assertTrue(model.equalModelData((AcModelData)back.getModelData(addr)));

		// TestCenter lists the comm's units
		assertEquals("-----127.0.0.1,01," + System.lineSeparator(), MainOutput.of(TestCenter.class));
	}

	@Test
	public void setCommandsAreHandedOutOnceWithTheirParam()
	{
		LocalDataCenter dc = new LocalDataCenter();
		dc.addCommMes(new CommMessage("127.0.0.1"));
		CAddress addr = new CAddress("127.0.0.1", "01");
		dc.addSetCommand(new SetCommandData(addr, Integer.valueOf(1), "050.0"));
		ArrayList cmds = dc.getSetCommands("127.0.0.1");
		assertEquals(1, cmds.size());
		// The second call finds the queue emptied and returns null, not an empty list.
		assertEquals(null, dc.getSetCommands("127.0.0.1"));

		brasanex.serial.command.SantCommand cmd = (brasanex.serial.command.SantCommand)((SetCommandData)cmds.get(0)).getCommand();
		// Setting 1 maps to WT: the request is the unit address, the letters and the parameter,
		// ended by a carriage return.
		assertEquals("01WT050.0\r", cmd.getRequest());
		// Setting 99 has no command, so null comes back.
		assertEquals(null, new SetCommandData(addr, Integer.valueOf(99), "1").getCommand());
	}
}
