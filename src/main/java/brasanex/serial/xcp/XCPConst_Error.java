package brasanex.serial.xcp;

/**
 * The results of the XCP calls.
 */
public interface XCPConst_Error
{
	public static final int XCP_OK = 0;
	/**
	 * No UPS is connected or found.
	 */
	public static final int XCP_ERR_NOT_CONNECTED = 7;
	public static final int XCP_ERR_FAILED = 49;
	/**
	 * The code is unknown, or the UPS has no such value.
	 */
	public static final int XCP_ERR_NOT_SUPPORTED = 50;
}
