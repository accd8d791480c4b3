/*
 * Command-line check that loads the saved configuration into a fresh LocalDataCenter and prints
 * each port's addresses, adding model and input frequency when the general data is a CDataBuffer.
 */
package brasanex.serial.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

/**
 * test
 * 
 * */
public class TestCenter
{
	public static void main(String[] args)
	{
		LocalDataCenter dc = new LocalDataCenter();
		
		try
		{
			dc.read();
			logCenter(dc);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Accepts any DataCenter. A port with no address list prints a marker line instead of
	 * addresses.
	 */
	public static void logCenter(DataCenter dc)
	{
		ArrayList comms = dc.getCommNames();
		for (int i = 0; i < comms.size(); i++)
		{
			String commName = (String)comms.get(i);
			Collection addrs = dc.getAddrs(commName);
			if(addrs != null)
			{
				Iterator addrIt = addrs.iterator();
				while(addrIt.hasNext())
				{
					CAddress addr = (CAddress)addrIt.next();
					System.out.println("-----"+addr);
					// Model and frequency are printed only for a UPS's CDataBuffer; an AC unit's
					// data has neither.
					Object genData = dc.getGenData(addr);
					if (genData instanceof CDataBuffer)
					{
						CDataBuffer data = (CDataBuffer)genData;
						System.out.println("model="+data.getModel());
						System.out.println("inFreq=" +data.getInFreq());
					}
				}
			}else
			{
				System.out.println("!!!!!!!!!!!null addrs");
			}
		}
	}
}
