package brasanex.serial.command;

import brasanex.serial.imp.CDataBuffer;

/**
 * A query whose reply processValue parses into the device's data; processValue sets received when
 * the reply fits.
 */
public abstract class GetCommand extends SantCommand
{
	public GetCommand(String command, int repLength)
	{
		super(command, repLength);
	}

	public GetCommand(String command, String param, int repLength)
	{
		super(command, param, repLength);
	}

	/**
	 * The AC unit's commands keep their data in AcDataBuffer, so no UPS buffer is handed on; this
	 * program holds no UPS commands. A reply that does not parse is not received.
	 */
	public void processReply(String reply)
	{
		try
		{
			processValue(null, reply);
		}
		catch(NumberFormatException e)
		{
			received = false;
		}
	}

	public abstract void processValue(CDataBuffer deviceData, String value) throws NumberFormatException;

	public String generalTrimCmc(String value)
	{
		return generalTrimCmc(value, 1);
	}

	/**
	 * Drops the first count characters (the reply's "(") and the trailing CR and blanks.
	 */
	public String generalTrimCmc(String value, int count)
	{
		if(value.length() < count)
		{
			return "";
		}
		int end = value.length();
		while(end > count && (value.charAt(end - 1) == '\r' || value.charAt(end - 1) == ' '))
		{
			end--;
		}
		return value.substring(count, end);
	}
}
