package brasanex.event;

public class TrapItem
{
	private int id;
	private String label;

	public TrapItem(int id, String label)
	{
		this.id = id;
		this.label = label;
	}

	public int getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}
}
