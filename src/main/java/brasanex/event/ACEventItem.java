package brasanex.event;

/**
 * An AC unit's event and the position of its bit among the 400 of a QG reply.
 */
public class ACEventItem
{
	private int event;
	private int bitIndex;

	public ACEventItem(int event, int bitIndex)
	{
		this.event = event;
		this.bitIndex = bitIndex;
	}

	public int getEvent()
	{
		return event;
	}

	/**
	 * The index is that of a branch, for per-branch events only.
	 */
	public int getBitIndex(int index)
	{
		return bitIndex;
	}

	public String toString()
	{
		return new StringBuffer().append(SnmpTrap.getItem(Integer.valueOf(event)).getLabel())
			.append(",id=").append(event).append(",bit=").append(bitIndex).toString();
	}
}
