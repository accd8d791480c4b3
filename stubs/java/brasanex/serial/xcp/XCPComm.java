// Stand-in for the XCP driver, a native library on the systems that use it. It connects to a
// simulated UPS on the named port, which tells nothing about itself: every get, set and control
// answers XCP_ERR_NOT_SUPPORTED.
package brasanex.serial.xcp;

public class XCPComm implements XcpApi, XCPConst_Error, XCPConst_I
{
	private String address;
	private String password;
	private int baudrate;
	private int connStyle;
	private boolean connected;

	/**
	 * Connects to the simulated UPS on the named port; an empty name finds none.
	 */
	public int search(int connStyle, String address, String password, int baudrate, int optFlags, int timeout)
	{
		this.connStyle = connStyle;
		this.address = address;
		this.password = password;
		this.baudrate = baudrate;
		connected = address != null && address.length() > 0;
		return connected ? XCP_OK : XCP_ERR_NOT_CONNECTED;
	}

	public int close()
	{
		connected = false;
		return XCP_OK;
	}

	public boolean isOpen()
	{
		return connected;
	}

	public int expireBlock(int blockID, int paramLength, byte[] paramData)
	{
		return connected ? XCP_OK : XCP_ERR_NOT_CONNECTED;
	}

	public String getConnectionAddress() throws XCPException
	{
		return address;
	}

	public String getConnectionPassword() throws XCPException
	{
		return password;
	}

	public int getConnectionRate() throws XCPException
	{
		return baudrate;
	}

	public int getConnectionStyle() throws XCPException
	{
		return connStyle;
	}

	public String getVersion() throws XCPException
	{
		throw new XCPException("not supported");
	}

	public int getXCPDeviceType()
	{
		return XCP_DEVICE_UPS;
	}

	public int i_Control(int controlCode, int loadSeg, long powerOffDelay, long powerOnDelay) throws XCPException
	{
		return connected ? XCP_ERR_NOT_SUPPORTED : XCP_ERR_NOT_CONNECTED;
	}

	public int i_Get(int getCode, int option1, int option2, int refreshFlag, XCPData data)
	{
		return connected ? XCP_ERR_NOT_SUPPORTED : XCP_ERR_NOT_CONNECTED;
	}

	public int i_IS(int isCode, long option1, long option2, int refreshFlag, XCPData data)
	{
		return connected ? XCP_ERR_NOT_SUPPORTED : XCP_ERR_NOT_CONNECTED;
	}

	public int i_Set(int setCode, long option1, long option2) throws XCPException
	{
		return connected ? XCP_ERR_NOT_SUPPORTED : XCP_ERR_NOT_CONNECTED;
	}

	public boolean loadDescFromFile()
	{
		return false;
	}

	public void setDebug()
	{
	}

	public int setDefaultTimeout(int timeout)
	{
		return XCP_OK;
	}
}
