/*
 * Sends nothing. Its send step makes AcDataBuffer load this address's data, and it always reports
 * received, so it never waits for a reply.
 */
package brasanex.serial.ac.command;

import brasanex.serial.CommPort;
import brasanex.serial.command.GetCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcPsuedoGetData extends GetCommand{
	public ComAcPsuedoGetData()
	{
		super("",0);
	}
	
	public void sendCommand(CommPort commPort)
	{
		CAddress addr=getAddress();
		AcDataBuffer.instance().getData(addr);
	}

	public boolean isReceived()
	{
		return true;
	}
	
	public void processValue(CDataBuffer deviceData,String value) throws NumberFormatException
	{
	}

}
