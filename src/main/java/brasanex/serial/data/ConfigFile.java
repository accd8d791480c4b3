package brasanex.serial.data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import brasanex.serial.CommMessage;
import brasanex.serial.Iofile;
import brasanex.serial.IofileData;
import brasanex.serial.protocol.Protocol;
import brasanex.tool.Strtool;
import brasanex.ups.CAddress;

/**
 * The config file: a text file at the path of the JVM setting brasanex.config (brasanex.cfg in the
 * working directory by default). One line a comm, then one line for each of its addresses, each
 * followed by the address's gen and model data lines:
 * <pre>
 * COMM=name,baudrate,commtype,protocol
 * ADDR=comm,cmcAddr,parallelAddr
 * GEN=&lt;the gen data's line, which starts with its protocol id&gt;
 * MODEL=&lt;the model data's line&gt;
 * </pre>
 */
public class ConfigFile
{
	public static String getPath()
	{
		return System.getProperty("brasanex.config", "brasanex.cfg");
	}

	/**
	 * A missing file throws FileNotFoundException.
	 */
	public synchronized void read(LocalDataCenter dc) throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader(getPath()));
		try
		{
			CAddress addr = null;
			Iofile modelData = null;
			String line;
			while((line = reader.readLine()) != null)
			{
				int pos = line.indexOf('=');
				if(pos < 0)
				{
					continue;
				}
				String key = line.substring(0, pos);
				String[] words = Strtool.split(line.substring(pos + 1), ",");
				if(key.equals("COMM") && words.length == 4)
				{
					CommMessage commMes = new CommMessage(words[0]);
					commMes.setBaudrate(Integer.parseInt(words[1]));
					commMes.setCommtype(Integer.parseInt(words[2]));
					commMes.setProtocol(Integer.parseInt(words[3]));
					dc.addCommMes(commMes);
				}
				else if(key.equals("ADDR") && words.length == 3)
				{
					addr = new CAddress(words[0], words[1]);
					addr.setParallelAddr(words[2]);
				}
				else if(key.equals("GEN") && addr != null)
				{
					// the gen line starts with the protocol id, which makes both data objects
					Protocol protocol = Protocol.getProtocol(words[0]);
					IofileData genData = DataFactory.createGenData(addr, protocol);
					genData.parse(line.substring(pos + 1));
					modelData = DataFactory.createModelData(addr, protocol);
					dc.addAddr(addr, modelData, genData);
				}
				else if(key.equals("MODEL") && modelData != null)
				{
					modelData.parse(line.substring(pos + 1));
				}
			}
		}
		finally
		{
			reader.close();
		}
	}

	public synchronized void write(LocalDataCenter dc) throws IOException
	{
		PrintWriter writer = new PrintWriter(new FileWriter(getPath()));
		try
		{
			ArrayList names = new ArrayList(dc.getCommNames());
			for(int i = 0; i < names.size(); i++)
			{
				String commName = (String)names.get(i);
				writer.println("COMM=" + dc.getCommMes(commName));
				ArrayList addrs = new ArrayList(dc.getAddrs(commName));
				for(int j = 0; j < addrs.size(); j++)
				{
					CAddress addr = (CAddress)addrs.get(j);
					Iofile genData = (Iofile)dc.getGenData(addr);
					Iofile modelData = (Iofile)dc.getModelData(addr);
					writer.println("ADDR=" + addr);
					if(genData != null)
					{
						writer.println("GEN=" + genData.getLine());
					}
					if(modelData != null)
					{
						writer.println("MODEL=" + modelData.getLine());
					}
				}
			}
		}
		finally
		{
			writer.close();
		}
	}
}
