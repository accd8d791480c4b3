/*
 * Keeps an in-memory registry of configured ports, either serial names or IP entries, each mapped
 * to a private CommItem. Each item holds that port's device addresses, their model and general
 * data objects, and a queue of pending set commands. ConfigFile saves and loads the registry, and
 * read and write pass this whole object to it. Two flags tell callers what changed, commChanged
 * for the port list and a per-item deviceChanged for its addresses, and callers read and reset
 * them. Address-based methods route by addr.getComm() to the matching item and do nothing, or
 * return false or null, when that port is unknown.
 */
package brasanex.serial.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brasanex.serial.CommMessage;
import brasanex.serial.Iofile;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.ac.rmi.RMICenter;
import brasanex.ups.CAddress;

/**
 * 管理配置文件里串口或IP的信息。
 * */
public class LocalDataCenter implements DataCenter, RMICenter
{

    /**
     * Set when a port is added or removed, and stays true until resetCommChanged is called.
     */
    private boolean commChanged;

    // remember comm names and their items
    private ArrayList names = new ArrayList();
    /**
     * Keyed by port name, and each key also appears in names in the order it was added; add,
     * remove and clear each update both so they stay in step.
     */
    private Map comms = new HashMap();
    private ConfigFile conf = new ConfigFile();
    /**
     * Volatile, so an object swapped in by writeSearchData is seen by other threads calling
     * readSearchData without a lock.
     */
    private volatile IPSearchData searchData = new IPSearchData();

    /**
     * Hands this whole center to ConfigFile, so every port, address and data object is saved in
     * one call; CommItem.writeModelData also calls this.
     */
    public void write() throws IOException
    {
        conf.write(this);
    }

    /**
     * Fills this center from the configuration file through ConfigFile; IO failures propagate to
     * the caller.
     */
    public void read() throws IOException
    {
        conf.read(this);
    }

    /**
     * A null message is ignored. A name that is already present is left untouched, so the first
     * CommMessage registered under a name is kept and commChanged is set only for a real addition.
     */
    public void addCommMes(CommMessage commMes)
    {
        if(commMes == null)
        {
            return;
        }

        String commName = commMes.getComm();
        if(comms.get(commName) == null)
        {
            comms.put(commName, new CommItem(commMes));
            names.add(commName);
            commChanged = true;
        }

    }

    /**
     * Only the name is used, so any CommMessage with the same comm removes the entry together with
     * all its addresses and data. commChanged is set even when the name was not present.
     */
    public void removeCommMes(CommMessage commMes)
    {
        if(commMes == null)
        {
            return;
        }

        String commName = commMes.getComm();
        comms.remove(commName);
        names.remove(commName);
        commChanged = true;
    }

    public boolean getCommChanged()
    {
        return commChanged;
    }

    public void resetCommChanged()
    {
        commChanged = false;
    }

    /**
     * An unknown port reports false instead of failing.
     */
    public boolean getDeviceChanged(String commName)
    {
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return false;
        }

        return item.getDeviceChanged();
    }

    public void resetDeviceChanged(String commName)
    {
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return;
        }

        item.resetDeviceChanged();
    }

    /**
     * Returns false for a null address or an unknown port. Otherwise the item decides, and it also
     * returns false when both data objects are null.
     */
    public boolean addAddr(CAddress addr, Iofile modelData, Iofile genData)
    {
        if(addr == null)
        {
            return false;
        }

        String commName = addr.getComm();
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return false;
        }

        return item.addAddr(addr, modelData, genData);
    }

    /**
     * The single data object goes into the model map when model is true, and into the general-data
     * map otherwise.
     */
    public boolean addAddrByData(CAddress addr, Iofile data, boolean model)
    {
        if(addr == null || data == null)
        {
            return false;
        }

        String commName = addr.getComm();
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return false;
        }

        return item.addAddrByData(addr, data, model);
    }

    public boolean removeAddr(CAddress addr)
    {
        System.out.println("---------removeAddr=" + addr);
        if(addr == null)
        {
            return false;
        }

        String commName = addr.getComm();
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return false;
        }

        // The item returns true whether or not the address was actually stored.
        return item.removeAddr(addr);
    }

    /**
     * Empties the port's addresses and data, but the port itself stays registered.
     */
    public void removeAddrs(String commName)
    {
        if(commName == null)
        {
            return;
        }

        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return;
        }

        item.removeAddrs();
    }

    /**
     * Drops every port together with its addresses, data and queued commands.
     */
    public void clear()
    {
        comms.clear();
        names.clear();
    }

    /**
     * Returns the live list rather than a copy, so a caller holding it sees later additions and
     * removals.
     */
    public ArrayList getCommNames()
    {
        return names;
    }

    public CommMessage getCommMes(String commName)
    {
        if(commName == null)
        {
            return null;
        }

        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return null;
        }

        return item.getCommMes();
    }

    public ArrayList getAddrs(String commName)
    {
        if(commName == null)
        {
            return null;
        }

        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return null;
        }

        // This is also the item's own live list.
        return item.getAddrs();

    }

    public Object getModelData(CAddress addr)
    {
        if(addr == null)
        {
            return null;
        }

        CommItem item = (CommItem)comms.get(addr.getComm());
        if(item == null)
        {
            return null;
        }

        return item.getModelData(addr);
    }

    public Object getGenData(CAddress addr)
    {
        if(addr == null)
        {
            return null;
        }

        CommItem item = (CommItem)comms.get(addr.getComm());
        if(item == null)
        {
            return null;
        }

        return item.getGenData(addr);
    }

    /**
     * The item may save the whole configuration when the model data changes; see
     * CommItem.writeModelData.
     */
    public void writeModelData(CAddress addr, Iofile modelData)
    {
        if(addr == null)
        {
            return;
        }

        CommItem item = (CommItem)comms.get(addr.getComm());
        if(item == null)
        {
            return;
        }

        item.writeModelData(addr, modelData);
    }

    public void writeGenData(CAddress addr, Iofile genData)
    {
        if(addr == null)
        {
            return;
        }

        CommItem item = (CommItem)comms.get(addr.getComm());
        if(item == null)
        {
            return;
        }

        item.writeGenData(addr, genData);
    }

    /**
     * setCmd and its address must be non-null. A command for an unknown port is dropped without
     * notice.
     */
    public void addSetCommand(SetCommandData setCmd)
    {
        CAddress addr = setCmd.getAddr();
        CommItem item = (CommItem)comms.get(addr.getComm());
        if(item == null)
        {
            return;
        }

        item.addSetCmd(setCmd);
    }

    /**
     * Drains the port's queue, returning the pending commands and emptying it. Returns null when
     * nothing is queued or the port is unknown.
     */
    public ArrayList getSetCommands(String commName)
    {
        CommItem item = (CommItem)comms.get(commName);
        if(item == null)
        {
            return null;
        }

        return item.getAndClearSetCmds();
    }

    public Object readSearchData()
    {
        return searchData;
    }

    public void writeSearchData(Object searchData)
    {
        // Any object that is not an IPSearchData throws ClassCastException here.
        this.searchData = (IPSearchData)searchData;
    }

    //////////////////////////////////////////////////////
    // inner class
    //////////////////////////////////////////////////////

    private class CommItem
    {
        /**
         * Set when addresses are added or removed, and cleared through the outer
         * resetDeviceChanged.
         */
        private boolean deviceChanged;
        private CommMessage commMes;

        private ArrayList addrs = new ArrayList();
        /**
         * models and datas are keyed by CAddress, and addrs.contains also relies on
         * CAddress.equals, so lookups depend on how addresses compare.
         */
        private Map models = new HashMap();
        private Map datas = new HashMap();
        /**
         * Only addSetCmd and getAndClearSetCmds touch this list, and both synchronize on the item.
         */
        private ArrayList setCmds = new ArrayList(10);

        public CommItem(CommMessage commMes)
        {
            this.commMes = commMes;
        }

        public CommMessage getCommMes()
        {
            return commMes;
        }

        public boolean getDeviceChanged()
        {
            return deviceChanged;
        }

        public void resetDeviceChanged()
        {
            deviceChanged = false;
        }

        public synchronized void addSetCmd(SetCommandData setCmd)
        {
            if(setCmd != null)
            {
                setCmds.add(setCmd);
            }

        }

        public synchronized ArrayList getAndClearSetCmds()
        {
            ArrayList temp = null;
            if(setCmds.size() > 0)
            {
                // The copy lets the caller keep the commands while the queue starts empty again.
                // Nothing queued yields null rather than an empty list.
                temp = (ArrayList)setCmds.clone();
                setCmds.clear();
            }

            return temp;
        }

        /**
         * Re-adding a known address replaces only the data objects that are non-null, and
         * deviceChanged is set only for a new address. Example: an address stored with model M1,
         * passed again as (addr, null, G), keeps M1, stores G, returns true and leaves
         * deviceChanged as it was.
         */
        public boolean addAddr(CAddress addr, Iofile modelData, Iofile genData)
        {
            if(addr == null)
            {
                return false;
            }

            // add modelData and genData or not
            if((modelData == null) && (genData == null))
            {
                return false;
            }

            // address
            if(!addrs.contains(addr))
            {
                addrs.add(addr);
                deviceChanged = true;
            }

            // model;
            if(modelData != null)
            {
                models.put(addr, modelData);
            }

            // data;
            if(genData != null)
            {
                datas.put(addr, genData);
            }

            return true;
        }

        public boolean addAddrByData(CAddress addr, Iofile data, boolean model)
        {
            if(addr == null)
            {
                return false;
            }

            // add modelData and genData or not
            if(data == null)
            {
                return false;
            }

            // address
            if(!addrs.contains(addr))
            {
                addrs.add(addr);
                deviceChanged = true;
            }

            // model;
            if(model)
            {
                models.put(addr, data);
            }
            else
            {
                datas.put(addr, data);
            }

            return true;
        }

        /**
         * Always sets deviceChanged and returns true, even when the address was absent.
         */
        public boolean removeAddr(CAddress addr)
        {
            addrs.remove(addr);
            models.remove(addr);
            datas.remove(addr);
            deviceChanged = true;

            return true;
        }

        public void removeAddrs()
        {
            addrs.clear();
            models.clear();
            datas.clear();
            deviceChanged = true;
        }

        public ArrayList getAddrs()
        {
            return addrs;
        }

        public Object getModelData(CAddress addr)
        {
            return models.get(addr);
        }

        public Object getGenData(CAddress addr)
        {
            return datas.get(addr);
        }

        /**
         * Replaces the stored model data, then saves the whole configuration only when the
         * previous value was an AcModelData that equalModelData says differs. The first write for
         * an address (old is null) and non-AC data never trigger a save.
         */
        public void writeModelData(CAddress addr, Iofile modelData)
        {
            Object old = models.get(addr);
            models.put(addr, modelData);

            // save the config when the model data has changed
            if(old instanceof AcModelData)
            {
                if(!(((AcModelData)old).equalModelData((AcModelData)modelData)))
                {
                    try
                    {
                        // This is the outer LocalDataCenter.write, so every port is saved. A
                        // failure is printed and not rethrown.
                        write();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        }

        public void writeGenData(CAddress addr, Iofile data)
        {
            datas.put(addr, data);
        }
    }
}
