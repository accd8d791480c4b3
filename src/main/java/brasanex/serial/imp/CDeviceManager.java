/*
 * Holds the devices of one port, keyed by CAddress, and mirrors each add and remove into the
 * shared data center so the configuration stays in step. Adding the first device starts a
 * DischargeTimer thread that once a second adds test time and discharge time to each CDataBuffer.
 * clear stops that timer. Methods that change the map, and the timer's tick, synchronize on the
 * manager.
 */
package brasanex.serial.imp;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import brasanex.serial.CommMessage;
import brasanex.serial.Device;
import brasanex.serial.DeviceManager;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.protocol.Protocol;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;
import brasanex.ups.CAddress;

/**
 * 管理连接在xp,cmc上的机器设备数据，保存各机器设备状态与数据，获取数据，发送设置命令。以ac单机的CAddress为索引。
 * 
 * */
public class CDeviceManager implements DeviceManager, Serializable
{
	private static final long serialVersionUID = 1L;

	private CommMessage commMes;
	private Map devices = new HashMap();
	private DataCenter dataCenter = DataFactory.getDataCenter();
	//电池放电
	private volatile Runnable timer;
	//run:测试计时开始与结束标记
	private volatile boolean run;

	public CDeviceManager(CommMessage commMes)
	{
		this.commMes = commMes;
	}

	public Collection getAll()
	{
		return devices.values();
	}

	/**
	 * Also removes the port's addresses from the data center. The timer thread stops at its next
	 * loop check, up to one second later.
	 */
	public synchronized void clear()
	{
		dataCenter.removeAddrs(commMes.getComm());
		devices.clear();

		//电池放电
		if(timer != null)
		{
			run = false;
			timer = null;
		}
	}

	public boolean addDevice(CAddress address, Protocol protocol)
	{
		return addDevice(new CDevice(address, protocol));
	}

	/**
	 * A duplicate address returns false and keeps the existing device. A timer starts only when
	 * none is set, so adding after clear starts a new one.
	 */
	public synchronized boolean addDevice(Device device)
	{
		if(device == null)
		{
			return false;
		}

		// if device has exists, cancel it
		CAddress address = device.getAddress();
		Object o = devices.get(address);
		if(o == null)
		{
			dataCenter.addAddr(address, device.getModelData(), device.getGenData());
			devices.put(address, device);

			// 电池放电
			if(timer == null)
			{
				timer = new DischargeTimer();
				run = true;

				Thread t = new Thread(timer);
				t.start();
			}

			return true;
		}

		return false;
	}

	/**
	 * 电池放电测试，测试时间添加定时器
	 */
	private class DischargeTimer implements Runnable
	{
		/**
		 * Once per second, adds test time and discharge time to every CDataBuffer, holding the
		 * manager's lock. Exceptions are logged so the loop keeps running.
		 */
		public void run()
		{
			// a thread that clear() or a later addDevice replaced ends too
			while(run && timer == this)
			{
				try
				{
					synchronized(CDeviceManager.this)
					{
						Collection ds = devices.values();
						Iterator it = ds.iterator();
						while(it.hasNext())
						{
							CDevice device = (CDevice)it.next();
							Object o = device.getGenData();
							if(o instanceof CDataBuffer)
							{
								CDataBuffer dataBuf = (CDataBuffer)o;

								dataBuf.addTestTime();
								dataBuf.addBatDischargeTime();
							}
						}
					}

				}
				catch(Exception e)
				{
					LogComm.comm().log(LogComm.message(e));
				}

				// The sleep runs outside the lock, so other synchronized methods can run between
				// ticks.
				Tool.sleep(1 * 1000);
			}
		}
	}

	public Device getDevice(CAddress address)
	{
		return (Device)devices.get(address);
	}

	public int getDeviceCount()
	{
		return devices.size();
	}

	public Device[] getDevices()
	{
		Collection cs = devices.values();
		Device[] ds = new Device[cs.size()];
		Iterator it = cs.iterator();
		int i = 0;
		while(it.hasNext())
		{
			ds[i++] = (Device)it.next();
		}

		return ds;
	}

	public synchronized boolean removeDevice(CAddress address)
	{
		Object o = devices.get(address);
		if(o != null)
		{
			// remove it
			dataCenter.removeAddr(address);
			devices.remove(address);
			return true;
		}

		return false;
	}

	/**
	 * 去除并机地址列表中单机的并机信息，如删除x地址中并联的x地址信息
	 */
	public synchronized boolean removeXP_ParallelDevice(CAddress address)
	{
		boolean result = false;

		Set set = devices.keySet();
		Iterator it = set.iterator();
		while(it.hasNext())
		{
			CAddress parallelAddr = (CAddress)it.next();
			if(this.parallelEquals(parallelAddr, address))
			{
				if(!Strtool.isEmpty(parallelAddr.getParallelAddr()))
				{
					// device has parallel address, it should be removed.
					dataCenter.removeAddr(parallelAddr);
					it.remove();
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 删除并机地址列表中的单机信息
	 */
	public synchronized boolean removeXP_SingleDevice(CAddress address)
	{
		// Works on a clone so the caller's address is left untouched. The empty parallel address
		// gives the key under which the single unit is stored.
		CAddress temp = (CAddress)address.clone();
		temp.setParallelAddr("");

		return this.removeDevice(temp);
	}

	private boolean parallelEquals(CAddress source, CAddress target)
	{
		if(source.getComm().equals(target.getComm()) && source.getCmcAddr().equals(target.getCmcAddr()))
		{
			return true;
		}

		return false;
	}
}
