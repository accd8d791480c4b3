package brasanex.serial.imp;

import java.io.Serializable;
import java.util.LinkedList;

import brasanex.serial.CommMessage;
import brasanex.serial.CommPort;
import brasanex.serial.DeviceManager;
import brasanex.serial.command.ComCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

/**
 * What every real port has: its comm, the devices on it, the queue of commands that its
 * CommPortWrapper thread sends, and the search for AC units.
 */
public abstract class CommPortBase implements CommPort, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The cmc addresses a search probes: 01 to SEARCH_ADDRS.
	 */
	public static final int SEARCH_ADDRS = 8;

	protected CommMessage commMes;
	private CDeviceManager deviceManager;
	private LinkedList queue = new LinkedList();
	private volatile boolean searching;
	private volatile boolean canceled;

	public CommPortBase(CommMessage commMes)
	{
		this.commMes = commMes;
		this.deviceManager = new CDeviceManager(commMes);
	}

	public CommMessage getCommMes()
	{
		return commMes;
	}

	public DeviceManager getDeviceManager()
	{
		return deviceManager;
	}

	public boolean removeDevice(CAddress address)
	{
		return deviceManager.removeDevice(address);
	}

	public synchronized void sendCommand(ComCommand command)
	{
		queue.add(command);
	}

	public void syncSendCommand(ComCommand command)
	{
		command.sendCommand(this);
	}

	/**
	 * Sends what is queued, in order, including what those commands queue meanwhile.
	 */
	public void sendQueued()
	{
		ComCommand command;
		while(isOpen())
		{
			synchronized(this)
			{
				if(queue.isEmpty())
				{
					return;
				}
				command = (ComCommand)queue.removeFirst();
			}
			syncSendCommand(command);
		}
	}

	/**
	 * Connects, probes the cmc addresses 01 to SEARCH_ADDRS and disconnects; true when any
	 * answered. The comm and the units that answered are recorded in the data center.
	 */
	public boolean search(int type, int baudrate)
	{
		boolean found = false;
		searching = true;
		canceled = false;
		if(open())
		{
			for(int i = 1; i <= SEARCH_ADDRS && !canceled; i++)
			{
				CAddress address = new CAddress(commMes.getComm(), (i < 10 ? "0" : "") + i);
				if(search(address, baudrate))
				{
					found = true;
				}
			}
			close();
		}
		searching = false;
		return found;
	}

	/**
	 * Probes one address of the open port with the AC unit's model query; a unit that answers is
	 * stored with new AC data, after its comm.
	 */
	public boolean search(CAddress address, int baudrate)
	{
		SantCommand probe = new SantCommand("XS", 29);
		probe.setAddress(address);
		if(!searchCommand(address, probe))
		{
			return false;
		}

		DataCenter dataCenter = DataFactory.getDataCenter();
		dataCenter.addCommMes(commMes);
		Protocol protocol = Protocol.getProtocol(Protocol.PI_AC);
		dataCenter.addAddr(address, DataFactory.createModelData(address, protocol),
			DataFactory.createGenData(address, protocol));
		return true;
	}

	public boolean searchCommand(CAddress address, SantCommand command)
	{
		syncSendCommand(command);
		return command.isReceived();
	}

	public boolean isSearching()
	{
		return searching;
	}

	public void cancelSearch()
	{
		canceled = true;
	}
}
