/*
 * Checks a CDevice on protocol 18. Model commands come back only on every third call, and
 * initModelCmds starts a fresh cycle. A disconnect is undone only through the command that failed.
 */
package brasanex.serial.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import brasanex.serial.command.ComCommand;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

public class CDeviceTest
{
	/**
	 * JUnit builds a new test object per method, so each test starts with fresh counters and
	 * connection state.
	 */
	private CDevice device = new CDevice(new CAddress("127.0.0.1", "01"), Protocol.getProtocol("18"));

	@Test
	public void modelCommandsEveryThirdCallAndAgainAfterInit()
	{
		ArrayList cmds = device.getModelCmds();
		assertEquals(4, cmds.size());
		assertEquals(8, device.getDataCmds().size());
		assertEquals(device.getAddress(), ((ComCommand)cmds.get(1)).getAddress());
		// Calls 2 and 3 give null and call 4 gives the list again, a cycle of three.
		assertNull(device.getModelCmds());
		assertNull(device.getModelCmds());
		assertNotNull(device.getModelCmds());
		assertNull(device.getModelCmds());

		device.initModelCmds();
		assertNotNull(device.getModelCmds());
		// the first model read after init is the one saved
		assertEquals(0, device.decFirstSaveModelCount());
		// After reaching 0 the count stays at -1.
		assertEquals(-1, device.decFirstSaveModelCount());
		assertEquals(-1, device.decFirstSaveModelCount());
	}

	@Test
	public void onlyTheCommandThatFailedReconnects()
	{
		ComCommand qe = (ComCommand)device.getDataCmds().get(1);
		ComCommand qg = (ComCommand)device.getDataCmds().get(2);
		assertTrue(device.setConnected(true, qe));
		// A failure with no command does not disconnect.
		assertFalse(device.setConnected(false, null));
		assertTrue(device.setConnected(false, qe));
		// Once qe has failed, another command's failure or success changes nothing; only qe can
		// reconnect.
		assertFalse(device.setConnected(false, qg));
		assertFalse(device.setConnected(true, qg));
		device.setConnected(true);
		// The one-argument setter does not reconnect a device that a command disconnected.
		assertFalse(device.getConnected());
		assertTrue(device.setConnected(true, qe));
		assertTrue(device.getConnected());
	}
}
