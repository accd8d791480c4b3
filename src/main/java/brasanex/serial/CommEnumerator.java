/*
 * Declares the contract for looking up communication ports: enumerating them, finding a port by
 * name or a device by address, adding and removing ports, and reaching the event processor.
 */
package brasanex.serial;

import brasanex.ups.CAddress;

public interface CommEnumerator {
	public static final int COMM_TYPE_ALL = 0;
	public static final int COMM_TYPE_TCP = 1;
	public static final int COMM_TYPE_SERIAL = 2;

	void enumerateComms();

	String[] getCommNames();

	CommPort[] getCommPorts();

	CommPort[] getCommPorts(int type);

	CommPort getCommPort(String name);

	Device getDevice(CAddress address);

	void removeCommPort(String commName);

	void addCommPort(String commName);

	void addCommPort(CommMessage commMes);

	UPSEventProcessor getEventProcessor();

}
