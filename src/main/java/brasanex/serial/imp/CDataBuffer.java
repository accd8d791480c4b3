package brasanex.serial.imp;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import brasanex.serial.IofileData;
import brasanex.serial.protocol.Protocol;

/**
 * A UPS's data (protocol "00"): values by key, the events present, the model, and the seconds
 * counted by the battery test and discharge timers.
 */
public class CDataBuffer implements IofileData, Serializable
{
	private static final long serialVersionUID = 1L;

	public static final Map emptyDatas = Collections.EMPTY_MAP;
	public static final Set emptyEvents = Collections.EMPTY_SET;

	private boolean connected;
	private Map datas = new HashMap();
	private Set events = new HashSet();
	private String model;
	private int inFreq;
	private boolean haveModule;
	private int testTime;
	private int batDischargeTime;

	public boolean getConnected()
	{
		return connected;
	}

	public void setConnected(boolean connected)
	{
		this.connected = connected;
	}

	public String getPi()
	{
		return Protocol.PI_DEFAULT;
	}

	public Set dataSet()
	{
		return datas.keySet();
	}

	public Set eventSet()
	{
		return events;
	}

	public Object getData(Integer key)
	{
		return datas.get(key);
	}

	public String getModel()
	{
		return model;
	}

	public int getInFreq()
	{
		return inFreq;
	}

	public boolean getHaveModule()
	{
		return haveModule;
	}

	/**
	 * Counts one second; CDeviceManager's timer calls it every second.
	 */
	public void addTestTime()
	{
		testTime++;
	}

	public void addBatDischargeTime()
	{
		batDischargeTime++;
	}

	public String getLine()
	{
		return getPi();
	}

	public boolean parse(String line)
	{
		return true;
	}
}
