/*
 * Declares native USB port calls and loads their library. Windows loads jusb. macOS loads the i386
 * library or the default one. Any other OS loads nothing, so calling a native method there throws
 * UnsatisfiedLinkError.
 */
package monitor1;

import brasanex.tool.OSystem;

public class WindowsUSB {

    public native void Init();

    public native boolean findUSBDevices();

    public native String readPort(); // 读取串口

    public native boolean writePort(String command, int reads); // 写串口

    public native String OrderUPS(String command, int reads); // 写和读

    public native boolean checkReadOK();

	static {
		if (OSystem.isWin()) {
			System.loadLibrary("jusb");
		} else if (OSystem.isMAC()) {
			String arch = OSystem.getOsArch();
 
			if (arch.equalsIgnoreCase("i386")) {
				System.loadLibrary("jusbMacOSXi386");
			} else {
				System.loadLibrary("jusbMacOSX");
			}
 
		}
 
	}

}
