package brasanex.shut.parser;

/**
 * One step of a usage path: a usage page and a usage on it.
 */
public class HIDNode {
	public int upage;
	public int usage;

	public HIDNode(int upage, int usage) {
		this.upage = upage;
		this.usage = usage;
	}

	public void reset() {
		upage = 0;
		usage = 0;
	}

	public boolean equals(Object obj) {
		if(!(obj instanceof HIDNode)) {
			return false;
		}
		HIDNode o = (HIDNode)obj;
		return upage == o.upage && usage == o.usage;
	}

	public int hashCode() {
		return (upage << 16) | usage;
	}

	public String toString() {
		return Integer.toHexString(upage) + ":" + Integer.toHexString(usage);
	}
}
