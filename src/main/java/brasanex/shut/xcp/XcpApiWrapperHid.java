/*
 * Chooses and wraps an XcpApi backend by operating system. On Linux, search builds an
 * XcpShutDevice for "USB"; elsewhere it builds an XCPComm. The constructor only records whether
 * os.name is Linux, so no backend exists until search runs, and close drops it again. Every other
 * XcpApi method forwards to the current backend, or returns a fixed fallback when there is none,
 * so callers must search before any call returns device data. main and its helpers run a one-shot
 * console poll through the same path.
 */
package brasanex.shut.xcp;

import brasanex.log.Debug;
import brasanex.serial.xcp.XCPComm;
import brasanex.serial.xcp.XCPConst_Error;
import brasanex.serial.xcp.XCPConst_I;
import brasanex.serial.xcp.XCPData;
import brasanex.serial.xcp.XCPException;
import brasanex.serial.xcp.XcpApi;

/**
 *在Linux上不使用XCP驱动，直接通过XcpShutDevice获取UPS信息；其他系统使用XCPComm。
 */
public class XcpApiWrapperHid implements XcpApi,XCPConst_Error, XCPConst_I {
    /**
     * The backend made by the last search. It is null before the first search and after close, and
     * every forwarding method checks for that case.
     */
    private XcpApi api;
    /**
     * Fixed at construction and read only by search, where it decides which backend is built.
     */
    private boolean linux;
    
    public XcpApiWrapperHid() {
        // Only a case-insensitive exact match of "Linux" selects the Linux path; any other os.name
        // value leads to XCPComm.
        String osname = System.getProperty("os.name");
        if (osname.equalsIgnoreCase("Linux")) {
            linux = true;
        }else {
            linux = false;
        } 
    }
    
    /**
     * Opens nothing and returns true on every call, ignoring commName and baudrate; the connection
     * is made by search instead.
     */
    public boolean open(String commName,int baudrate) {
        return true;
    }
    
    public int search(int connStyle, String address, String password,
            int baudrate, int optFlags, int timeout) {
        // rcode starts as XCP_ERR_NOT_CONNECTED, but both branches overwrite it with the new
        // backend's own search result.
        int rcode = XCP_ERR_NOT_CONNECTED;
        // Closing first drops any earlier backend before a new one is built. A failed search still
        // leaves the new backend in api, so later calls forward to it until close.
        close();
        if (linux) {
            // The caller's address is only logged; the next line replaces it with "USB", so on
            // Linux it has no effect on the device that is opened.
            Debug.out.println("!!!!!!!!!XcpShutDevice Hid="+address);
            address = "USB";
            api = new XcpShutDevice(address);
            rcode = api.search(connStyle, address, password, baudrate, optFlags, timeout);
        }else {
            Debug.out.println("!!!!!!!!!XCPComm Hid="+address);
            // Off Linux, the caller's address and other arguments pass through to XCPComm
            // unchanged.
            api = new XCPComm();
            rcode = api.search(connStyle, address, password, baudrate, optFlags, timeout);
        }
        return rcode;
    }
    
    /**
     * True only while the backend is an XCPComm, that is after a search off Linux and before
     * close. With no backend it is false, because instanceof of null is false.
     */
    public boolean isXcpDriver() {
        return api instanceof XCPComm;
    }
    
    /**
     * Returns the backend's close result, or 0 when there is nothing to close. api is cleared
     * either way, so later calls take the no-backend path.
     */
    public int close() {
        int rcode = 0;
        if (api!=null) {
            rcode = api.close();
            api = null;
        }
        return rcode;
    }
    
    /**
     * Returns XCP_ERR_NOT_CONNECTED with no backend, the same value search starts from.
     */
    public int expireBlock(int blockID, int paramLength, byte[] paramData) {
        if (api==null) {
            return XCP_ERR_NOT_CONNECTED;
        }
        return api.expireBlock(blockID, paramLength, paramData);
    }
    
    /**
     * The connection getters return null or -1 when there is no backend instead of throwing, so a
     * -1 rate or style means nothing is connected.
     */
    public String getConnectionAddress() throws XCPException {
        if (api==null) {
            return null;
        }
        return api.getConnectionAddress();
    }
    
    public String getConnectionPassword() throws XCPException {
        if (api==null) {
            return null;
        }
        return api.getConnectionPassword();
    }
    
    public int getConnectionRate() throws XCPException {
        if (api==null) {
            return -1;
        }
        return api.getConnectionRate();
    }
    
    public int getConnectionStyle() throws XCPException {
        if (api==null) {
            return -1;
        }
        return api.getConnectionStyle();
    }
    
    public String getVersion() throws XCPException {
        if (api==null) {
            return null;
        }
        return api.getVersion();
    }
    
    public int getXCPDeviceType() {
        if (api==null) {
            return -1;
        }
        return api.getXCPDeviceType();
    }
    
    /**
     * With no backend, i_Control and i_Set return 0, while i_Get, i_IS and expireBlock return
     * XCP_ERR_NOT_CONNECTED.
     */
    public int i_Control(int controlCode, int loadSeg, long powerOffDelay,
            long powerOnDelay) throws XCPException {
        if (api==null) {
            return 0;
        }
        return api.i_Control(controlCode, loadSeg, powerOffDelay, powerOnDelay);
    }
    
    public int i_Get(int getCode, int option1, int option2, int refreshFlag,
            XCPData data) {
        if (api==null) {
            return XCP_ERR_NOT_CONNECTED;
        }
        return api.i_Get(getCode, option1, option2, refreshFlag, data);
    }
    
    public int i_IS(int isCode, long option1, long option2, int refreshFlag,
            XCPData data) {
        if (api==null) {
            return XCP_ERR_NOT_CONNECTED;
        }
        return api.i_IS(isCode, option1, option2, refreshFlag, data);
    }
    
    public int i_Set(int setCode, long option1, long option2)
            throws XCPException {
        if (api==null) {
            return 0;
        }
        return api.i_Set(setCode, option1, option2);
    }
    
    public boolean isOpen() {
        if (api==null) {
            return false;
        }
        return api.isOpen();
    }
    
    public boolean loadDescFromFile() {
        if (api==null) {
            return false;
        }
        return api.loadDescFromFile();
    }
    
    /**
     * Debug mode is set on the current backend only. The wrapper keeps no flag, so a backend made
     * by a later search starts without it.
     */
    public void setDebug() {
        if (api==null) {
            return ;
        }
        api.setDebug();
    }
    
    /**
     * Returns -1 with no backend; like debug mode, the timeout applies only to the backend present
     * at the time of the call.
     */
    public int setDefaultTimeout(int timeout) {
        if (api==null) {
            return -1;
        }
        return api.setDefaultTimeout(timeout);
    }
    
    /**
     * Console check: searches with fixed arguments and, on any result other than XCP_OK, closes
     * and exits. Otherwise it polls once, expires blocks, prints the elapsed milliseconds and
     * closes.
     */
    public static void main(String[] args) {
        XcpApiWrapperHid shut = new XcpApiWrapperHid();
        int rcode = shut.search(10,"USB","",0,64,4000);
        if (rcode != XCP_OK) {
            System.out.println("search no");
            shut.close();
            return;
        }
        System.out.println("start get!!!");
        int i=0;
        // i++ compares the old value, so the body runs exactly once: 0 < 1 passes, then 1 < 1
        // fails.
        while (i++ < 1) {
            long start = System.currentTimeMillis();
            test(shut);
            // Expires block IDs 49 through 59, eleven calls, each with an empty parameter array;
            // their return codes are ignored.
            for (int xcpIndex = 49; xcpIndex < 60; xcpIndex++) {
                shut.expireBlock(xcpIndex, 0, new byte[] {});
            }
            // The elapsed time covers both the test reads and the expire calls.
            System.out.println("**********poll time="+(System.currentTimeMillis()-start));
        }
        shut.close();
    }

    /**
     * The value is printed whatever rt is. Because test reuses one XCPData, a failed get can print
     * the value left by an earlier call. TYPE_STRING prints data.str; otherwise exceptions from
     * getLongValue are swallowed, so one unreadable value does not stop the run.
     */
    private static int my_get(XcpApi api, int getCode, int option1, int option2, int refreshFlag, XCPData data) {
        int rt = api.i_Get(getCode, option1, option2, refreshFlag, data);
        if (data.varType == XCPData.TYPE_STRING) {
            System.out.println("---"+getCode+","+option1+"="+data.str);
        }else {
            try {
                System.out.println(""+getCode+","+option1+"="+data.getLongValue());
            }catch(Exception e) {
            }
        }
        return rt;
    }

    /**
     * Same as my_get, but TYPE_BOOL prints boolValue. The int options are widened to long for
     * i_IS.
     */
    private static int my_is(XcpApi api, int isCode, int option1, int option2, int refreshFlag, XCPData data) {
        int rt = api.i_IS(isCode, option1, option2, refreshFlag, data);
        if (data.varType == XCPData.TYPE_BOOL) {
            System.out.println("bbbb---"+isCode+","+option1+"="+data.boolValue);
        }else {
            try {
                System.out.println(""+isCode+","+option1+"="+data.getLongValue());
            }catch(Exception e) {
            }
        }
        return rt;
    }
    
    /**
     * Reads a fixed list of codes in order through my_is and my_get, sharing one XCPData. tmpInt
     * is overwritten on every call, so only the last get's result code is returned and earlier
     * codes are discarded.
     */
    private static int test(XcpApi _serial) {
        XCPData data = new XCPData();
        int tmpInt;
        tmpInt = my_is(_serial,9,0,0,0,data);
        tmpInt = my_get(_serial,94,0,0,0,data);
        tmpInt = my_get(_serial,93,0,0,0,data);
        tmpInt = my_get(_serial,68,0,0,0,data);
        tmpInt = my_get(_serial,12,0,0,0,data);
        tmpInt = my_get(_serial,44,0,0,0,data);
        tmpInt = my_get(_serial,92,0,0,0,data);
        tmpInt = my_get(_serial,69,0,0,0,data);
        tmpInt = my_get(_serial,42,0,0,0,data);
        tmpInt = my_get(_serial,4,0,0,0,data);
        tmpInt = my_get(_serial,52,0,0,0,data);
        tmpInt = my_get(_serial,17,1,0,0,data);
        tmpInt = my_get(_serial,17,2,0,0,data);
        tmpInt = my_get(_serial,17,3,0,0,data);
        tmpInt = my_get(_serial,16,0,0,0,data);
        tmpInt = my_get(_serial,22,34,0,0,data);
        tmpInt = my_get(_serial,22,35,0,0,data);
        tmpInt = my_get(_serial,22,36,0,0,data);
        tmpInt = my_get(_serial,30,0,0,0,data);
        tmpInt = my_get(_serial,32,1,0,0,data);
        tmpInt = my_get(_serial,32,2,0,0,data);
        tmpInt = my_get(_serial,32,3,0,0,data);
        tmpInt = my_get(_serial,29,1,0,0,data);
        tmpInt = my_get(_serial,29,2,0,0,data);
        tmpInt = my_get(_serial,29,3,0,0,data);
        tmpInt = my_get(_serial,19,0,0,0,data);
        tmpInt = my_get(_serial,33,0,0,0,data);
        tmpInt = my_get(_serial,34,2,0,0,data);
        tmpInt = my_get(_serial,34,3,0,0,data);
        
        tmpInt = my_get(_serial,70,74,0,0,data);
        tmpInt = my_get(_serial,23,75,0,0,data);
        tmpInt = my_get(_serial,23,76,0,0,data);
        tmpInt = my_get(_serial,70,141,0,0,data);
        tmpInt = my_get(_serial,70,133,0,0,data);
        tmpInt = my_get(_serial,70,138,0,0,data);
        tmpInt = my_get(_serial,23,109,0,0,data);
        tmpInt = my_get(_serial,23,136,0,0,data);
        tmpInt = my_get(_serial,23,137,0,0,data);
        tmpInt = my_get(_serial,23,139,0,0,data);
        tmpInt = my_get(_serial,23,140,0,0,data);
        tmpInt = my_get(_serial,48,0,0,0,data);
        tmpInt = my_get(_serial,11,0,0,0,data);
        // i is 1 only for the next three gets, where it is passed as option1.
        int i = 1;
        tmpInt = my_get(_serial,31,i,0,0,data);
        tmpInt = my_get(_serial,2,i,0,0,data);
        tmpInt = my_get(_serial,3,i,0,0,data);
        
        tmpInt = my_get(_serial,1,138,0,0,data);
        tmpInt = my_get(_serial,1,143,0,0,data);
        tmpInt = my_get(_serial,1,227,0,0,data);
        tmpInt = my_get(_serial,1,196,0,0,data);
        tmpInt = my_get(_serial,1,197,0,0,data);
        tmpInt = my_get(_serial,1,94,0,0,data);
        tmpInt = my_get(_serial,1,95,0,0,data);
        tmpInt = my_get(_serial,1,172,0,0,data);
        tmpInt = my_get(_serial,1,173,0,0,data);
        tmpInt = my_get(_serial,1,199,0,0,data);
        tmpInt = my_get(_serial,1,55,0,0,data);
        tmpInt = my_get(_serial,1,149,0,0,data);
        tmpInt = my_get(_serial,1,59,0,0,data);
        tmpInt = my_get(_serial,1,105,0,0,data);
        tmpInt = my_get(_serial,1,6,0,0,data);
        tmpInt = my_get(_serial,1,7,0,0,data);
        tmpInt = my_get(_serial,1,8,0,0,data);
        tmpInt = my_get(_serial,1,194,0,0,data);
        tmpInt = my_get(_serial,1,12,0,0,data);
        tmpInt = my_get(_serial,1,159,0,0,data);
        tmpInt = my_get(_serial,1,162,0,0,data);
        tmpInt = my_get(_serial,1,68,0,0,data);
        tmpInt = my_get(_serial,1,34,0,0,data);
        tmpInt = my_get(_serial,1,0,0,0,data);
        tmpInt = my_get(_serial,1,1,0,0,data);
        tmpInt = my_get(_serial,1,26,0,0,data);
        tmpInt = my_get(_serial,1,27,0,0,data);
        tmpInt = my_get(_serial,1,28,0,0,data);
        tmpInt = my_get(_serial,1,29,0,0,data);
        tmpInt = my_get(_serial,1,31,0,0,data);
        tmpInt = my_get(_serial,1,30,0,0,data);
        tmpInt = my_get(_serial,1,58,0,0,data);
        tmpInt = my_get(_serial,1,73,0,0,data);
        tmpInt = my_get(_serial,1,53,0,0,data);
        tmpInt = my_get(_serial,1,193,0,0,data);
        tmpInt = my_get(_serial,1,231,0,0,data);
        tmpInt = my_get(_serial,1,3,0,0,data);
        tmpInt = my_get(_serial,1,4,0,0,data);
        tmpInt = my_get(_serial,1,5,0,0,data);
        return tmpInt;
    }
}
