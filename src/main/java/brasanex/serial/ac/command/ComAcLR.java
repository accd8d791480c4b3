/*
 * Handles the LR reply. After trimming, it must be 47 characters split into eight space-separated
 * fields. Each field is parsed with SantCommand.parseInt(...,10) into the inh, inl, spurh and
 * spurl volt and current fields of the cached model data. received is set only when that data
 * exists.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcLR extends GetCommand{
	public ComAcLR()
	{
		super("LR",49);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		// 47 characters fits eight 5-character fields plus seven spaces (40+7). Any other length
		// or field count drops the reply.
		if(value.length()!=47) return;
		
		String[] ss=value.split(" ");
		if(ss.length!=8) return;
				
		CAddress addr=getAddress();
		AcModelData devData=AcDataBuffer.instance().getModelData(addr);
		if(devData!=null)
		{
			devData.setInhvolt(SantCommand.parseInt(ss[0],10));
			devData.setInlvolt(SantCommand.parseInt(ss[1],10));
			devData.setInhcur(SantCommand.parseInt(ss[2],10));
			devData.setInlcur(SantCommand.parseInt(ss[3],10));

			devData.setSpurhvolt(SantCommand.parseInt(ss[4],10));
			devData.setSpurlvolt(SantCommand.parseInt(ss[5],10));
			devData.setSpurhcur(SantCommand.parseInt(ss[6],10));
			devData.setSpurlcur(SantCommand.parseInt(ss[7],10));

			received=true;
		}
	}

}
