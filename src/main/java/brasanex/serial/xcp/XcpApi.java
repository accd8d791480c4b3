package brasanex.serial.xcp;

/**
 * A connection to a UPS that speaks XCP: values are read with i_Get and i_IS, settings written
 * with i_Set and the load commanded with i_Control. Each returns 0 or an error code
 * (XCPConst_Error).
 */
public interface XcpApi
{
	int search(int connStyle, String address, String password, int baudrate, int optFlags, int timeout);

	int close();

	boolean isOpen();

	int expireBlock(int blockID, int paramLength, byte[] paramData);

	String getConnectionAddress() throws XCPException;

	String getConnectionPassword() throws XCPException;

	int getConnectionRate() throws XCPException;

	int getConnectionStyle() throws XCPException;

	String getVersion() throws XCPException;

	int getXCPDeviceType();

	int i_Control(int controlCode, int loadSeg, long powerOffDelay, long powerOnDelay) throws XCPException;

	int i_Get(int getCode, int option1, int option2, int refreshFlag, XCPData data);

	int i_IS(int isCode, long option1, long option2, int refreshFlag, XCPData data);

	int i_Set(int setCode, long option1, long option2) throws XCPException;

	boolean loadDescFromFile();

	void setDebug();

	int setDefaultTimeout(int timeout);
}
