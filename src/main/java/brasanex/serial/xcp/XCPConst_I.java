package brasanex.serial.xcp;

/**
 * XCP codes. Where option1 is an outlet, 0 is the whole unit.
 */
public interface XCPConst_I
{
	public static final int XCP_DEVICE_UPS = 1;

	public static final int XCPGET_AUTOPOWEROFFDELAY = 2;
	/**
	 * option1: outlet.
	 */
	public static final int XCPGET_AUTOPOWERONDELAY = 3;
	public static final int XCPGET_MANUFACTURER = 4;
	public static final int XCPGET_INPUTFREQUENCY = 16;
	/**
	 * option1: phase.
	 */
	public static final int XCPGET_INPUTVOLTAGE = 17;
	public static final int XCPGET_BATTERYVOLTAGE = 19;
	public static final int XCPGET_SCHEDULE = 23;
	public static final int XCPGET_OUTPUTFREQUENCY = 29;
	public static final int XCPGET_OUTPUTVOLTAGE = 30;
	public static final int XCPGET_OUTPUTCURRENT = 32;
	public static final int XCPGET_BATTERYCAPACITY = 34;
	/**
	 * option1: outlet.
	 */
	public static final int XCPGET_TIMEUNTILPOWEROFF = 39;
	public static final int XCPGET_TIMEUNTILPOWERON = 40;

	/**
	 * option1: outlet, option2: seconds.
	 */
	public static final int XCPSET_AUTOPOWERONDELAY = 2;
	/**
	 * option1: 1 quick, 2 deep, 3 abort.
	 */
	public static final int XCPSET_BATTERYTEST = 102;
	/**
	 * option1: outlet, option2: seconds, -1 cancels.
	 */
	public static final int XCPSET_TIMEUNTILPOWEROFF = 103;
	public static final int XCPSET_TIMEUNTILPOWERON = 104;
	/**
	 * option1: the schedule's state.
	 */
	public static final int XCPSET_SCHEDULE = 105;

	/**
	 * A PresentStatus bit: AC present.
	 */
	public static final int XCPIS_ACPRESENT = 9;
}
