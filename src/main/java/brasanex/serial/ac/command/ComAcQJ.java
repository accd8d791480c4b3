/*
 * Handles the QJ reply. Six space-separated fields fill the r, s and t invib voltages and the r, s
 * and t inthdv values of the cached general data, each parsed with 10.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQJ extends GetCommand {
	public ComAcQJ()
	{
		super("QJ",37);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		// 35 characters fits six 5-character fields plus five spaces (30+5).
		if(value.length()!=35) return;
		
		String[] ss=value.split(" ");
		if(ss.length!=6) return;
				
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			devData.setInvibvoltr(SantCommand.parseInt(ss[0],10));
			devData.setInvibvolts(SantCommand.parseInt(ss[1],10));
			devData.setInvibvoltt(SantCommand.parseInt(ss[2],10));
			devData.setInthdvr(SantCommand.parseInt(ss[3],10));
			devData.setInthdvs(SantCommand.parseInt(ss[4],10));
			devData.setInthdvt(SantCommand.parseInt(ss[5],10));

			received=true;
		}
	}

}
