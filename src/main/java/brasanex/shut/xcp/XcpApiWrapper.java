/*
 * Implements XcpApi by forwarding every call to one backend held in api. search closes any earlier
 * backend and creates a new one: an XcpShutDevice when useJavaShut is set and debug mode is on,
 * otherwise an XCPComm. Between construction and search, and again after close, api is null. Each
 * forwarding method then returns a fixed fallback (false, null, -1, 0 or XCP_ERR_NOT_CONNECTED)
 * instead of calling through. open creates nothing, so search must come first.
 */
package brasanex.shut.xcp;

import brasanex.log.Debug;
import brasanex.serial.xcp.XCPComm;
import brasanex.serial.xcp.XCPConst_Error;
import brasanex.serial.xcp.XCPConst_I;
import brasanex.serial.xcp.XCPData;
import brasanex.serial.xcp.XCPException;
import brasanex.serial.xcp.XcpApi;
import brasanex.tool.Tool;

public class XcpApiWrapper implements XcpApi, XCPConst_Error, XCPConst_I{
	/**
	 * null until search and again after close; every forwarding method checks it before calling
	 * through.
	 */
	private XcpApi api ;
	/**
	 * Read only in search and set nowhere in this class, so search takes the XCPComm branch.
	 */
	private boolean useJavaShut = false;
	
	/**
	 * Returns true without creating a backend; getters and i_* calls still see no connection until
	 * search.
	 */
	public boolean open(String commName, int baudrate) {
		return true;
	}

	/**
	 * The result code comes straight from the new backend's search. api stays set even when that
	 * code is an error, so close and isOpen still reach the backend.
	 */
	public int search(int connStyle, String address, String password, int baudrate, int optFlags, int timeout) {
		close();
		
		// Both conditions must hold; with debug off the XCPComm path is used even if useJavaShut
		// were set.
		if(this.useJavaShut && Debug.isDebug()){
	    	Debug.out.println(new StringBuffer("!!!!shut com=").append(address).append(",baudrate=").append(baudrate).toString());
			api =  new XcpShutDevice(address);
			return api.search(connStyle, address, password,baudrate,  optFlags, timeout);
		}else{
	    	Debug.out.println("!!!!!!!!!XCPComm");
			api = new XCPComm();
			return api.search(connStyle, address, password,baudrate,  optFlags, timeout);						
		}
	}

	/**
	 * false before search, after close, and when the XcpShutDevice backend was chosen.
	 */
	public boolean isXcpDriver(){
		return api instanceof XCPComm;
	}
	
	/**
	 * Returns 0 when there is no backend, otherwise the backend's own close code. api is cleared
	 * whatever that code is, so the next call sees no connection.
	 */
	public int close() {
		int rcode = 0;
		if(api!=null){
			rcode = api.close();
			api = null;
		}
		return rcode;
	}

	public int expireBlock(int block, int offset, byte[] data) {
		// Returns XCP_ERR_NOT_CONNECTED without a connection, as i_Get and i_IS do.
		if(api==null)
			return XCP_ERR_NOT_CONNECTED;
		return api.expireBlock(block, offset, data);
	}

	/**
	 * Returns null without a backend; an XCPException from the backend passes through to the
	 * caller.
	 */
	public String getConnectionAddress() throws XCPException {
		if(api==null)
			return null;
		return api.getConnectionAddress();
	}

	public String getConnectionPassword() throws XCPException {
		if(api==null)
			return null;
		return api.getConnectionPassword();
	}

	/**
	 * -1 stands for no connection here and in getConnectionStyle, getXCPDeviceType and
	 * setDefaultTimeout.
	 */
	public int getConnectionRate() throws XCPException {
		if(api==null)
			return -1;
		return api.getConnectionRate();
	}

	public int getConnectionStyle() throws XCPException {
		if(api==null)
			return -1;
		return api.getConnectionStyle();
	}

	public String getVersion() throws XCPException {
		if(api==null)
			return null;
		return api.getVersion();
	}

	public int getXCPDeviceType() {
		if(api==null)
			return -1;
		return api.getXCPDeviceType();
	}

	public int i_Control(int command, int index, long value1, long value2)
			throws XCPException {
		// Without a connection this returns 0, not the XCP_ERR_NOT_CONNECTED of i_Get. One check
		// cannot cover both.
		if(api==null)
			return 0;
		return api.i_Control(command, index, value1, value2);
	}

	public int i_Get(int group, int index, int subIndex, int extra,
			XCPData data) {
		if(api==null)
			return XCP_ERR_NOT_CONNECTED;
		return api.i_Get(group, index, subIndex, extra, data);
	}

	public int i_IS(int command, long value1, long value2, int extra,
			XCPData data) {
		if(api==null)
			return XCP_ERR_NOT_CONNECTED;
		return api.i_IS(command, value1, value2, extra, data);
	}

	/**
	 * Like i_Control, it reports 0 rather than an error code when no backend exists.
	 */
	public int i_Set(int index, long value1, long value2) throws XCPException {
		if(api==null)
			return 0;
		return api.i_Set(index, value1, value2);
	}

	public boolean isOpen() {
		if(api==null)
			return false;
		return api.isOpen();
	}

	public boolean loadDescFromFile() {
		if(api==null)
			return false;
		return api.loadDescFromFile();
	}

	/**
	 * Does nothing before search, so debug has to be set on each new backend after it is created.
	 */
	public void setDebug() {
		if(api==null)
			return;
		api.setDebug();
	}

	public int setDefaultTimeout(int timeout) {
		if(api==null)
			return -1;
		return api.setDefaultTimeout(timeout);
	}
	
	/**
	 * Manual run: searches on COM1 with connStyle 1 and a timeout of 4000, and closes on a
	 * non-XCP_OK code. Otherwise it holds the connection for 10 seconds and then closes.
	 */
	public static void main(String[] args){
		XcpApiWrapper shut = new XcpApiWrapper();
		int rcode = shut.search(1, "COM1", "", 0, 130, 4000);
		if(rcode!=XCP_OK){
			System.out.println("search no");
			shut.close();
			return;
		}
		System.out.println("sleep");
		
		Tool.sleep(10000L);
		
		shut.close();		
	}
	
	// Reads a fixed set of values from the device, returning the last result code
	private static int test(XcpApi serial){
		XCPData	OId;

		OId = new XCPData();

		int tmpInt;
		
		// The result code of this first read is not kept.
		serial.i_Get( 94,0, 0, 0, OId);
		System.out.println("data:"+OId);
		tmpInt = serial.i_Get( 92, 0, 0, 0, OId);
		System.out.println("data:"+OId);
		tmpInt = serial.i_Get( 0x45, 0, 0, 0, OId);	 // Founction Block Count
							tmpInt = serial.i_Get( 0x2A, 0, 0, 0, OId);	 // SystemStatus
							tmpInt = serial.i_Get( 0x04, 0, 0, 0, OId);	 // Manufactor
							tmpInt = serial.i_Get( 0x34, 0, 0, 0, OId);	 // configration
							
							
							// Voltage & Current
							tmpInt = serial.i_Get( 0x11, 1, 0, 0, OId);	 // InputVoltage1
							tmpInt = serial.i_Get( 0x11, 2, 0, 0, OId);	 // InputVoltage2
							tmpInt = serial.i_Get( 0x11, 3, 0, 0, OId);	 // InputVoltage3
							
							tmpInt = serial.i_Get( 0x10, 0,0,0, OId);	 // Input_Frequency

							tmpInt = serial.i_Get( 0x16, 0x22, 0,0, OId);	 // InputVoltage1Max
							tmpInt = serial.i_Get( 0x16, 0x23, 0,0, OId);	 // InputVoltage2Max
							tmpInt = serial.i_Get( 0x16, 0x24, 0,0, OId);	 // InputVoltage3Max
							

							tmpInt = serial.i_Get( 0x1E, 0,0,0, OId);	 // OutputVoltage


							tmpInt = serial.i_Get( 0x20, 0x01,0,0, OId);	 // OutputCurrent	
							tmpInt = serial.i_Get( 0x20, 0x02,0,0, OId);	 // OutputCurrent	
							tmpInt = serial.i_Get( 0x20, 0x03,0,0, OId);	 // OutputCurrent

							tmpInt = serial.i_Get( 0x1D, 0x01,0,0, OId);	 // Output_Frequency
							tmpInt = serial.i_Get( 0x1D, 0x02,0,0, OId);
							tmpInt = serial.i_Get( 0x1D, 0x03,0,0, OId);


							tmpInt = serial.i_Get( 0x13, 0x00,0,0, OId);	 // BatteryVoltage 
							tmpInt = serial.i_Get( 0x21, 0x00,0,0, OId);	 // BatteryCurrent
							
							
							tmpInt = serial.i_Get( 0x22, 0x02,0,0, OId);	 // BatteryCapacity 
							tmpInt = serial.i_Get( 0x22, 0x03,0,0, OId);


							tmpInt = serial.i_Get( 0x46, 0x4A,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x4B,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x4C,0,0, OId);
							tmpInt = serial.i_Get( 0x46, 0x8D,0,0, OId);
							tmpInt = serial.i_Get( 0x46, 0x85,0,0, OId);
							tmpInt = serial.i_Get( 0x46, 0x8A,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x6D,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x88,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x89,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x8B,0,0, OId);
							tmpInt = serial.i_Get( 0x17, 0x8C,0,0, OId);
							tmpInt = serial.i_Get( 0x30, 0,0,0, OId);
							tmpInt = serial.i_Get( 0x0B, 0,0,0, OId);	 // Language option
							// i is passed as the index for the next three reads.
							int i = 1;
							tmpInt = serial.i_Get( 0x1F, i,0,0, OId);
							tmpInt = serial.i_Get( 0x02, i,0,0, OId);	 // model
							tmpInt = serial.i_Get( 0x03, i,0,0, OId);	 // rate vol

							tmpInt = serial.i_Get( 0x01, 138,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 143,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 227,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 196,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 197,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 94,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 95,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 172,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 173,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 199,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 55,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 149,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 59,0,0, OId);
							tmpInt = serial.i_Get( 0x01, 105,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 6,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 7,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 8,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 194,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 12,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 159,0,0, OId);
					tmpInt = serial.i_Get( 0x01, 162,0,0, OId);
					
									   tmpInt = serial.i_Get( 0x01, 68,0,0, OId);
									
						                // BatteryTemperature
										  tmpInt = serial.i_Get( 0x01, 34,0,0, OId);

									// Bypass Frequency
									   tmpInt = serial.i_Get( 0x01, 0,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 1,0,0, OId);

									// State
									   tmpInt = serial.i_Get( 0x01, 26,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 27,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 28,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 29,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 31,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 30,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 58,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 73,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 53,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 193,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 231,0,0, OId);

									   tmpInt = serial.i_Get( 0x01, 0x3,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 0x4,0,0, OId);
									   tmpInt = serial.i_Get( 0x01, 0x5,0,0, OId);
					// Only the code of the final read reaches the caller, so a failure in any
					// earlier read is not reported.
					return tmpInt ;
	}
}
