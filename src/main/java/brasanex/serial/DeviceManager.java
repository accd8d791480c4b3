/*
 * Gives the devices of a comm, by address or all together.
 */
package brasanex.serial;

import brasanex.ups.CAddress;

public interface DeviceManager
{
	Device getDevice(CAddress address);

	Device[] getDevices();
}
