/*
 * Singleton that turns the data center's port list into open CommPort objects. On its first call,
 * getInstance selects the default protocol and loads the saved configuration, which also opens
 * every stored port. If loading fails, it clears everything and discovers ports again from the
 * system. getCommPort builds ports lazily: it wraps the stored CommMessage, adds a CDevice for
 * each stored address, opens the port and caches it in comms. Changes to the port list are saved
 * through write, either directly or on a new thread through writeModel.
 */
package brasanex.serial.imp;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import brasanex.log.Debug;
import brasanex.serial.CommEnumerator;
import brasanex.serial.CommMessage;
import brasanex.serial.CommPort;
import brasanex.serial.Device;
import brasanex.serial.IofileData;
import brasanex.serial.UPSEventProcessor;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

/**
 * 管理串口的修改信息。
 * */
public class CCommEnumerator implements CommEnumerator, Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * TreeMap keyed by port name; it holds only ports already opened through getCommPort.
	 */
	private Map comms = new TreeMap();
	private DataCenter dataCenter = DataFactory.getDataCenter();
	private UPSEventProcessor processor = new CUPSEventProcessor();
	private static CCommEnumerator enumerator = new CCommEnumerator();
	/**
	 * Set before the load runs, so later calls return the instance without loading again, even if
	 * that load failed.
	 */
	private static boolean initialed = false;

	private CCommEnumerator()
	{
	}

	/**
	 * Returns the instance without triggering the first load.
	 */
	public static CCommEnumerator getInitEnumerator()
	{
		return enumerator;
	}

	public static CCommEnumerator getInstance()
	{
		if(!initialed)
		{
			initialed = true;
        	        //Force to choose the default protocol.
        	        Protocol.getProtocol(Protocol.PI_DEFAULT);

			try
			{
				// read also opens every stored port through getCommPorts.
				enumerator.read();
			}
			catch(Exception e)
			{
				// removeAll saves the emptied configuration before enumerateComms fills it again.
				enumerator.removeAll();
				enumerator.enumerateComms();
			}
		}

		return enumerator;
	}

	public UPSEventProcessor getEventProcessor()
	{
		return processor;
	}

	/**
	 * Each call starts a new thread, so the caller does not wait for the file write.
	 */
	public void writeModel()
	{
		Thread t = new Thread(new WriteRunner());
		t.start();
	}

	private class WriteRunner implements Runnable
	{
		public void run()
		{
			CCommEnumerator.this.write();
		}
	}

	private void read() throws IOException, ClassNotFoundException
	{
		dataCenter.read();
		// read device
		getCommPorts();
	}

	/**
	 * Errors are printed and logged, not thrown.
	 */
	public void write()
	{
		try
		{
			dataCenter.write();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogComm.comm().log(LogComm.message(e.toString()));
		}
	}

	/**
	 * Only adds entries: ports already known keep their stored settings, and ports no longer found
	 * are not removed. The configuration is saved only when something was added.
	 */
	public void enumerateComms()
	{
		Collection cNames = CommPortTool.enumerateComms();

		// added new names to data center
		boolean addedComm = false;
		Iterator it = cNames.iterator();
		while(it.hasNext())
		{
			String commName = (String)it.next();
			CommMessage commMes = dataCenter.getCommMes(commName);
			if(commMes == null)
			{
				// add new comm
				commMes = new CommMessage(commName);
				Debug.out.println("Com=:" + commMes + ":");
				dataCenter.addCommMes(commMes);

				addedComm = true;
			}
		}

		// usb
		if(CommPortUSB.getUsb().findUSBDevices())
		{
			// add usb
			CommMessage commMes = dataCenter.getCommMes("USB");
			if(commMes == null)
			{
				// add new comm
				commMes = new CommMessage("USB");
				commMes.setProtocol(2);
				
				dataCenter.addCommMes(commMes);

				addedComm = true;
			}
		}

		if(addedComm)
		{
			write();
		}
	}

	public String[] getCommNames()
	{
		ArrayList list = dataCenter.getCommNames();
		String[] result = new String[list.size()];
		list.toArray(result);

		return result;
	}

	/**
	 * Returns the cached port if there is one. Otherwise it builds one only for a name the data
	 * center knows, and returns null for an unknown name. Each restored device takes its protocol
	 * from its general data, so every stored address needs non-null general data.
	 */
	public CommPort getCommPort(String commName)
	{

		CommPort commPort = (CommPort)comms.get(commName);
		if(commPort == null)
		{
			CommMessage commMes = dataCenter.getCommMes(commName);
			if(commMes != null)
			{
				// add new comm
				commPort = new CommPortWrapper(commMes);

				// add all devices of this comm
				Collection addrs = dataCenter.getAddrs(commName);
				if(addrs != null)
				{
					Iterator it = addrs.iterator();
					while(it.hasNext())
					{
						CAddress addr = (CAddress)it.next();
						IofileData modelData = (IofileData)dataCenter.getModelData(addr);
						IofileData genData = (IofileData)dataCenter.getGenData(addr);

						// create device
						CDevice device = new CDevice(addr, modelData, genData);
						((CDeviceManager)commPort.getDeviceManager()).addDevice(device);
					}
				}

				// Opened only after all stored devices have been registered with its device
				// manager.
				commPort.open();
				comms.put(commName, commPort);
			}
		}

		return commPort;
	}

	/**
	 * Looks only at ports already opened, so a port not yet built by getCommPort yields null.
	 */
	public Device getDevice(CAddress address)
	{
		CommPort port = (CommPort)comms.get(address.getComm());
		if(port == null)
		{
			return null;
		}

		return port.getDeviceManager().getDevice(address);
	}

	public CommPort[] getCommPorts()
	{
		return getCommPorts(COMM_TYPE_ALL);
	}

	/**
	 * An unrecognised type selects nothing and gives an empty array. Every selected port is opened
	 * on demand through getCommPort.
	 */
	public CommPort[] getCommPorts(int type)
	{
		ArrayList commNames = dataCenter.getCommNames();
		ArrayList cPorts = new ArrayList();
		for(int i = 0; i < commNames.size(); i++)
		{
			String commName = (String)commNames.get(i);
			boolean need = false;
			if(type == COMM_TYPE_SERIAL)
			{
				need = !CommMessage.isIp(commName);
			}
			else if(type == COMM_TYPE_TCP)
			{
				need = CommMessage.isIp(commName);
			}
			else if(type == COMM_TYPE_ALL)
			{
				need = true;
			}

			if(need)
			{
				cPorts.add(getCommPort(commName));
			}
		}

		// return comm ports
		CommPort[] ds = new CommPort[cPorts.size()];
		Iterator it = cPorts.iterator();
		int i = 0;
		while(it.hasNext())
		{
			ds[i++] = (CommPort)it.next();
		}

		return ds;
	}

	/**
	 * The data center entry is removed first, whether or not the port is open. The configuration
	 * is saved only when the port was open in this enumerator.
	 */
	public void removeCommPort(String commName)
	{
		// remove comm
		dataCenter.removeCommMes(new CommMessage(commName));

		CommPort commPort = (CommPort)comms.get(commName);
		if(commPort == null)
		{
			return;
		}

		commPort.close();

		// remove comm
		comms.remove(commName);

		write();
	}

	private void removeAll()
	{
		dataCenter.clear();

		Collection cPorts = comms.values();
		Iterator it = cPorts.iterator();
		while(it.hasNext())
		{
			CommPort commPort = (CommPort)it.next();
			commPort.close();
		}

		comms.clear();

		write();
	}

	/**
	 * cmc is ip add a new comm port
	 * 
	 * */
	public void addCommPort(String commName)
	{
		addCommPort(new CommMessage(commName));
	}

	/**
	 * An existing name is left unchanged and nothing is saved. The port is not opened here.
	 */
	public void addCommPort(CommMessage commMes)
	{
		CommMessage temp = dataCenter.getCommMes(commMes.getComm());
		if(temp == null)
		{
			dataCenter.addCommMes(commMes);
			write();
		}
	}
}
