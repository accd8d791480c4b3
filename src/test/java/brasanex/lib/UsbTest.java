/*
 * Runs the USB-related mains against the attached UPS and checks the first-start comm enumeration.
 * The vendor test starts a new JVM because an environment variable can only be set for a new
 * process. That JVM gets the same library path and class path, so it finds the same native code
 * and classes.
 */
package brasanex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import brasanex.MainOutput;
import brasanex.serial.imp.CCommEnumerator;
import brasanex.shut.imp.HidPortShut;

public class UsbTest
{
	private static final String NL = System.lineSeparator();

	@Test
	public void theMainsFindTheUsbUps() throws Exception
	{
		assertEquals("vendorID=463" + NL + "ProductID=1" + NL, MainOutput.of(DeviceUsb.class));
		assertEquals("find" + NL, MainOutput.of(HidPortShut.class));
	}

	@Test
	public void hidPortShutMainFindsNoUpsOfAnotherVendor() throws Exception
	{
		ProcessBuilder java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.library.path=" + System.getProperty("java.library.path"),
			"-cp", System.getProperty("java.class.path"), HidPortShut.class.getName());
		java.environment().put("SHUTHID_VENDOR", "1234");
		Process process = java.start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String text = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		assertEquals("not find" + NL, text);
	}

	@Test
	public void aFirstStartWithoutConfigListsTheCommsAndOnlyAddsNewOnes() throws Exception
	{
		File config = new File(Files.createTempDirectory("first").toFile(), "first.cfg");
		config.deleteOnExit();
		// Set before getInstance, which the test expects to write this file when it first builds
		// the enumerator.
		System.setProperty("brasanex.config", config.getPath());

		CCommEnumerator enumerator = CCommEnumerator.getInstance();
		String text = new String(Files.readAllBytes(config.toPath()));
		assertTrue(text.contains("COMM=USB,2400,0,2"));
		com.fazecast.jSerialComm.SerialPort[] serial = com.fazecast.jSerialComm.SerialPort.getCommPorts();
		for(int i = 0; i < serial.length; i++)
		{
			assertTrue(text.contains("COMM=" + serial[i].getSystemPortPath() + ","));
		}
		// One comm per serial port, plus USB.
		assertEquals(serial.length + 1, enumerator.getCommNames().length);

		// nothing new: the config is not written again
		config.delete();
		enumerator.enumerateComms();
		assertFalse(config.exists());
	}
}
