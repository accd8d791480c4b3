/*
 * Handles the OF reply. A trimmed reply of exactly 30 characters is stored whole as the spur
 * status of the cached general data, and received is then set.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcOF extends GetCommand {
	public ComAcOF()
	{
		super("OF",32);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		if(value.length()!=30) return;
		
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			devData.setSpurStatus(value);
			received=true;
		}
	}

}
