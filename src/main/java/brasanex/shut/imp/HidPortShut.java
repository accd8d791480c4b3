/*
 * Adapts a USB HID device to the CommPortBase port framework. The constructor sets up a "USB"
 * CommMessage, and the DeviceUsb instance supplies open state, opening and closing. search is the
 * call that actually opens the device, because open returns true without touching it. sendCommand
 * hands the command back with this port as its target.
 */
package brasanex.shut.imp;

import javax.comm.SerialPort;

import brasanex.lib.DeviceUsb;
import brasanex.serial.CommMessage;
import brasanex.serial.command.ComCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CommPortBase;
import brasanex.serial.imp.RealSender;
import brasanex.ups.CAddress;

public class HidPortShut extends CommPortBase implements RealSender{
	private static final long serialVersionUID = 1L;
	DeviceUsb device = new DeviceUsb();
	
	public HidPortShut(){
		super(new CommMessage("USB"));
		this.commMes.setProtocol(2);
	}
	
	public DeviceUsb getDevice(){
		return device;
	}
	
	public void deviceRemoved(){
		return;
	}
	
	public String getProtocolName() {
		return "Hid";
	}

	public void realSendCommand(ComCommand command) {
	}

	public boolean isOpen() {
		return device.isOpen();
	}

	public boolean open() {
		return true;
	}

	public void close() {
		device.closeDevice();
	}

	public void sendCommand(ComCommand command) {
		// The command drives its own send and receives this port as the target; which port method
		// it calls back is decided inside ComCommand.
		command.sendCommand(this);		
	}

	public void sendCommand(ComCommand command, boolean high) {	
	}

	public SerialPort getSerialPort() {
		return null;
	}

	public boolean search(int type, int baudrate) {
		// type and baudrate are ignored, so the result is only whether DeviceUsb.openDevice
		// succeeded.
		return device.openDevice();
	}

	public boolean searchCommand(CAddress address, SantCommand command) {
		return false;
	}

	public void syncSendCommand(ComCommand command) {
	}
	
	/**
	 * A manual check that prints whether a USB device could be opened through search.
	 */
	public static void main(String[] args){
		HidPortShut usb = new HidPortShut();
		if(usb.search(0, 0))
			System.out.println( "find" );
		else
			System.out.println( "not find" );
	}
}
