/*
 * Wraps a SerialPort that is already open as a CommPort, so commands can run on it directly. It
 * always reports itself open and never searching. Its open and close do nothing, search and device
 * removal return false, and it has no device manager. Both send methods run the command
 * synchronously, on the calling thread.
 */
package brasanex.serial.ac;

import javax.comm.SerialPort;

import brasanex.serial.CommMessage;
import brasanex.serial.CommPort;
import brasanex.serial.DeviceManager;
import brasanex.serial.command.ComCommand;
import brasanex.ups.CAddress;

public class OpenedCommPort implements CommPort {
	private SerialPort serialPort;
	private CommMessage commMes;	
	public OpenedCommPort(SerialPort serialPort,String commName) {
		this.serialPort=serialPort;
		this.commMes=new CommMessage(commName);		
	}
	public void cancelSearch() {
	}
	public void close() {
	}
	public CommMessage getCommMes() {
		return commMes;
	}
	public DeviceManager getDeviceManager() {
		return null;
	}
	public SerialPort getSerialPort() {
		return serialPort;
	}
	public boolean isOpen() {
		return true;
	}
	public boolean isSearching() {
		return false;
	}
	public boolean open() {
		return true;
	}
	public boolean removeDevice(CAddress address) {
		return false;
	}
	public boolean search(CAddress address, int baudrate) {
		return false;
	}
	public boolean search(int type, int baudrate) {
		return false;
	}
	public void sendCommand(ComCommand comCommand) {
		comCommand.sendCommand(this);
	}
	public void syncSendCommand(ComCommand comCommand) {
		comCommand.sendCommand(this);
	}

}
