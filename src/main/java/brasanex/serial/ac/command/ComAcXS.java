/*
 * Handles the reply to the command built with "XS": a 26-character, six-field reply fills the
 * AcModelData for this address. The last field, a switch count, decides how many ComAcQ8 commands
 * are queued to the same address on this command's port before received is set.
 */
package brasanex.serial.ac.command;

import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.command.ComCommand;
import brasanex.serial.command.GetCommand;
import brasanex.serial.command.SantCommand;
import brasanex.serial.imp.CDataBuffer;
import brasanex.ups.CAddress;

public class ComAcXS extends GetCommand {

	public ComAcXS() {
		super("XS", 29);
	}
	
	/*
	 * 输出电压，电流相数
	 */
	public void processValue(CDataBuffer deviceData, String value)
			throws NumberFormatException {
		value = generalTrimCmc(value);
		if(value.length() != 26){
			return;
		}
		String[] words = value.split(" ");
		if(words.length != 6){
			return ;
		}
		CAddress addr = this.getAddress();
		AcModelData devData = AcDataBuffer.instance().getModelData(addr);
		if(devData != null){
			// The first three words are parsed with radix 10 and the last three with the
			// one-argument parseInt.
			devData.setZerocur(SantCommand.parseInt(words[0], 10));
			devData.setOddvolt(SantCommand.parseInt(words[1], 10));
			devData.setWarntemp(SantCommand.parseInt(words[2], 10));

			devData.setVoltnum(SantCommand.parseInt(words[3]));
			devData.setCurrentnum(SantCommand.parseInt(words[4]));
			int switchNum = SantCommand.parseInt(words[5]);
			devData.setSwitchnum(switchNum);
			//发送所有开关状态命令
			if(switchNum >= 1 && switchNum <= 4){
				// Each switch accounts for 21 indexes: a count of 2 sends 42 commands numbered
				// "01" to "42", zero-padded below 10; a count outside 1 to 4 sends none.
				int tolNum = 21 * switchNum;
				for(int i = 1; i <= tolNum; i++){
					String str;
					if(i <= 9){
						str = new StringBuffer("0").append(i).toString();
					}else{
						str = String.valueOf(i);
					}
					ComCommand command = new ComAcQ8(str);
					command.setAddress(addr);
					this.commPort.sendCommand(command);
				}
			}
			received = true;
		}
	}

}
