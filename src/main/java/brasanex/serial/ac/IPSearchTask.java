/*
 * Runs as a background loop. About every 3 seconds it pushes queued set commands to known ports
 * and handles one IP search request from the data center. Each pass runs processSetCmds and then
 * searchOne. An exception from either is printed, and the loop carries on. searchOne moves the
 * shared search record from requested (1) to searching (2) and writes it back so other readers see
 * the progress. It then probes the address on a new port wrapper and stores found (3) or not found
 * (4).
 */
package brasanex.serial.ac;

import java.util.ArrayList;

import brasanex.serial.CommEnumerator;
import brasanex.serial.CommMessage;
import brasanex.serial.CommPort;
import brasanex.serial.command.ComCommand;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.serial.data.IPSearchData;
import brasanex.serial.data.SetCommandData;
import brasanex.serial.imp.CCommEnumerator;
import brasanex.serial.imp.CommPortWrapper;
import brasanex.tool.Tool;

public class IPSearchTask implements Runnable {

	private CommEnumerator enum_;
	private DataCenter dataCenter;

	private long start;
	private long sleepMilli;
	
	public void run() {
		enum_=CCommEnumerator.getInstance();
		dataCenter=DataFactory.getDataCenter();
		
		while(true)
		{
			start=System.currentTimeMillis();
			try
			{
				processSetCmds();
				searchOne();
			} catch(Exception e)
			{
				e.printStackTrace();
			}
			// Sleeps only for what is left of the 3000 ms period. A pass that takes 2500 ms sleeps
			// 500 ms. A pass that takes more than 2990 ms starts the next one at once.
			sleepMilli=3000-(System.currentTimeMillis()-start);
			if(sleepMilli>10) Tool.sleep(sleepMilli);
		}
		
	}

	private void processSetCmds() {
		ArrayList ipPorts=dataCenter.getCommNames();
		String ipPort;
		ArrayList setCmds;
		SetCommandData setCmd;
		ComCommand cmd;
		CommPort commPort;
		for(int i=0;i<ipPorts.size();i++)
		{
			ipPort=(String)ipPorts.get(i);
			setCmds=dataCenter.getSetCommands(ipPort);
			// Names with no pending commands, or with no known port, are skipped. Commands are
			// sent as they are and are not removed from the data center here.
			if(setCmds==null||setCmds.size()<=0) continue;
			
			commPort=enum_.getCommPort(ipPort);
			if(commPort==null) continue;
			
			for(int j=0;j<setCmds.size();j++)
			{
				setCmd=(SetCommandData)setCmds.get(j);
				cmd=setCmd.getCommand();
				if(cmd==null) continue;
				commPort.sendCommand(cmd);
			}
		}
	}

	private void searchOne() {
		IPSearchData search=(IPSearchData)dataCenter.readSearchData();
		System.out.println("start Search,"+search);
		// status: 1 requested, 2 searching, 3 found, 4 not found
		if(search.getStatus()==1)
		{
			search.setStatus(2);
			dataCenter.writeSearchData(search);
			
			String ip=search.getIp();
			// Drops any existing port for this IP before probing it with a fresh wrapper.
			enum_.removeCommPort(ip);
			
			CommMessage commMes=new CommMessage(ip);
			// The search's port number goes into the baudrate field and is also passed to search.
			commMes.setBaudrate(search.getPort());
			commMes.setCommtype(4);

			CommPort port=new CommPortWrapper(commMes);
			boolean searchok=port.search(0, search.getPort());
			System.out.println("search result="+searchok);
			if(searchok)
			{
				search.setStatus(3);
			} else
			{
				search.setStatus(4);
			}
			System.out.println("end Search,"+search);
			dataCenter.writeSearchData(search);
		}
	}
}
