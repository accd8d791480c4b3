/*
 * Labels event ids: a static block fills a map from each id to a TrapItem once, and lookups only
 * read it.
 */
package brasanex.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The label of each event id.
 */
public class SnmpTrap implements ConstTrap
{
	private static Map items = new HashMap();

	static
	{
		add(ID_ushaTestOver, "ushaTestOver");
		add(ID_acInVoltHigh, "acInVoltHigh");
		add(ID_acInVoltLow, "acInVoltLow");
		add(ID_acInCurHigh, "acInCurHigh");
		add(ID_acOverTemp, "acOverTemp");
		add(ID_acSpurOpen, "acSpurOpen");
		// An id of ConstTrap left out here has no item, and ACEventItem.toString calls getLabel on
		// that null.
		add(ID_acSpurCurHigh, "acSpurCurHigh");
	}

	private static void add(int id, String label)
	{
		items.put(Integer.valueOf(id), new TrapItem(label));
	}

	/**
	 * Null for an id with no label.
	 */
	public static TrapItem getItem(Integer id)
	{
		return (TrapItem)items.get(id);
	}
}
