package brasanex.shut.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brasanex.lib.DeviceUsb;
import brasanex.lib.PowerDeviceId;
import brasanex.shut.xcp.XcpShutDevice;

public class HIDParserTest implements PowerDeviceId
{
	private static HIDData item(int[] usages)
	{
		HIDNode[] nodes = new HIDNode[usages.length / 2];
		for(int i = 0; i < nodes.length; i++)
		{
			nodes[i] = new HIDNode(usages[2 * i], usages[2 * i + 1]);
		}
		return new HIDData(new HIDPath(0, nodes));
	}

	@Test
	public void theDescriptorFillsTheItemsAtTheirPaths()
	{
		DeviceUsb hid = new DeviceUsb();
		assertTrue(hid.openDevice());
		byte[] desc = new byte[1024];
		int len = hid.getReportDesc(desc, desc.length);
		hid.closeDevice();

		int p = PAGE_POWER_DEVICE;
		HIDData freq = item(new int[] {p, UPS, p, INPUT, p, FREQUENCY});
		HIDData acPresent = item(new int[] {p, UPS, p, POWER_SUMMARY, p, PRESENT_STATUS, PAGE_BATTERY_SYSTEM, AC_PRESENT});
		HIDData outlet1 = item(new int[] {p, UPS, p, OUTLET_SYSTEM, p, OUTLET, p, DELAY_BEFORE_STARTUP});
		HIDData outlet2 = item(new int[] {p, UPS, p, OUTLET_SYSTEM, p, OUTLET, p, DELAY_BEFORE_STARTUP});
		HIDData missing = item(new int[] {p, UPS, p, INPUT, p, CURRENT});
		HIDData[] items = {freq, acPresent, outlet1, outlet2, missing};
		assertEquals(24, HIDParser.parse(desc, len, items));

		assertEquals(3, freq.getReportId());
		assertEquals(16, freq.getOffset());
		assertEquals(16, freq.getSize());
		assertEquals(-1, freq.getUnitExp());
		assertEquals(32767, freq.getLogMax());
		assertEquals(ConstParser.ITEM_FEATURE, freq.getType());
		assertEquals(1, acPresent.getReportId());
		assertEquals(32, acPresent.getOffset());
		assertEquals(1, acPresent.getSize());
		assertEquals(6, outlet1.getReportId());
		assertEquals(7, outlet2.getReportId());
		assertEquals(32, outlet2.getOffset());
		assertEquals(-1, outlet2.getLogMin());
		assertFalse(missing.getParsed());
	}

	@Test
	public void valuesTakeTheExponentAndTheSign()
	{
		HIDData freq = new HIDData();
		freq.setOffset(16);
		freq.setSize(16);
		freq.setUnitExp((byte)-1);
		freq.setLogMax(32767);
		byte[] report = {3, (byte)0xFC, 0x08, (byte)0xF4, 0x01};
		assertEquals(50, XcpShutDevice.getValue(report, freq));
		assertTrue(XcpShutDevice.setValue(report, freq, 60));
		assertEquals(0x58, report[3] & 0xFF);
		assertEquals(0x02, report[4]);
		assertEquals(0x08, report[2]);
		assertFalse(XcpShutDevice.setValue(report, freq, -1));

		HIDData timer = new HIDData();
		timer.setOffset(8);
		timer.setSize(8);
		timer.setLogMin(-1);
		timer.setLogMax(127);
		byte[] timers = {2, 5, (byte)0xFF};
		assertEquals(-1, XcpShutDevice.getValue(timers, timer));
		assertTrue(XcpShutDevice.setValue(timers, timer, 100));
		assertEquals(100, XcpShutDevice.getValue(timers, timer));
		assertEquals(5, timers[1]);
	}
}
