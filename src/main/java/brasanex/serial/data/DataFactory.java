package brasanex.serial.data;

import brasanex.serial.IofileData;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.ac.rmi.RMICenterClient;
import brasanex.serial.ac.rmi.RMICenterFactory;
import brasanex.serial.imp.CDataBuffer;
import brasanex.serial.protocol.Protocol;
import brasanex.ups.CAddress;

/**
 * Holds the program's one data center and makes the data objects of each protocol.
 */
public class DataFactory
{
	private static DataCenter dataCenter;

	/**
	 * The data center, a local one unless getDataCenter(RMICenterFactory) made a remote one first.
	 */
	public static synchronized DataCenter getDataCenter()
	{
		return getDataCenter(null);
	}

	/**
	 * The first call decides: with a factory, the data center on the server it looks up; without,
	 * the local one that the config file fills.
	 */
	public static synchronized DataCenter getDataCenter(RMICenterFactory factory)
	{
		if(dataCenter == null)
		{
			if(factory != null)
			{
				dataCenter = new RMICenterClient(factory);
			}
			else
			{
				dataCenter = new LocalDataCenter();
			}
		}
		return dataCenter;
	}

	public static IofileData createGenData(CAddress addr, Protocol protocol)
	{
		if(Protocol.PI_AC.equals(protocol.getPi()))
		{
			return new AcGenData();
		}
		return new CDataBuffer();
	}

	public static IofileData createModelData(CAddress addr, Protocol protocol)
	{
		if(Protocol.PI_AC.equals(protocol.getPi()))
		{
			return new AcModelData();
		}
		return new CDataBuffer();
	}
}
