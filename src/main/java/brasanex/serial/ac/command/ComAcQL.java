/*
 * Handles the reply to the command built with "QL" and expected length 37. It trims the reply,
 * checks that it is 35 characters holding six space-separated fields, and writes the six decimal
 * numbers into the AcGenData that AcDataBuffer holds for this command's address.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcQL extends GetCommand {
	public ComAcQL() {
		super("QL", 37);
	}	
	/*
	 * 解析QL回复：进线三相invibcur值及电流谐波值
	 */
	public void processValue(CDataBuffer deviceData, String value)
			throws NumberFormatException {
		value = generalTrimCmc(value);
		// A reply of any other length, or without exactly six words, is dropped and received stays
		// unset; received is also left unset when no AcGenData exists for the address.
		if(value.length() != 35){
			return;
		}
		String[] words = value.split(" ");
		if(words.length != 6){
			return ;
		}
		CAddress addr = this.getAddress();
		AcGenData devData = AcDataBuffer.instance().getGenData(addr);
		if(devData != null){
			devData.setInvibcurr(SantCommand.parseInt(words[0], 10));
			devData.setInvibcurs(SantCommand.parseInt(words[1], 10));
			devData.setInvibcurt(SantCommand.parseInt(words[2], 10));
			devData.setInthdir(SantCommand.parseInt(words[3], 10));
			devData.setInthdis(SantCommand.parseInt(words[4], 10));
			devData.setInthdit(SantCommand.parseInt(words[5], 10));
			received = true;
		}
	}

}
