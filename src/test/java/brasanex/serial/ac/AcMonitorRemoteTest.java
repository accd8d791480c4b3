/*
 * Runs one AcMonitorEnterprise for the whole class against a data center served over RMI on a free
 * port, with a fresh two-unit simulator for each test. Each test writes an IP search to the
 * server, which the monitor picks up and answers through the search status. The tests expect 3
 * when units answered and 4 when none did. The config file is deleted first, so the monitor starts
 * with no stored comms and learns them from searches.
 */
package brasanex.serial.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.TestWait;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.command.ComCommand;
import brasanex.serial.data.IPSearchData;
import brasanex.serial.data.LocalDataCenter;
import brasanex.serial.data.SetCommandData;
import brasanex.serial.imp.CCommEnumerator;
import brasanex.ups.CAddress;
import stub.AcUnitSimulator;
import stub.DataCenterServer;

/**
 * The monitor on the data center of the server, its IP search and set commands.
 */
public class AcMonitorRemoteTest
{
	private static LocalDataCenter server;
	private static File config;
	private AcUnitSimulator sim;

	@BeforeClass
	public static void startMonitor() throws Exception
	{
		config = File.createTempFile("server", ".cfg");
		config.delete();
		config.deleteOnExit();
		System.setProperty("brasanex.config", config.getPath());
		int port = freePort();
		server = DataCenterServer.start(port);
		AcMonitorEnterprise.main(new String[] {"rmi://127.0.0.1:" + port + "/" + DataCenterServer.NAME});
	}

	@Before
	public void startSimulator() throws Exception
	{
		sim = new AcUnitSimulator(0, new String[] {"01", "02"});
		new Thread(sim).start();
	}

	@After
	public void stopSimulator() throws Exception
	{
		sim.close();
	}

	private static int freePort() throws Exception
	{
		// The system picks an unused port, and closing the socket frees it for the RMI server or
		// for a search that should find nothing.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	private static boolean search(int port, final int status) throws Exception
	{
		IPSearchData search = new IPSearchData();
		search.setIp("127.0.0.1");
		search.setPort(port);
		// The search is written with status 1, and the loop waits for the monitor to change it to
		// the expected status.
		search.setStatus(1);
		server.writeSearchData(search);
		return TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				return ((IPSearchData)server.readSearchData()).getStatus() == status;
			}
		}, 20000);
	}

	@Test
	public void searchedUnitsFillOnTheServerConnectedUntilTheyGo() throws Exception
	{
		assertTrue(search(sim.getPort(), 3));
		assertEquals(2, server.getAddrs("127.0.0.1").size());
		// The searched port is kept in the comm's baudrate field.
		assertEquals(sim.getPort(), server.getCommMes("127.0.0.1").getBaudrate());
		final CAddress addr = new CAddress("127.0.0.1", "02");
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				AcGenData gen = (AcGenData)server.getGenData(addr);
				// Every check sits in one condition because the readings and the model fill in
				// over several polls.
				return gen.getConnected() && gen.getInvoltr() == 2305 && gen.getSpurSet().size() == 21
					&& ((AcModelData)server.getModelData(addr)).getWarntemp() == 450;
			}
		}, 15000));

		sim.close();
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				return !((AcGenData)server.getGenData(addr)).getConnected();
			}
		}, 10000));
	}

	@Test
	public void setCommandsReachTheirUnit() throws Exception
	{
		assertTrue(search(sim.getPort(), 3));
		final CAddress addr = new CAddress("127.0.0.1", "01");
		// Setting 2 with 255.5 makes the model's inhvolt 2555 and reaches settings[3] of the
		// simulated unit. The config match shows the monitor saved the new model.
		server.addSetCommand(new SetCommandData(addr, Integer.valueOf(2), "255.5"));
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met() throws Exception
			{
				return ((AcModelData)server.getModelData(addr)).getInhvolt() == 2555
					&& new String(Files.readAllBytes(config.toPath())).contains(",2555,");
			}
		}, 15000));
		assertEquals(255.5, sim.getUnit("01").settings[3], 0);

		// a setting the unit refuses is answered NAK
		ComCommand refused = new SetCommandData(addr, Integer.valueOf(3), "-1").getCommand();
		// Sent synchronously on the monitor's port for this comm. A NAK still counts as received,
		// and the unit's settings[4] keeps its 180.0.
		CCommEnumerator.getInitEnumerator().getCommPort("127.0.0.1").syncSendCommand(refused);
		assertTrue(refused.isReceived());
		assertEquals(180.0, sim.getUnit("01").settings[4], 0);
	}

	@Test
	public void searchWhereNothingAnswers() throws Exception
	{
		// A freshly freed port has no listener, so the search ends in status 4.
		assertTrue(search(freePort(), 4));
	}
}
