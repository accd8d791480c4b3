/*
 * Opens the first USB device that matches a vendor-id list through the inherited native methods,
 * keeps the native handle, and forwards HID descriptor, report and string requests along with that
 * handle. openDevice must succeed before the other calls return device data. While no handle is
 * open, the id getters return 0 and the buffer methods return -1 without calling native code.
 * closeDevice releases the handle and resets it, so repeated opens or closes never close the same
 * handle twice.
 */
package brasanex.lib;

import brasanex.tool.Tool;

public class DeviceUsb extends LibUsb implements PowerDeviceId {

    // type for setReport getReport
    public final static int TYPE_REPORT = 0x01;
    public final static int TYPE_FEATURE = 0x02;
    public final static int TYPE_DESCHID = 0x03;
    public final static int TYPE_DESCREPORT = 0x04;
    public final static int TYPE_STRING = 0x05;

    /**
     * Marks "no device open". Every wrapper below checks the handle against this value before it
     * touches native code.
     */
    private static final long HANDLE_INVALID = 0;
    
	// vendor id / product id pairs, -1 matches any product
	private static final short[] matchers = {
		(short)0x047C, (short)-1,
		(short)0x0463, (short)-1
    };

    private long                 handle;

    public boolean openDevice() {
		// Any handle already held is released before a new open replaces it.
		closeDevice();
		// open receives the number of vendor/product pairs, matchers.length/2, which is 2 for the
		// four entries.
		handle = super.open( matchers, matchers.length/2 );
		if(handle == HANDLE_INVALID) {
			// If no device is found, the code waits 12 seconds (1000*12 ms) and tries once more,
			// so a failed openDevice blocks for about 12 s before it returns false.
			Tool.sleep(1000*12);
			handle = super.open( matchers, matchers.length/2 );
		}
		return handle != HANDLE_INVALID;
	}

    public void closeDevice() {
        if(handle != HANDLE_INVALID) {
            close(handle);
            handle = HANDLE_INVALID;
        }
    }

    public boolean isOpen() {
        return handle != HANDLE_INVALID;
    }

    public short getVendorId() {
        return (handle != HANDLE_INVALID) ? getVendorId( handle ) : 0;
    }

    public short getProductId() {
        return (handle != HANDLE_INVALID) ? getProductId( handle ) : 0;
    }

    /**
    * get hid desc base on HID class defination
    */
    public int getHidDesc( byte[] buffer, int bufLen ) {
        return (handle != HANDLE_INVALID) ? getHidDesc( handle, buffer, bufLen ) : -1;
    }

    /**
    * get report desc base on HID class defination
    */
    public int getReportDesc( byte[] buffer, int bufLen ) {
        return (handle != HANDLE_INVALID) ? getReportDesc( handle, buffer, bufLen ) : -1;
    }

    /**
    * get report for HID
    */
    public int getReport( int type, int reportId, byte[] buffer, int bufLen ) {
        return (handle != HANDLE_INVALID) ? getReport( handle, type, reportId, buffer, bufLen ) : -1;
    }

    /**
    * set report for HID
    */
    public int setReport( int type, int reportId, byte[] buffer, int bufLen ) {
        return (handle != HANDLE_INVALID) ? setReport( handle, type, reportId, buffer, bufLen ) : -1;
    }

    /**
    * get string for HID
    */
    public int getIndexString( int index, byte[] buffer, int bufLen ) {
        return (handle != HANDLE_INVALID) ? getIndexString( handle, index, buffer, bufLen ) : -1;
    }

	public static void main(String[] args) {
		DeviceUsb hid = new DeviceUsb();
        if(hid.openDevice()) {
            // Masking with 0xFFFF keeps a short id with its top bit set from printing
            // sign-extended; (short)0x8001 prints as 8001, not ffff8001.
            System.out.println("vendorID="+Integer.toHexString(hid.getVendorId()&0xFFFF));
            System.out.println("ProductID="+Integer.toHexString(hid.getProductId()&0xFFFF));
        } else System.out.println("hid can't open!!!!");
	}

}
