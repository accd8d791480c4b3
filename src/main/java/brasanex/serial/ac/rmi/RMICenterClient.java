/*
 * Adapts RMICenter to DataCenter: each method passes its arguments and result straight through,
 * and turns a RemoteException into IllegalStateException through fail, so callers handle no
 * checked remote errors. Only getGenData keeps state, a map of gen data by address guarded by this
 * object's lock. Only write and read let an IOException through unchanged.
 */
package brasanex.serial.ac.rmi;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brasanex.serial.CommMessage;
import brasanex.serial.Iofile;
import brasanex.serial.data.DataCenter;
import brasanex.ups.CAddress;

/**
 * The data center on the monitoring server: every call goes to its RMICenter. What is read is a
 * copy, so a change is seen there only when it is written back. A unit's gen data is read once and
 * that one object handed out after, so its device and its commands share it, as with a local data
 * center. A failed call throws IllegalStateException.
 */
public class RMICenterClient implements DataCenter {
	/**
	 * Looked up once, in the constructor, and used by every call after that.
	 */
	private RMICenter center;
	/**
	 * Keys are CAddress objects, so two addresses share an entry only when their equals and
	 * hashCode agree.
	 */
	private Map genDatas = new HashMap();

	public RMICenterClient(RMICenterFactory factory) {
		// Any lookup failure, not just a RemoteException, becomes IllegalStateException with its
		// cause kept, so no instance exists without a stub.
		try {
			center = factory.getCenter();
		} catch(Exception e) {
			throw new IllegalStateException("no data center: " + e, e);
		}
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw fail(e) and the
	 * compiler sees the method end there.
	 */
	private static IllegalStateException fail(RemoteException e) {
		return new IllegalStateException("data center call failed: " + e, e);
	}

	public void addCommMes(CommMessage commMes) {
		try {
			center.addCommMes(commMes);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public void removeCommMes(CommMessage commMes) {
		try {
			center.removeCommMes(commMes);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public boolean addAddr(CAddress addr, Iofile modelData, Iofile genData) {
		try {
			return center.addAddr(addr, modelData, genData);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public boolean removeAddr(CAddress addr) {
		try {
			return center.removeAddr(addr);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public void removeAddrs(String commName) {
		try {
			center.removeAddrs(commName);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public void clear() {
		try {
			center.clear();
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public ArrayList getCommNames() {
		try {
			return center.getCommNames();
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public CommMessage getCommMes(String commName) {
		try {
			return center.getCommMes(commName);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public ArrayList getAddrs(String commName) {
		try {
			return center.getAddrs(commName);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public Object getModelData(CAddress addr) {
		try {
			return center.getModelData(addr);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	/**
	 * Synchronized so two threads asking for the same uncached address get one object. A null
	 * reply is stored as null and so is fetched again on the next call.
	 */
	public synchronized Object getGenData(CAddress addr) {
		Object genData = genDatas.get(addr);
		if(genData == null) {
			try {
				genData = center.getGenData(addr);
			} catch(RemoteException e) {
				throw fail(e);
			}
			genDatas.put(addr, genData);
		}
		return genData;
	}

	public void writeModelData(CAddress addr, Iofile modelData) {
		try {
			center.writeModelData(addr, modelData);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	/**
	 * genData is sent as given; the cached object is left as it is, and getGenData keeps returning
	 * the object it first read.
	 */
	public void writeGenData(CAddress addr, Iofile genData) {
		try {
			center.writeGenData(addr, genData);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public Object readSearchData() {
		try {
			return center.readSearchData();
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public void writeSearchData(Object searchData) {
		try {
			center.writeSearchData(searchData);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	public ArrayList getSetCommands(String commName) {
		try {
			return center.getSetCommands(commName);
		} catch(RemoteException e) {
			throw fail(e);
		}
	}

	/**
	 * RemoteException is an IOException, so a failed call here reaches the caller as it is, not as
	 * IllegalStateException.
	 */
	public void write() throws IOException {
		center.write();
	}

	public void read() throws IOException {
		center.read();
	}
}
