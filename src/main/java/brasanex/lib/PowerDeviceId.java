/*
 * Constants for HID power devices: two usage page ids, then the ids of usages within the power
 * device page and within the battery system page.
 */
package brasanex.lib;

/**
 * Usage pages and usages of HID power devices.
 */
public interface PowerDeviceId
{
	/**
	 * A usage id is read together with its page, since the same number can name different usages
	 * on different pages.
	 */
	public static final int PAGE_POWER_DEVICE = 0x84;
	public static final int PAGE_BATTERY_SYSTEM = 0x85;

	// power device page
	public static final int PRESENT_STATUS = 0x02;
	public static final int UPS = 0x04;
	public static final int BATTERY = 0x12;
	public static final int OUTLET_SYSTEM = 0x18;
	public static final int INPUT = 0x1A;
	public static final int OUTPUT = 0x1C;
	public static final int OUTLET = 0x20;
	public static final int POWER_SUMMARY = 0x24;
	public static final int VOLTAGE = 0x30;
	public static final int CURRENT = 0x31;
	public static final int FREQUENCY = 0x32;
	public static final int SWITCH_ON_CONTROL = 0x50;
	public static final int DELAY_BEFORE_REBOOT = 0x55;
	public static final int DELAY_BEFORE_STARTUP = 0x56;
	public static final int DELAY_BEFORE_SHUTDOWN = 0x57;
	public static final int TEST = 0x58;
	public static final int I_MANUFACTURER = 0xFD;

	// battery system page
	public static final int REMAINING_CAPACITY = 0x66;
	public static final int AC_PRESENT = 0xD0;
}
