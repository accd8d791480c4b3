/*
 * One device on a port, bundling its model and general data, a writer, and its own copies of the
 * protocol's read commands bound to its address. A new device gets fresh data objects from
 * DataFactory. A restored device reuses stored data and takes its protocol from the general data's
 * pi. getModelCmds limits how often model reads are issued, and setConnected tracks the link state
 * using a marker command.
 */
package brasanex.serial.imp;

import java.util.ArrayList;

import brasanex.serial.DataWriter;
import brasanex.serial.Device;
import brasanex.serial.IofileData;
import brasanex.serial.command.ComCommand;
import brasanex.serial.data.DataFactory;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

/**
 * 串口上的一个设备。作用是写数据和读数据。 封装了模块与数据。
 **/
public class CDevice extends Device
{
	private static final long serialVersionUID = 1L;

	private IofileData modelData;
	private IofileData genData;

	private CDataWriter writer;
	private ComCommand conMark;

	// 读模式命令
	private ArrayList modelCmds = new ArrayList();

	// 读数据命令
	private ArrayList dataCmds = new ArrayList();

	// 表示第一次读取模式值的次数
	private int firstSaveModelCount;

	// 读取模式命令的调用计数
	private int modelCount;

	public CDevice(CAddress address, Protocol protocol)
	{
		super(address, protocol);

		// create a data buffer
		genData = DataFactory.createGenData(address, protocol);
		modelData = DataFactory.createModelData(address, protocol);

		// create a writer
		writer = new CDataWriter(address, protocol);

		// make a copy of the commands
		copyList(protocol.getModelCmds(), modelCmds);
		copyList(protocol.getDataCmds(), dataCmds);
	}

	/**
	 * genData must be non-null, because its pi selects the protocol.
	 */
	public CDevice(CAddress addr, IofileData modelData, IofileData genData)
	{
		super(addr, Protocol.getProtocol(genData.getPi()));

		this.modelData = modelData;
		this.genData = genData;

		// create a writer
		Protocol prot = Protocol.getProtocol(genData.getPi());
		writer = new CDataWriter(addr, prot);

		copyList(prot.getModelCmds(), modelCmds);
		copyList(prot.getDataCmds(), dataCmds);
	}

	public IofileData getModelData()
	{
		return modelData;
	}

	public IofileData getGenData()
	{
		return genData;
	}

	// clone each command and bind it to this device's address
	private void copyList(ArrayList source, ArrayList target)
	{
		ComCommand cmd;

		int len = source.size();
		for(int i = 0; i < len; i++)
		{
			cmd = (ComCommand)source.get(i);
			// Cloning means setting the address leaves the protocol's shared command unchanged.
			cmd = (ComCommand)cmd.clone();
			cmd.setAddress(getAddress());
			target.add(cmd);
		}
	}

	/**
	 * Traced from 0: call one returns the list and leaves the count at 1. Call two makes it 2 and
	 * returns null. Call three makes it 3, which is above 2, resets it to 0 and returns null. Call
	 * four returns the list again.
	 */
	public ArrayList getModelCmds()
	{
		// 每三次调用只返回一次读模式命令
		if(modelCount++ == 0)
		{
			return modelCmds; 
		}
		else
		{
			if(modelCount > 2)
			{
				modelCount = 0;
			}
			
			return null;
		}
	}

	public ArrayList getDataCmds()
	{
		return dataCmds;
	}

	public DataWriter getDataWriter()
	{
		return writer;
	}

	// 递减第一次保存模式值的计数
	public int decFirstSaveModelCount()
	{
		// The count never drops below -1; starting from 1, successive calls return 0, -1, -1 and
		// so on.
		if(firstSaveModelCount >= 0)
		{
			firstSaveModelCount--;
		}

		return firstSaveModelCount;
	}

	public void initModelCmds()
	{
		// 初始化模式命令
		ComCommand cmd;

		int len = modelCmds.size();
		for(int i = 0; i < len; i++)
		{
			cmd = (ComCommand)modelCmds.get(i);
			cmd.initBuffer();
		}

		firstSaveModelCount = 1;
		if((genData instanceof CDataBuffer) && ((CDataBuffer)genData).getHaveModule())
		{
			// A data buffer that reports a module starts at 2 instead of 1.
			firstSaveModelCount = 2;
		}

		modelCount = 0;
	}

	public void setConnected(boolean connected)
	{
		setConnected(connected, null);
	}

	// 设置连接状态；断开时记录引起断开的命令，连接时只有该命令（或无记录）才能恢复连接
	public boolean setConnected(boolean connected, ComCommand command)
	{
		// Returns true only when the state actually changes. Example: a disconnect caused by
		// command A stores A; a reconnect with command B returns false, and only A can reconnect.
		// The one-argument form passes null, so it cannot reconnect while a marker is stored.
		if(connected == genData.getConnected())
		{
			return false;
		}
		// 没有命令的断开不做处理
		else if((command == null) && !connected)
		{
			return false;
		}
		if(connected)
		{
			if((conMark == null) || (conMark.equals(command)))
			{
				genData.setConnected(true);
				conMark = null;

				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			if(conMark == null)
			{
				genData.setConnected(false);
				conMark = command;

				return true;
			}
			else
			{
				return false;
			}
		}

	}

	public boolean getConnected()
	{
		return genData.getConnected();
	}
}
