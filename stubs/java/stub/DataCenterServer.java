// Stand-in for the monitoring server that hosts the data center: it exports a LocalDataCenter
// (with the config file of its brasanex.config setting) as RMICenter in an RMI registry on
// loopback, at the port of its argument (1099 when none is given), under the name RMICenter.
// Lines on its input write into that data center:
//   search <ip> <port>                   an IP search request (status 1)
//   set <comm> <cmcAddr> <index> <param> a set command (SantCtrlCmds index)
//   show                                 the search, the comms, units and their data
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.data.IPSearchData;
import brasanex.serial.data.LocalDataCenter;
import brasanex.serial.data.SetCommandData;
import brasanex.ups.CAddress;

public class DataCenterServer
{
	public static final String NAME = "RMICenter";

	private static Registry registry;
	private static LocalDataCenter center;

	/**
	 * Serves the data center and returns it; a missing config file is written empty first.
	 */
	public static LocalDataCenter start(int port) throws IOException
	{
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		center = new LocalDataCenter();
		try
		{
			center.read();
		}
		catch(IOException e)
		{
			center.write();
		}
		RMIServerSocketFactory loopback = new Loopback();
		registry = LocateRegistry.createRegistry(port, null, loopback);
		registry.rebind(NAME, UnicastRemoteObject.exportObject(center, 0, null, loopback));
		return center;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
		LocalDataCenter dc = start(port);
		System.out.println("data center at rmi://127.0.0.1:" + port + "/" + NAME);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null)
		{
			String[] words = line.trim().split("\\s+");
			if(words[0].equals("search") && words.length == 3)
			{
				IPSearchData search = new IPSearchData();
				search.setIp(words[1]);
				search.setPort(Integer.parseInt(words[2]));
				search.setStatus(1);
				dc.writeSearchData(search);
			}
			else if(words[0].equals("set") && words.length == 5)
			{
				dc.addSetCommand(new SetCommandData(new CAddress(words[1], words[2]),
					Integer.valueOf(words[3]), words[4]));
			}
			else if(words[0].equals("show"))
			{
				show(dc);
			}
		}
	}

	private static void show(LocalDataCenter dc)
	{
		System.out.println("search: " + dc.readSearchData());
		ArrayList names = dc.getCommNames();
		for(int i = 0; i < names.size(); i++)
		{
			System.out.println("comm " + dc.getCommMes((String)names.get(i)));
			ArrayList addrs = dc.getAddrs((String)names.get(i));
			for(int j = 0; j < addrs.size(); j++)
			{
				CAddress addr = (CAddress)addrs.get(j);
				Object gen = dc.getGenData(addr);
				Object model = dc.getModelData(addr);
				System.out.println("  unit " + addr);
				if(gen instanceof AcGenData)
				{
					AcGenData g = (AcGenData)gen;
					System.out.println("    connected=" + g.getConnected() + " involt=" + g.getInvoltr() + ","
						+ g.getInvolts() + "," + g.getInvoltt() + " infreq=" + g.getInfreq() + " spurs="
						+ g.getSpurSet().size() + " spurStatus=" + g.getSpurStatus());
				}
				if(model instanceof AcModelData)
				{
					System.out.println("    model=" + ((AcModelData)model).getLine());
				}
			}
		}
	}

	private static class Loopback implements RMIServerSocketFactory, Serializable
	{
		public ServerSocket createServerSocket(int port) throws IOException
		{
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}

		public boolean equals(Object obj)
		{
			return obj instanceof Loopback;
		}

		public int hashCode()
		{
			return 1;
		}
	}
}
