/*
 * Keeps one shared buffer that caches general and model data per address when the data center is
 * remote. Command parsers fill one object per address, and the buffer writes it back once. A cycle
 * calls getData first; on first use, that call decides whether the data center is an
 * RMICenterClient. Parsers then use getGenData and getModelData, and submitData pushes both
 * objects back. With a local data center, getData and submitData do nothing, and the getters read
 * straight from the data center.
 */
package brasanex.serial.ac.command;

import java.util.HashMap;
import java.util.Map;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.ac.rmi.RMICenterClient;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.ups.CAddress;

public class AcDataBuffer {
	private DataCenter dataCenter;
	private boolean remoteData;

	/**
	 * Keys are CAddress values, so lookups depend on CAddress equals and hashCode. Entries are
	 * added but never removed in this class.
	 */
	private Map map=new HashMap();
	
	private static AcDataBuffer data=new AcDataBuffer();
	private AcDataBuffer()
	{
	}
	
	public static AcDataBuffer instance()
	{
		return data;
	}
	
	
	/**
	 * local: nothing to do
	 * remote get,add to map meanwhile
	 * @param addr
	 */
	public void getData(CAddress addr)
	{
		if(dataCenter==null)
		{
			init();
		}
		if(remoteData)
		{
			DataItem item=(DataItem)map.get(addr);
			// An address that is already cached is not fetched again, so later calls reuse the
			// same objects and any earlier edits to them.
			if(item!=null) return;
			
			item=new DataItem();
			map.put(addr, item);
			
			DataCenter dataCenter=DataFactory.getDataCenter();
			item.genData=(AcGenData) dataCenter.getGenData(addr);
			item.modelData=(AcModelData) dataCenter.getModelData(addr);
			// Missing remote data is replaced with empty objects, so parsers always have something
			// to fill.
			if(item.genData==null) item.genData=new AcGenData();
			if(item.modelData==null) item.modelData=new AcModelData();
		}				
	}
	
	private void init()
	{
		dataCenter=DataFactory.getDataCenter();
		if(dataCenter instanceof RMICenterClient)
		{
			remoteData=true;
		} else
		{
			remoteData=false;
		}		
	}
	
	/**
	 * local: nothing to do
	 * remote: write the buffered data back
	 * @param addr
	 */
	public void submitData(CAddress addr)
	{
		// Before the first getData call, remoteData is still false, so this does nothing.
		if(remoteData)
		{
			DataItem item=(DataItem)map.get(addr);
			if(item==null) return;
			
			DataCenter dataCenter=DataFactory.getDataCenter();
			dataCenter.writeGenData(addr, item.genData);
			dataCenter.writeModelData(addr, item.modelData);
		}
	}
	

	public AcGenData getGenData(CAddress addr)
	{
		// In remote mode, an address that was never loaded gives null, and the parsers then skip
		// the reply.
		if(remoteData)
		{
			DataItem item=(DataItem)map.get(addr);
			if(item!=null) return item.genData;
			else return null;
		} else
		{
			DataCenter dataCenter=DataFactory.getDataCenter();
			return (AcGenData) dataCenter.getGenData(addr);
		}		
	}

	public AcModelData getModelData(CAddress addr)
	{
		if(remoteData)
		{
			DataItem item=(DataItem)map.get(addr);
			if(item!=null) return item.modelData;
			else return null;
		} else
		{
			DataCenter dataCenter=DataFactory.getDataCenter();
			return (AcModelData) dataCenter.getModelData(addr);
		}		
	}
	
	
	private class DataItem
	{
		public AcGenData genData;
		public  AcModelData modelData;
	}
}
