/*
 * Handles the Q8 reply for one spur. The trimmed reply must be 16 characters with four
 * space-separated fields: spur address, voltage, current and status. These update the matching
 * SpurItem in the cached general data, or a new item is created for them.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.SpurItem;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQ8 extends GetCommand{
	public ComAcQ8()
	{
		super("Q8",18);
	}
	
	public ComAcQ8(String param)
	{
		// The parameter is sent with a leading comma, so "01" goes out as ",01". setParam applies
		// the same rule.
		super("Q8",","+param,18);		
	}
	
	public void setParam(String param)
	{
		super.setParam(","+param);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value,1);
		if(value.length()!=16) return;
		
		String[] ss=value.split(" ");
		if(ss.length!=4) return;
				
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			String spurAddr=ss[0];
			SpurItem spurItem=devData.getSpurItem(spurAddr);
			boolean itemNew=false;
			if(spurItem==null)
			{
				spurItem=new SpurItem(spurAddr);
				itemNew=true;
			}
			
			spurItem.setVolt(SantCommand.parseInt(ss[1],10));
			spurItem.setCurrent(SantCommand.parseInt(ss[2],10));
			spurItem.setStatus(SantCommand.parseInt(ss[3]));

			// A new item is stored only after its fields are set. An existing item is changed in
			// place.
			if(itemNew) devData.putSpurItem(spurItem);			
			received=true;
		}
	}

}
