/*
 * Handles the QK reply. Two space-separated fields set the battery and environment temperatures of
 * the cached general data, each parsed with 10.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQK extends GetCommand {
	public ComAcQK()
	{
		super("QK",13);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		// 11 characters fits two 5-character fields plus one space.
		if(value.length()!=11) return;
		
		String[] ss=value.split(" ");
		if(ss.length!=2) return;
				
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			devData.setBattemp(SantCommand.parseInt(ss[0],10));
			devData.setEnvtemp(SantCommand.parseInt(ss[1],10));

			received=true;
		}
	}

}
