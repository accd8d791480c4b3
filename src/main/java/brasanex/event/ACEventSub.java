package brasanex.event;

/**
 * An event of each branch, 1 to BRANCHES: branch n has the bit n - 1 places above the first.
 */
public class ACEventSub extends ACEventItem
{
	public static final int BRANCHES = 84;

	public ACEventSub(int event, int firstBitIndex)
	{
		super(event, firstBitIndex);
	}

	public int getBitIndex(int index)
	{
		return super.getBitIndex(0) + index - 1;
	}
}
