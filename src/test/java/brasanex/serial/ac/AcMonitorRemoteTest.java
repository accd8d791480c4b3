package brasanex.serial.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brasanex.TestWait;
import brasanex.serial.ac.command.AcDataBuffer;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.ac.rmi.RMICenterFactory;
import brasanex.serial.data.IPSearchData;
import brasanex.serial.data.LocalDataCenter;
import brasanex.serial.data.SetCommandData;
import brasanex.serial.protocol.SantCtrlCmds;
import brasanex.ups.CAddress;
import stub.AcUnitSimulator;
import stub.DataCenterServer;

/**
 * J2, J3, J4: the monitor on the data center of the server, its IP search and set commands.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AcMonitorRemoteTest
{
	private static AcUnitSimulator sim;
	private static LocalDataCenter server;
	private static File config;

	@BeforeClass
	public static void start() throws Exception
	{
		config = File.createTempFile("server", ".cfg");
		config.delete();
		config.deleteOnExit();
		System.setProperty("brasanex.config", config.getPath());
		sim = new AcUnitSimulator(0, new String[] {"01", "02"});
		new Thread(sim).start();
		int port = freePort();
		server = DataCenterServer.start(port);
		AcMonitorEnterprise.main(new String[] {"rmi://127.0.0.1:" + port + "/" + DataCenterServer.NAME});
	}

	@AfterClass
	public static void stop() throws Exception
	{
		sim.close();
	}

	private static int freePort() throws Exception
	{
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
	public void test1SearchFindsTheUnitsThatThenFillOnTheServer() throws Exception
	{
		assertTrue(search(sim.getPort(), 3));
		assertEquals(2, server.getAddrs("127.0.0.1").size());
		assertEquals(sim.getPort(), server.getCommMes("127.0.0.1").getBaudrate());
		final CAddress addr = new CAddress("127.0.0.1", "02");
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				AcGenData gen = (AcGenData)server.getGenData(addr);
				return gen.getInvoltr() == 2305 && gen.getSpurSet().size() == 21
					&& ((AcModelData)server.getModelData(addr)).getWarntemp() == 450;
			}
		}, 15000));

		// the monitor's copies: kept once fetched, none for an address never fetched
		AcDataBuffer buffer = AcDataBuffer.instance();
		AcGenData gen = buffer.getGenData(addr);
		buffer.getData(addr);
		assertSame(gen, buffer.getGenData(addr));
		assertNull(buffer.getGenData(new CAddress("127.0.0.1", "09")));
	}

	@Test
	public void test2SetCommandReachesItsUnit() throws Exception
	{
		final CAddress addr = new CAddress("127.0.0.1", "01");
		server.addSetCommand(new SetCommandData(addr, SantCtrlCmds.SET_INHVOLT, "255.5"));
		server.addSetCommand(new SetCommandData(addr, SantCtrlCmds.SET_INLVOLT, "-1"));
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met() throws Exception
			{
				return ((AcModelData)server.getModelData(addr)).getInhvolt() == 2555
					&& new String(Files.readAllBytes(config.toPath())).contains(",2555,");
			}
		}, 15000));
		assertEquals(255.5, sim.getUnit("01").settings[3], 0);
		assertEquals(180.0, sim.getUnit("01").settings[4], 0);
	}

	@Test
	public void test3SearchWhereNothingAnswers() throws Exception
	{
		assertTrue(search(freePort(), 4));
	}
}
