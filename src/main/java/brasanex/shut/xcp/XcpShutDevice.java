package brasanex.shut.xcp;

import brasanex.lib.DeviceUsb;
import brasanex.lib.PowerDeviceId;
import brasanex.serial.xcp.XCPConst_Error;
import brasanex.serial.xcp.XCPConst_I;
import brasanex.serial.xcp.XCPData;
import brasanex.serial.xcp.XCPException;
import brasanex.serial.xcp.XcpApi;
import brasanex.shut.parser.HIDData;
import brasanex.shut.parser.HIDNode;
import brasanex.shut.parser.HIDParser;
import brasanex.shut.parser.HIDPath;

/**
 * XCP over the USB HID UPS. search reads the UPS's report descriptor and finds the items below in
 * it; each XCP code reads or writes the feature report of its item. A value is the item's logical
 * value times ten to its unit exponent. A code whose item the UPS lacks answers
 * XCP_ERR_NOT_SUPPORTED.
 */
public class XcpShutDevice implements XcpApi, XCPConst_I, XCPConst_Error, PowerDeviceId {
	private static final int REPORT_LENGTH = 64;

	private String address;
	private String password;
	private int baudrate;
	private int connStyle;
	private int timeout;
	private DeviceUsb device = new DeviceUsb();
	private NamePlate namePlate = new NamePlate();

	private HIDData manufacturer = item(POWER_SUMMARY, PAGE_POWER_DEVICE, I_MANUFACTURER);
	private HIDData capacity = item(POWER_SUMMARY, PAGE_BATTERY_SYSTEM, REMAINING_CAPACITY);
	private HIDData acPresent = new HIDData(new HIDPath(0, new HIDNode[] {node(UPS), node(POWER_SUMMARY),
		node(PRESENT_STATUS), new HIDNode(PAGE_BATTERY_SYSTEM, AC_PRESENT)}));
	private HIDData schedule = item(POWER_SUMMARY, PAGE_POWER_DEVICE, SWITCH_ON_CONTROL);
	private HIDData inVolt = item(INPUT, PAGE_POWER_DEVICE, VOLTAGE);
	private HIDData inFreq = item(INPUT, PAGE_POWER_DEVICE, FREQUENCY);
	private HIDData outVolt = item(OUTPUT, PAGE_POWER_DEVICE, VOLTAGE);
	private HIDData outFreq = item(OUTPUT, PAGE_POWER_DEVICE, FREQUENCY);
	private HIDData outCurrent = item(OUTPUT, PAGE_POWER_DEVICE, CURRENT);
	private HIDData batVolt = item(BATTERY, PAGE_POWER_DEVICE, VOLTAGE);
	private HIDData test = item(BATTERY, PAGE_POWER_DEVICE, TEST);
	/**
	 * The timers by outlet, 0 the unit (its power summary), then the outlets in the order of the
	 * descriptor: [outlet][shutdown, startup, reboot].
	 */
	private HIDData[][] timers = new HIDData[XcpControlItems.HID_MAX_OUTLETS + 1][];

	public XcpShutDevice(String address) {
		this.address = address;
		timers[0] = timerItems(new HIDNode[] {node(UPS), node(POWER_SUMMARY)});
		for(int i = 1; i < timers.length; i++) {
			timers[i] = timerItems(new HIDNode[] {node(UPS), node(OUTLET_SYSTEM), node(OUTLET)});
		}
	}

	private static HIDNode node(int usage) {
		return new HIDNode(PAGE_POWER_DEVICE, usage);
	}

	private static HIDData item(int collection, int upage, int usage) {
		return new HIDData(new HIDPath(0, new HIDNode[] {node(UPS), node(collection), new HIDNode(upage, usage)}));
	}

	private static HIDData[] timerItems(HIDNode[] collections) {
		int[] usages = {DELAY_BEFORE_SHUTDOWN, DELAY_BEFORE_STARTUP, DELAY_BEFORE_REBOOT};
		HIDData[] items = new HIDData[usages.length];
		for(int i = 0; i < usages.length; i++) {
			HIDNode[] nodes = new HIDNode[collections.length + 1];
			System.arraycopy(collections, 0, nodes, 0, collections.length);
			nodes[collections.length] = node(usages[i]);
			items[i] = new HIDData(new HIDPath(0, nodes));
		}
		return items;
	}

	public NamePlate getNamePlate() {
		return namePlate;
	}

	/**
	 * Opens the UPS and parses its report descriptor; XCP_ERR_NOT_CONNECTED when there is none.
	 */
	public int search(int connStyle, String address, String password, int baudrate, int optFlags, int timeout) {
		this.connStyle = connStyle;
		this.address = address;
		this.password = password;
		this.baudrate = baudrate;
		this.timeout = timeout;
		if(!device.openDevice()) {
			return XCP_ERR_NOT_CONNECTED;
		}
		byte[] desc = new byte[4096];
		int len = device.getReportDesc(desc, desc.length);
		if(len <= 0) {
			device.closeDevice();
			return XCP_ERR_NOT_CONNECTED;
		}

		HIDData[] items = new HIDData[11 + 3 * timers.length];
		HIDData[] fixed = {manufacturer, capacity, acPresent, schedule, inVolt, inFreq, outVolt, outFreq,
			outCurrent, batVolt, test};
		System.arraycopy(fixed, 0, items, 0, fixed.length);
		for(int i = 0; i < timers.length; i++) {
			System.arraycopy(timers[i], 0, items, fixed.length + 3 * i, 3);
		}
		for(int i = 0; i < items.length; i++) {
			items[i].reset();
		}
		HIDParser.parse(desc, len, items);

		namePlate.numOutlets = 0;
		for(int i = 1; i < timers.length; i++) {
			if(timers[i][0].getParsed()) {
				namePlate.numOutlets++;
			}
		}
		return XCP_OK;
	}

	public int close() {
		device.closeDevice();
		return XCP_OK;
	}

	public boolean isOpen() {
		return device.isOpen();
	}

	/**
	 * Nothing is kept between calls: every get reads the UPS.
	 */
	public int expireBlock(int blockID, int paramLength, byte[] paramData) {
		return XCP_OK;
	}

	public String getConnectionAddress() throws XCPException {
		return address;
	}

	public String getConnectionPassword() throws XCPException {
		return password;
	}

	public int getConnectionRate() throws XCPException {
		return baudrate;
	}

	public int getConnectionStyle() throws XCPException {
		return connStyle;
	}

	/**
	 * The HID release of the UPS, as "1.10".
	 */
	public String getVersion() throws XCPException {
		byte[] desc = new byte[9];
		if(device.getHidDesc(desc, desc.length) < 4) {
			throw new XCPException("no HID descriptor");
		}
		return Integer.toHexString(desc[3] & 0xFF) + "." + Integer.toHexString(0x100 | (desc[2] & 0xFF)).substring(1);
	}

	public int getXCPDeviceType() {
		return XCP_DEVICE_UPS;
	}

	public boolean loadDescFromFile() {
		return false;
	}

	public void setDebug() {
	}

	public int setDefaultTimeout(int timeout) {
		this.timeout = timeout;
		return XCP_OK;
	}

	public int i_Control(int controlCode, int loadSeg, long powerOffDelay, long powerOnDelay) throws XCPException {
		return new XcpControlItems(this).i_Control(controlCode, loadSeg, powerOffDelay, powerOnDelay);
	}

	/**
	 * The timer of an outlet (0 the unit); null past the outlets the UPS has.
	 */
	private HIDData timer(long outlet, int which) {
		if(outlet < 0 || outlet >= timers.length) {
			return null;
		}
		return timers[(int)outlet][which];
	}

	/**
	 * The item of a get code; the phase of a single-phase UPS is 1 (or 0).
	 */
	private HIDData getItem(int getCode, int option1) {
		switch(getCode) {
		case XCPGET_AUTOPOWERONDELAY:
			return timer(option1, 2);
		case XCPGET_MANUFACTURER:
			return manufacturer;
		case XCPGET_INPUTFREQUENCY:
			return inFreq;
		case XCPGET_INPUTVOLTAGE:
			return option1 <= 1 ? inVolt : null;
		case XCPGET_BATTERYVOLTAGE:
			return batVolt;
		case XCPGET_SCHEDULE:
			return schedule;
		case XCPGET_OUTPUTFREQUENCY:
			return option1 <= 1 ? outFreq : null;
		case XCPGET_OUTPUTVOLTAGE:
			return outVolt;
		case XCPGET_OUTPUTCURRENT:
			return option1 <= 1 ? outCurrent : null;
		case XCPGET_BATTERYCAPACITY:
			return capacity;
		case XCPGET_TIMEUNTILPOWEROFF:
			return timer(option1, 0);
		case XCPGET_TIMEUNTILPOWERON:
			return timer(option1, 1);
		default:
			return null;
		}
	}

	public int i_Get(int getCode, int option1, int option2, int refreshFlag, XCPData data) {
		HIDData item = getItem(getCode, option1);
		byte[] report = readReport(item);
		if(report == null) {
			return supported(item) ? XCP_ERR_FAILED : XCP_ERR_NOT_SUPPORTED;
		}
		long value = getValue(report, item);
		if(item != manufacturer) {
			data.setLongValue(value);
			return XCP_OK;
		}
		// the manufacturer is the index of a string
		byte[] text = new byte[REPORT_LENGTH];
		int len = device.getIndexString((int)value, text, text.length);
		if(len < 0) {
			return XCP_ERR_FAILED;
		}
		data.setString(new String(text, 0, len).trim());
		return XCP_OK;
	}

	public int i_IS(int isCode, long option1, long option2, int refreshFlag, XCPData data) {
		HIDData item = isCode == XCPIS_ACPRESENT ? acPresent : null;
		byte[] report = readReport(item);
		if(report == null) {
			return supported(item) ? XCP_ERR_FAILED : XCP_ERR_NOT_SUPPORTED;
		}
		data.setBoolValue(getValue(report, item) != 0);
		return XCP_OK;
	}

	/**
	 * Writes option2 (a timer's seconds) or option1 (the test, the schedule) into the item's
	 * report; a value outside the item's logical range is XCP_ERR_FAILED.
	 */
	public int i_Set(int setCode, long option1, long option2) throws XCPException {
		HIDData item;
		long value = option2;
		switch(setCode) {
		case XCPSET_AUTOPOWERONDELAY:
			item = timer(option1, 2);
			break;
		case XCPSET_TIMEUNTILPOWEROFF:
			item = timer(option1, 0);
			break;
		case XCPSET_TIMEUNTILPOWERON:
			item = timer(option1, 1);
			break;
		case XCPSET_BATTERYTEST:
			item = test;
			value = option1;
			break;
		case XCPSET_SCHEDULE:
			item = schedule;
			value = option1;
			break;
		default:
			item = null;
		}
		byte[] report = readReport(item);
		if(report == null) {
			return supported(item) ? XCP_ERR_FAILED : XCP_ERR_NOT_SUPPORTED;
		}
		if(!setValue(report, item, value)) {
			return XCP_ERR_FAILED;
		}
		int len = device.setReport(DeviceUsb.TYPE_FEATURE, item.getReportId(), report, report.length);
		return len > 0 ? XCP_OK : XCP_ERR_FAILED;
	}

	/**
	 * True when the UPS has the item: its descriptor holds it.
	 */
	private static boolean supported(HIDData item) {
		return item != null && item.getParsed();
	}

	/**
	 * The item's feature report, its id first; null when the UPS lacks the item or fails.
	 */
	private byte[] readReport(HIDData item) {
		if(!supported(item)) {
			return null;
		}
		byte[] buffer = new byte[REPORT_LENGTH];
		int len = device.getReport(DeviceUsb.TYPE_FEATURE, item.getReportId(), buffer, buffer.length);
		if(len <= 0) {
			return null;
		}
		byte[] report = new byte[len];
		System.arraycopy(buffer, 0, report, 0, len);
		return report;
	}

	/**
	 * The item's value in a report whose first byte is its id: the bits from its offset, signed
	 * when its logical minimum is below 0, times ten to its unit exponent, rounded.
	 */
	public static long getValue(byte[] report, HIDData item) {
		long raw = 0;
		for(int i = 0; i < item.getSize(); i++) {
			int bit = item.getOffset() + i;
			if(((report[1 + bit / 8] >> (bit % 8)) & 1) != 0) {
				raw |= 1L << i;
			}
		}
		if(item.getLogMin() < 0 && (raw & (1L << (item.getSize() - 1))) != 0) {
			raw -= 1L << item.getSize();
		}
		return Math.round(raw * Math.pow(10, item.getUnitExp()));
	}

	/**
	 * Puts the value into the report as getValue reads it; false when it is outside the item's
	 * logical range.
	 */
	public static boolean setValue(byte[] report, HIDData item, long value) {
		long raw = Math.round(value / Math.pow(10, item.getUnitExp()));
		if(raw < item.getLogMin() || raw > item.getLogMax()) {
			return false;
		}
		for(int i = 0; i < item.getSize(); i++) {
			int bit = item.getOffset() + i;
			if(((raw >> i) & 1) != 0) {
				report[1 + bit / 8] |= (byte)(1 << (bit % 8));
			} else {
				report[1 + bit / 8] &= (byte)~(1 << (bit % 8));
			}
		}
		return true;
	}

	/**
	 * What the UPS is made of, as its descriptor tells.
	 */
	public static class NamePlate {
		private int numOutlets;

		public int getNumOutlets() {
			return numOutlets;
		}
	}
}
