/*
 * Drives AcMonitorEnterprise on the local data center against a TCP simulator of two units. The
 * config written here names the units. The test waits for the saved model and the polled readings,
 * then closes the simulator and restarts it on the same port to check disconnect and reconnect.
 * The After method closes whichever simulator is current, since startSimulator overwrites sim.
 */
package brasanex.serial.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import brasanex.TestWait;
import brasanex.serial.CommEnumerator;
import brasanex.serial.CommPort;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.imp.CCommEnumerator;
import brasanex.ups.CAddress;
import stub.AcUnitSimulator;

/**
 * The monitor on the local data center polls the units its config file names.
 */
public class AcMonitorLocalTest
{
	private AcUnitSimulator sim;

	private AcUnitSimulator startSimulator(int port) throws Exception
	{
		// Port 0 lets the system pick a free port. The restart passes the old port back, so the
		// comm stored in the monitor still reaches it.
		sim = new AcUnitSimulator(port, new String[] {"01", "02"});
		new Thread(sim).start();
		return sim;
	}

	@After
	public void stop() throws Exception
	{
		sim.close();
	}

	@Test
	public void pollsTheStoredUnitsSavesTheirModelAndReconnects() throws Exception
	{
		int port = startSimulator(0).getPort();
		final File config = File.createTempFile("local", ".cfg");
		config.deleteOnExit();
		FileWriter writer = new FileWriter(config);
		// Two comms: the TCP one with units 01 and 02, and a serial comm whose device the test
		// does not provide.
		writer.write("COMM=127.0.0.1," + port + ",4,0\nADDR=127.0.0.1,01,\nGEN=18\nADDR=127.0.0.1,02,\nGEN=18\nCOMM=/dev/ttyNONE9,2400,4,0\n");
		writer.close();
		// Set before main, so the monitor reads this file.
		System.setProperty("brasanex.config", config.getPath());

		AcMonitorEnterprise.main(new String[0]);
		// both comms run, but only the TCP one is a TCP port
		CommPort[] tcpPorts = CCommEnumerator.getInstance().getCommPorts(CommEnumerator.COMM_TYPE_TCP);
		assertEquals(1, tcpPorts.length);
		assertEquals("127.0.0.1", tcpPorts[0].getCommMes().getComm());

		final DataCenter dc = DataFactory.getDataCenter();
		final CAddress unit2 = new CAddress("127.0.0.1", "02");
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met() throws Exception
			{
				// Matches once a model read from the simulator has been saved back into the config
				// file.
				return new String(Files.readAllBytes(config.toPath())).contains("MODEL=5,3,450,3,3,1,2600,1800,1000,0,2500,1900,160,0");
			}
		}, 10000));
		final AcGenData gen = (AcGenData)dc.getGenData(unit2);
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				return gen.getSpurSet().size() == 21;
			}
		}, 10000));
		// Readings are kept in tenths, as the restart below shows: 240.0 set on the simulator
		// reads back as 2400.
		assertEquals(2305, gen.getInvoltr());
		assertEquals(500, gen.getInfreq());
		assertEquals(95, gen.getFactor());
		assertEquals(265, gen.getEnvtemp());
		assertEquals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFB", gen.getSpurStatus());
		assertEquals(0, gen.getSpurItem("03").getStatus());
		assertEquals(2600, ((AcModelData)dc.getModelData(unit2)).getInhvolt());
		assertTrue(gen.getConnected());

		// the unit goes away and comes back with another reading
		sim.close();
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				return !gen.getConnected();
			}
		}, 10000));
		startSimulator(port).getUnit("02").involt[0] = 240.0;
		assertTrue(TestWait.until(new TestWait.Condition()
		{
			public boolean met()
			{
				// Both parts are needed: connected alone could still hold the reading from before
				// the restart.
				return gen.getInvoltr() == 2400 && gen.getConnected();
			}
		}, 15000));
	}
}
