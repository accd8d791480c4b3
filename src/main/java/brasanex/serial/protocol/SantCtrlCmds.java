package brasanex.serial.protocol;

import java.util.HashMap;
import java.util.Map;

import brasanex.serial.ac.command.ComAcSetBase;
import brasanex.serial.command.ComCommand;

/**
 * The AC unit's set commands, by index, for the settings that XS and LR read back. The parameter
 * is the new value as the unit writes it, e.g. "045.0".
 */
public class SantCtrlCmds
{
	private static Map cmds = new HashMap();

	static
	{
		String[] names = {"WT", "IH", "IL", "IA", "IB", "SH", "SL", "SA", "SB"};
		for(int i = 0; i < names.length; i++)
		{
			// the reply is "(ACK\r" or "(NAK\r"
			cmds.put(Integer.valueOf(i + 1), new ComAcSetBase(names[i], 5));
		}
	}

	/**
	 * The prototype for the index, or null; callers clone it before use.
	 */
	public static ComCommand getCmd(Integer index)
	{
		return (ComCommand)cmds.get(index);
	}
}
