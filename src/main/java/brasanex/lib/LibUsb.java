package brasanex.lib;

class LibUsb {

	static {
		// Only Linux with os.arch exactly "amd64" loads shuthidAmd; every other OS and
		// architecture pair, including other Linux architectures, loads shuthid.
		String osname=System.getProperty("os.name");
		String osarch=System.getProperty("os.arch");
		if(osname.equalsIgnoreCase("Linux")&&osarch.equals("amd64"))
		{
			System.loadLibrary("shuthidAmd");
		} else
		{
			System.loadLibrary("shuthid");
		}
	}

	protected native long open( short[] buffer, int len );

	protected native void close( long handle );

	protected native short getVendorId( long handle );

	protected native short getProductId( long handle );

	/**
	 * get hid desc base on HID class defination
	 */
	protected native int getHidDesc( long handle, byte[] buffer, int bufLen );

	/**
	 * get report desc base on HID class defination
	 */
	protected native int getReportDesc( long handle, byte[] buffer, int bufLen );

	/**
	 * get report for HID
	 */
	protected native int getReport( long handle, int type, int reportId, byte[] buffer, int bufLen );

	/**
	 * set report for HID
	 */
	protected native int setReport( long handle, int type, int reportId, byte[] buffer, int bufLen );

	/**
	 * get string for HID
	 */
	protected native int getIndexString( long handle, int index, byte[] buffer, int bufLen );
}
