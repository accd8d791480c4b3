package brasanex.serial;

import javax.comm.SerialPort;

import brasanex.serial.command.ComCommand;
import brasanex.ups.CAddress;

public interface CommPort
{
	boolean open();

	boolean isOpen();

	void close();

	CommMessage getCommMes();

	DeviceManager getDeviceManager();

	SerialPort getSerialPort();

	boolean removeDevice(CAddress address);

	/**
	 * Looks for devices on this comm; true when any answered.
	 */
	boolean search(int type, int baudrate);

	boolean search(CAddress address, int baudrate);

	boolean isSearching();

	void cancelSearch();

	/**
	 * Queues the command; the port's own thread sends it.
	 */
	void sendCommand(ComCommand comCommand);

	/**
	 * Sends the command at once, in the caller's thread.
	 */
	void syncSendCommand(ComCommand comCommand);
}
