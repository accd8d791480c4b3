/*
 * A device on a comm, known by its CAddress; each subclass supplies the model data and gen data
 * objects that hold its values.
 */
package brasanex.serial;

import java.io.Serializable;

import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

public abstract class Device implements Serializable
{
	private static final long serialVersionUID = 1L;

	private CAddress address;

	public Device(CAddress address, Protocol protocol)
	{
		this.address = address;
	}

	public CAddress getAddress()
	{
		return address;
	}

	public abstract IofileData getModelData();

	public abstract IofileData getGenData();
}
