/*
 * Declares the operations on the stored comms, their addresses and each address's data; callers
 * get the one instance from DataFactory.getDataCenter.
 */
package brasanex.serial.data;

import java.io.IOException;
import java.util.ArrayList;

import brasanex.serial.CommMessage;
import brasanex.serial.Iofile;
import brasanex.ups.CAddress;

/**
 * The comms, the devices on each and their data: kept here (LocalDataCenter) or on the monitoring
 * server (RMICenterClient).
 */
public interface DataCenter
{
	void addCommMes(CommMessage commMes);

	void removeCommMes(CommMessage commMes);

	boolean addAddr(CAddress addr, Iofile modelData, Iofile genData);

	boolean removeAddr(CAddress addr);

	void removeAddrs(String commName);

	void clear();

	ArrayList getCommNames();

	CommMessage getCommMes(String commName);

	ArrayList getAddrs(String commName);

	/**
	 * Returns Object, so callers cast the result; ConfigFile casts it to Iofile.
	 */
	Object getModelData(CAddress addr);

	Object getGenData(CAddress addr);

	void writeModelData(CAddress addr, Iofile modelData);

	void writeGenData(CAddress addr, Iofile genData);

	Object readSearchData();

	void writeSearchData(Object searchData);

	ArrayList getSetCommands(String commName);

	void write() throws IOException;

	void read() throws IOException;
}
