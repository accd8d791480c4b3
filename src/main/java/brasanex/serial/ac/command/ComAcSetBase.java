/*
 * Base for commands whose reply is only an acknowledgement: processValue marks the command
 * received when the trimmed reply is ACK or NAK.
 */
package brasanex.serial.ac.command;

import brasanex.serial.command.GetCommand;
import brasanex.serial.imp.CDataBuffer;

public class ComAcSetBase extends GetCommand {
	public static final String SETCOMMAND_ACK = "ACK";
	public static final String SETCOMMAND_NAK = "NAK";
	
	public ComAcSetBase(String command, int repLength) {
		super(command, repLength);
	}
	
	public ComAcSetBase(String command, String param, int repLength){
		super(command, param, repLength);
	}

	@Override
	public void processValue(CDataBuffer deviceData, String value)
			throws NumberFormatException {
		if(value == null){
			return;
		}
		value = generalTrimCmc(value);
		// NAK also sets received, so the flag only shows that an answer came; any other reply, or
		// null, leaves received unchanged.
		if(SETCOMMAND_ACK.equals(value)){
			received = true;
		}else if(SETCOMMAND_NAK.equals(value)){
			received = true;
		}	
	}

}
