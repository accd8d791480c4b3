/*
 * Holds one event's label; SnmpTrap makes one for each event id it knows.
 */
package brasanex.event;

public class TrapItem
{
	private String label;

	public TrapItem(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}
}
