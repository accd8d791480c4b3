/*
 * Drives XcpApiWrapperHid against the attached USB UPS through XCP get and control codes, and
 * XcpApiWrapper on a serial port name. Each test object gets its own wrapper. Tests that read
 * state search first and close at the end. get fails the test unless the read returns XCP_OK.
 */
package brasanex.shut.xcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import brasanex.MainOutput;
import brasanex.lib.DeviceUsb;
import brasanex.serial.xcp.XCPConst_Error;
import brasanex.serial.xcp.XCPConst_I;
import brasanex.serial.xcp.XCPData;

public class XcpTest implements XCPConst_I, XCPConst_Error
{
	private XcpApiWrapperHid shut = new XcpApiWrapperHid();

	private long get(int code, int option) throws Exception
	{
		XCPData data = new XCPData();
		assertEquals(XCP_OK, shut.i_Get(code, option, 0, 0, data));
		return data.getLongValue();
	}

	@Test
	public void mainPrintsTheReadingsOfTheUsbUps() throws Exception
	{
		List lines = Arrays.asList(MainOutput.of(XcpApiWrapperHid.class).split(System.lineSeparator()));
		assertTrue(lines.containsAll(Arrays.asList("bbbb---9,0=true", "---4,0=Simulated Power", "17,1=230", "16,0=50",
			"30,0=230", "32,1=3", "29,1=50", "19,0=27", "34,2=100")));
	}

	@Test
	public void whatTheUpsLacksIsNotSupported() throws Exception
	{
		// Connection style 10 on the USB address, with 4000 as the timeout.
		assertEquals(XCP_OK, shut.search(10, "USB", "", 0, 64, 4000));
		XCPData data = new XCPData();
		// a second phase, an auto power-off delay, a third outlet
		assertEquals(XCP_ERR_NOT_SUPPORTED, shut.i_Get(XCPGET_INPUTVOLTAGE, 2, 0, 0, data));
		assertEquals(XCP_ERR_NOT_SUPPORTED, shut.i_Get(XCPGET_AUTOPOWEROFFDELAY, 0, 0, 0, data));
		assertEquals(XCP_ERR_NOT_SUPPORTED, shut.i_Get(XCPGET_TIMEUNTILPOWEROFF, 3, 0, 0, data));
		shut.close();
		// After close, a get answers not connected.
		assertEquals(XCP_ERR_NOT_CONNECTED, shut.i_Get(XCPGET_INPUTFREQUENCY, 0, 0, 0, data));
	}

	@Test
	public void loadControl() throws Exception
	{
		assertEquals(XCP_OK, shut.search(10, "USB", "", 0, 64, 4000));
		// off in 10 s (plus the 5 s stagger) for the unit and both outlets
		assertEquals(0, shut.i_Control(4, 0, 10, 0));
		for(int outlet = 0; outlet <= 2; outlet++)
		{
			assertEquals(15, get(XCPGET_TIMEUNTILPOWEROFF, outlet));
			assertEquals(-1, get(XCPGET_TIMEUNTILPOWERON, outlet));
		}
		// on for outlet 2 only
		assertEquals(0, shut.i_Control(5, 2, 0, 20));
		// The 20 s on delay also gets the 5 s stagger. Turning outlet 2 on clears its off time,
		// while outlet 1 keeps its 15.
		assertEquals(25, get(XCPGET_TIMEUNTILPOWERON, 2));
		assertEquals(-1, get(XCPGET_TIMEUNTILPOWEROFF, 2));
		assertEquals(15, get(XCPGET_TIMEUNTILPOWEROFF, 1));
		// shed outlet 1
		assertEquals(0, shut.i_Control(7, 1, 30, 40));
		// Shedding takes its delays as given, with no stagger, and outlet 2's auto power-on delay
		// stays 0.
		assertEquals(30, get(XCPGET_TIMEUNTILPOWEROFF, 1));
		assertEquals(40, get(XCPGET_AUTOPOWERONDELAY, 1));
		assertEquals(0, get(XCPGET_AUTOPOWERONDELAY, 2));
		// sleep, delays in minutes
		assertEquals(0, shut.i_Control(6, 0, 2, 3));
		// Option 500 of the schedule get reads 1 once a sleep is set. The 2 and 3 minutes read
		// back as 120 and 180 seconds.
		assertEquals(1, get(XCPGET_SCHEDULE, 500));
		assertEquals(120, get(XCPGET_TIMEUNTILPOWEROFF, 0));
		assertEquals(180, get(XCPGET_TIMEUNTILPOWERON, 2));
		// deep battery test, read back from the UPS's battery report
		assertEquals(0, shut.i_Control(12, 2, 0, 0));
		DeviceUsb hid = new DeviceUsb();
		hid.openDevice();
		byte[] report = new byte[8];
		// Feature report 5 returns 4 bytes, and byte 3 carries the 2 passed as the segment.
		assertEquals(4, hid.getReport(DeviceUsb.TYPE_FEATURE, 5, report, report.length));
		assertEquals(2, report[3]);

		// 49 for a segment out of range for the control, 50 for an unknown control code.
		assertEquals(49, shut.i_Control(12, 9, 0, 0));
		assertEquals(49, shut.i_Control(4, 3, 0, 0));
		assertEquals(50, shut.i_Control(99, 0, 0, 0));
		shut.close();
	}

	@Test
	public void theXcpDriverConnectsOnANamedPort() throws Exception
	{
		XcpApiWrapper wrapper = new XcpApiWrapper();
		// A named serial port is given, and isXcpDriver shows the wrapper connected through the
		// XCP driver.
		assertEquals(XCP_OK, wrapper.search(1, "COM1", "", 0, 130, 4000));
		assertTrue(wrapper.isXcpDriver());
	}
}
