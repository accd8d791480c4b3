package brasanex.serial.imp;

import javax.comm.SerialPort;

import monitor1.WindowsUSB;
import brasanex.lib.DeviceUsb;
import brasanex.serial.CommMessage;
import brasanex.serial.command.ComCommand;
import brasanex.serial.command.SantCommand;
import brasanex.tool.OSystem;

/**
 * The USB UPS on Windows and macOS, reached through the WindowsUSB library.
 */
public class CommPortUSB extends CommPortBase implements RealSender
{
	private static final long serialVersionUID = 1L;

	private static WindowsUSB usb;
	private boolean open;

	public CommPortUSB(CommMessage commMes)
	{
		super(commMes);
	}

	/**
	 * WindowsUSB on Windows and macOS. Elsewhere WindowsUSB loads no library, so the UPS is looked
	 * for through DeviceUsb.
	 */
	public static synchronized WindowsUSB getUsb()
	{
		if(usb == null)
		{
			if(OSystem.isWin() || OSystem.isMAC())
			{
				usb = new WindowsUSB();
				usb.Init();
			}
			else
			{
				usb = new HidUsb();
			}
		}
		return usb;
	}

	public boolean open()
	{
		open = getUsb().findUSBDevices();
		return open;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
	}

	public SerialPort getSerialPort()
	{
		return null;
	}

	public void realSendCommand(ComCommand command)
	{
		SantCommand cmd = (SantCommand)command;
		cmd.initBuffer();
		String reply = getUsb().OrderUPS(cmd.getRequest(), cmd.getRepLength());
		if(reply != null)
		{
			cmd.processReply(reply);
		}
	}

	private static class HidUsb extends WindowsUSB
	{
		/**
		 * Opens the UPS through DeviceUsb and closes it again.
		 */
		public boolean findUSBDevices()
		{
			DeviceUsb device = new DeviceUsb();
			boolean found = device.openDevice();
			device.closeDevice();
			return found;
		}
	}
}
