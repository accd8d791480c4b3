package brasanex.event;

/**
 * Event ids: the UPS's battery test result and the AC unit's events that its QG reply carries.
 */
public interface ConstTrap
{
	public static final int ID_ushaTestOver = 7;

	public static final int ID_acInVoltHigh = 101;
	public static final int ID_acInVoltLow = 102;
	public static final int ID_acInCurHigh = 103;
	public static final int ID_acOverTemp = 104;
	/**
	 * Per branch: the branch's switch is open.
	 */
	public static final int ID_acSpurOpen = 110;
	/**
	 * Per branch: the branch's current is over its high limit.
	 */
	public static final int ID_acSpurCurHigh = 111;
}
