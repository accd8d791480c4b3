/*
 * Lists the names of the serial ports that javax.comm reports, skipping ports of any other type.
 */
package brasanex.serial.imp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;

public class CommPortTool
{
	/**
	 * The names of this system's serial ports.
	 */
	public static Collection enumerateComms()
	{
		ArrayList names = new ArrayList();
		Enumeration ids = CommPortIdentifier.getPortIdentifiers();
		while(ids.hasMoreElements())
		{
			CommPortIdentifier id = (CommPortIdentifier)ids.nextElement();
			// Only serial identifiers are kept; when none exist the list comes back empty, not
			// null.
			if(id.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{
				names.add(id.getName());
			}
		}
		return names;
	}
}
