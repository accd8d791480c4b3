package brasanex.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The AC unit's events and their bits in a QG reply, 0 to 399: the plain events first, then 84
 * bits for each per-branch event.
 */
public class ACEventMap implements ConstTrap
{
	private static Map events = new LinkedHashMap();

	static
	{
		add(new ACEventItem(ID_acInVoltHigh, 0));
		add(new ACEventItem(ID_acInVoltLow, 1));
		add(new ACEventItem(ID_acInCurHigh, 2));
		add(new ACEventItem(ID_acOverTemp, 3));
		add(new ACEventSub(ID_acSpurOpen, 16));
		add(new ACEventSub(ID_acSpurCurHigh, 16 + ACEventSub.BRANCHES));
	}

	private static void add(ACEventItem item)
	{
		events.put(Integer.valueOf(item.getEvent()), item);
	}

	/**
	 * The event ids, in the order of their bits.
	 */
	public static Set getEvents()
	{
		return events.keySet();
	}

	public static ACEventItem getEventItem(Integer event)
	{
		return (ACEventItem)events.get(event);
	}

	/**
	 * The bit of the event (of branch index, for a per-branch event); -1 for an unknown event.
	 */
	public static int getBitIndex(Integer event, int index)
	{
		ACEventItem item = getEventItem(event);
		if(item == null)
		{
			return -1;
		}
		return item.getBitIndex(index);
	}
}
