package brasanex.serial.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brasanex.serial.ac.command.ComAcLR;
import brasanex.serial.ac.command.ComAcOF;
import brasanex.serial.ac.command.ComAcPsuedoGetData;
import brasanex.serial.ac.command.ComAcPsuedoSubmit;
import brasanex.serial.ac.command.ComAcQE;
import brasanex.serial.ac.command.ComAcQG;
import brasanex.serial.ac.command.ComAcQJ;
import brasanex.serial.ac.command.ComAcQK;
import brasanex.serial.ac.command.ComAcQL;
import brasanex.serial.ac.command.ComAcXS;

/**
 * A device protocol: the commands that read a device's model and its data, as prototypes. "18" is
 * the AC distribution unit; "00" is the default UPS protocol, whose commands this program does not
 * hold, so its lists are empty.
 */
public class Protocol
{
	public static final String PI_DEFAULT = "00";
	public static final String PI_AC = "18";

	private static Map protocols = new HashMap();

	private String pi;
	private ArrayList modelCmds = new ArrayList();
	private ArrayList dataCmds = new ArrayList();

	static
	{
		protocols.put(PI_DEFAULT, new Protocol(PI_DEFAULT));

		Protocol ac = new Protocol(PI_AC);
		ac.modelCmds.add(new ComAcPsuedoGetData());
		ac.modelCmds.add(new ComAcXS());
		ac.modelCmds.add(new ComAcLR());
		ac.modelCmds.add(new ComAcPsuedoSubmit());

		ac.dataCmds.add(new ComAcPsuedoGetData());
		ac.dataCmds.add(new ComAcQE());
		ac.dataCmds.add(new ComAcQG());
		ac.dataCmds.add(new ComAcQJ());
		ac.dataCmds.add(new ComAcQK());
		ac.dataCmds.add(new ComAcQL());
		ac.dataCmds.add(new ComAcOF());
		ac.dataCmds.add(new ComAcPsuedoSubmit());
		protocols.put(PI_AC, ac);
	}

	private Protocol(String pi)
	{
		this.pi = pi;
	}

	/**
	 * An unknown pi gives the default protocol.
	 */
	public static Protocol getProtocol(String pi)
	{
		Protocol protocol = (Protocol)protocols.get(pi);
		if(protocol == null)
		{
			protocol = (Protocol)protocols.get(PI_DEFAULT);
		}
		return protocol;
	}

	public String getPi()
	{
		return pi;
	}

	public ArrayList getModelCmds()
	{
		return modelCmds;
	}

	public ArrayList getDataCmds()
	{
		return dataCmds;
	}
}
