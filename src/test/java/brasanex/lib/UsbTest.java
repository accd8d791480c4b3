package brasanex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;

import org.junit.Test;

import brasanex.serial.CommMessage;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.imp.CCommEnumerator;
import brasanex.serial.imp.CommPortTool;
import brasanex.shut.imp.HidPortShut;

public class UsbTest
{
	@Test
	public void theUsbUpsOpensAndAClosedHandleAnswersNothing()
	{
		DeviceUsb hid = new DeviceUsb();
		assertTrue(hid.openDevice());
		assertEquals(0x463, hid.getVendorId() & 0xFFFF);
		assertEquals(1, hid.getProductId());
		hid.closeDevice();
		assertFalse(hid.isOpen());
		assertEquals(0, hid.getVendorId());
		assertEquals(-1, hid.getReportDesc(new byte[64], 64));
		assertEquals(-1, hid.getReport(DeviceUsb.TYPE_FEATURE, 1, new byte[64], 64));

		assertTrue(new HidPortShut().search(0, 0));
	}

	@Test
	public void aFirstStartWithoutConfigListsTheCommsAndOnlyAddsNewOnes() throws Exception
	{
		File config = new File(Files.createTempDirectory("first").toFile(), "first.cfg");
		config.deleteOnExit();
		System.setProperty("brasanex.config", config.getPath());

		CCommEnumerator enumerator = CCommEnumerator.getInstance();
		String text = new String(Files.readAllBytes(config.toPath()));
		assertTrue(text.contains("COMM=USB,2400,0,2"));
		Collection serial = CommPortTool.enumerateComms();
		assertEquals(serial.size() + 1, enumerator.getCommNames().length);

		DataCenter dc = DataFactory.getDataCenter();
		CommMessage usb = dc.getCommMes("USB");
		enumerator.enumerateComms();
		assertSame(usb, dc.getCommMes("USB"));
		assertEquals(serial.size() + 1, enumerator.getCommNames().length);
	}
}
