package brasanex.serial.imp;

import java.util.ArrayList;

import javax.comm.SerialPort;

import brasanex.serial.CommMessage;
import brasanex.serial.CommPort;
import brasanex.serial.Device;
import brasanex.serial.DeviceManager;
import brasanex.serial.command.ComCommand;
import brasanex.shut.imp.HidPortShut;
import brasanex.tool.OSystem;
import brasanex.tool.Tool;
import brasanex.ups.CAddress;

/**
 * The port of a comm, whatever it is: "USB" is the USB UPS (HidPortShut on Linux, CommPortUSB on
 * Windows and macOS), any other name a CommPortStream. Opening it starts its thread, which
 * connects (again after each loss), sends what is queued and polls every device.
 */
public class CommPortWrapper implements CommPort, Runnable
{
	public static final long POLL_INTERVAL = 1000;
	public static final long RECONNECT_INTERVAL = 3000;

	private CommPortBase port;
	private volatile Thread monitor;

	public CommPortWrapper(CommMessage commMes)
	{
		if(!"USB".equals(commMes.getComm()))
		{
			port = new CommPortStream(commMes);
		}
		else if(OSystem.isWin() || OSystem.isMAC())
		{
			port = new CommPortUSB(commMes);
		}
		else
		{
			port = new HidPortShut();
		}
	}

	/**
	 * Starts the port's thread; the connection is made there.
	 */
	public synchronized boolean open()
	{
		if(monitor == null)
		{
			monitor = new Thread(this, "comm " + port.getCommMes().getComm());
			monitor.setDaemon(true);
			monitor.start();
		}
		return true;
	}

	public void run()
	{
		Thread self = Thread.currentThread();
		while(monitor == self)
		{
			try
			{
				if(!port.isOpen())
				{
					if(!port.open())
					{
						Tool.sleep(RECONNECT_INTERVAL);
						continue;
					}
					// a new connection reads each device's model again
					Device[] devices = port.getDeviceManager().getDevices();
					for(int i = 0; i < devices.length; i++)
					{
						((CDevice)devices[i]).initModelCmds();
					}
				}
				port.sendQueued();
				poll();
			}
			catch(Exception e)
			{
				LogComm.comm().log(LogComm.message(e));
			}
			Tool.sleep(POLL_INTERVAL);
		}
		// a connection made while close ran is not kept
		port.close();
	}

	/**
	 * Each device's model commands (every third pass) and data commands; the first model read
	 * after a connection is saved.
	 */
	private void poll()
	{
		Device[] devices = port.getDeviceManager().getDevices();
		for(int i = 0; i < devices.length; i++)
		{
			CDevice device = (CDevice)devices[i];
			ArrayList modelCmds = device.getModelCmds();
			if(modelCmds != null && send(device, modelCmds) && device.decFirstSaveModelCount() == 0)
			{
				CCommEnumerator.getInitEnumerator().writeModel();
			}
			send(device, device.getDataCmds());
		}
	}

	/**
	 * True when the device answered every command. On a lost connection the commands fail at
	 * once, which marks the device disconnected.
	 */
	private boolean send(CDevice device, ArrayList cmds)
	{
		boolean all = true;
		for(int i = 0; i < cmds.size(); i++)
		{
			ComCommand cmd = (ComCommand)cmds.get(i);
			port.syncSendCommand(cmd);
			device.setConnected(cmd.isReceived(), cmd);
			all = all && cmd.isReceived();
		}
		return all;
	}

	public synchronized void close()
	{
		monitor = null;
		port.close();
	}

	public boolean isOpen()
	{
		return port.isOpen();
	}

	public CommMessage getCommMes()
	{
		return port.getCommMes();
	}

	public DeviceManager getDeviceManager()
	{
		return port.getDeviceManager();
	}

	public SerialPort getSerialPort()
	{
		return port.getSerialPort();
	}

	public boolean removeDevice(CAddress address)
	{
		return port.removeDevice(address);
	}

	/**
	 * When any unit answered, the enumerator builds and opens the port that polls them.
	 */
	public boolean search(int type, int baudrate)
	{
		boolean found = port.search(type, baudrate);
		if(found)
		{
			CCommEnumerator.getInitEnumerator().getCommPort(port.getCommMes().getComm());
		}
		return found;
	}

	public boolean search(CAddress address, int baudrate)
	{
		return port.search(address, baudrate);
	}

	public boolean isSearching()
	{
		return port.isSearching();
	}

	public void cancelSearch()
	{
		port.cancelSearch();
	}

	public void sendCommand(ComCommand comCommand)
	{
		port.sendCommand(comCommand);
	}

	public void syncSendCommand(ComCommand comCommand)
	{
		port.syncSendCommand(comCommand);
	}
}
