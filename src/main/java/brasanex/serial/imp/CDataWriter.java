/*
 * Keeps one device's address and protocol in a serializable object; the empty DataWriter interface
 * requires nothing of it.
 */
package brasanex.serial.imp;

import java.io.Serializable;

import brasanex.serial.DataWriter;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

public class CDataWriter implements DataWriter, Serializable
{
	private static final long serialVersionUID = 1L;

	private CAddress address;
	private Protocol protocol;

	public CDataWriter(CAddress address, Protocol protocol)
	{
		this.address = address;
		this.protocol = protocol;
	}
}
