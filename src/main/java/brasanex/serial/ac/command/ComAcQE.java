/*
 * Handles the QE reply. After trimming, it must be 123 characters with 21 space-separated fields.
 * In order, they fill the r, s and t input voltages, frequency, r, s and t input currents and a
 * total current. They then fill four groups of phase r, s, t and total power values, and finally
 * the factor. These all go into the cached general data. received is set only when that data
 * exists.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQE extends GetCommand{
	public ComAcQE()
	{
		super("QE",125);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		// If either the length or the field count does not match, the reply is ignored and
		// received is not set by this call.
		if(value.length()!=123) return;
		
		String[] ss=value.split(" ");
		if(ss.length!=21) return;
				
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			devData.setInvoltr(SantCommand.parseInt(ss[0],10));
			devData.setInvolts(SantCommand.parseInt(ss[1],10));
			devData.setInvoltt(SantCommand.parseInt(ss[2],10));
			devData.setInfreq(SantCommand.parseInt(ss[3],10));
			devData.setIncurrentr(SantCommand.parseInt(ss[4],10));
			devData.setIncurrents(SantCommand.parseInt(ss[5],10));
			devData.setIncurrentt(SantCommand.parseInt(ss[6],10));
			devData.setTcurrent(SantCommand.parseInt(ss[7],10));

			devData.setOutpowr(SantCommand.parseInt(ss[8],10));
			devData.setOutpows(SantCommand.parseInt(ss[9],10));
			devData.setOutpowt(SantCommand.parseInt(ss[10],10));
			devData.setToutpow(SantCommand.parseInt(ss[11],10));

			devData.setPlexpowr(SantCommand.parseInt(ss[12],10));
			devData.setPlexpows(SantCommand.parseInt(ss[13],10));
			devData.setPlexpowt(SantCommand.parseInt(ss[14],10));
			devData.setTplexpow(SantCommand.parseInt(ss[15],10));

			devData.setActpowr(SantCommand.parseInt(ss[16],10));
			devData.setActpows(SantCommand.parseInt(ss[17],10));
			devData.setActpowt(SantCommand.parseInt(ss[18],10));
			devData.setTactpow(SantCommand.parseInt(ss[19],10));

			// The factor is the only field parsed with 100 instead of 10.
			devData.setFactor(SantCommand.parseInt(ss[20],100));

			received=true;
		}
	}

}
