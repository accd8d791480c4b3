/*
 * Handles the QG reply. A trimmed reply of exactly 100 characters is stored unchanged as the
 * warning string of the cached general data. Any other length is ignored.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQG  extends GetCommand
{
	public ComAcQG()
	{
		super("QG",102);
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
		value=generalTrimCmc(value);
		if(value.length()!=100) return;
		
		CAddress addr=getAddress();
		AcGenData devData=AcDataBuffer.instance().getGenData(addr);
		if(devData!=null)
		{
			devData.setWarning(value);
			received=true;
		}
	}
}
