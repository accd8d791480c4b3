/*
 * Remote interface used over Java RMI. It registers comm connections, keeps device addresses for
 * each comm name with their model and general data, holds search data and set commands, and offers
 * write and read. Every method may throw RemoteException, and arguments and results must be
 * serializable or remote to cross the link.
 */
package brasanex.serial.ac.rmi;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

import brasanex.serial.CommMessage;
import brasanex.serial.Iofile;
import brasanex.serial.data.SetCommandData;
import brasanex.ups.CAddress;

public interface RMICenter extends Remote{
	/**
	 * 增加通信链接
	 * @param mes 链接数据
	 * @throws RemoteException
	 */
	public void addCommMes(CommMessage mes) throws RemoteException;
	/**
	 * 删除通信链接
	 * @param mes
	 * @throws RemoteException
	 */
	public void removeCommMes(CommMessage mes)throws RemoteException;
	/**
	 * addAddr takes the model data and general data for the address together; addAddrByData takes
	 * one Iofile and a send flag whose effect is not defined here.
	 */
	public boolean addAddr(CAddress addr, Iofile modelData, Iofile genData) throws RemoteException;
	public boolean addAddrByData(CAddress addr, Iofile data, boolean send) throws RemoteException;
	public boolean removeAddr(CAddress addr) throws RemoteException;
	public void removeAddrs(String commName) throws RemoteException;
	public void clear() throws RemoteException;
	
	/**
	 * 获取所有已连接的端口名
	 * @return
	 * @throws RemoteException
	 */
	public ArrayList getCommNames() throws RemoteException;
	public CommMessage getCommMes(String commName) throws RemoteException;
	public ArrayList getAddrs(String commName) throws RemoteException;
	/**
	 * The data getters return Object, so callers must cast the result to the data type they
	 * expect.
	 */
	public Object getModelData(CAddress addr) throws RemoteException;
	public Object getGenData(CAddress addr) throws RemoteException;
	public void writeModelData(CAddress addr, Iofile data)throws RemoteException;
	public void writeGenData(CAddress addr, Iofile data)throws RemoteException;
	public Object readSearchData() throws RemoteException;
	public void writeSearchData(Object data) throws RemoteException;
	public void addSetCommand(SetCommandData command) throws RemoteException;
	public ArrayList getSetCommands(String commName) throws RemoteException;
	

	/**
	 * Only write and read also declare IOException.
	 */
	public void write() throws RemoteException, IOException;
	
	public void read() throws RemoteException, IOException;
}
