package brasanex.shut.parser;

/**
 * The short items of a HID report descriptor: the prefix byte without its two size bits.
 */
public interface ConstParser {
	// main items; an HIDData's type is one of the first three
	public static final int ITEM_INPUT = 0x80;
	public static final int ITEM_OUTPUT = 0x90;
	public static final int ITEM_FEATURE = 0xB0;
	public static final int ITEM_COLLECTION = 0xA0;
	public static final int ITEM_END_COLLECTION = 0xC0;

	// global items
	public static final int ITEM_UPAGE = 0x04;
	public static final int ITEM_LOG_MIN = 0x14;
	public static final int ITEM_LOG_MAX = 0x24;
	public static final int ITEM_PHY_MIN = 0x34;
	public static final int ITEM_PHY_MAX = 0x44;
	public static final int ITEM_UNIT_EXP = 0x54;
	public static final int ITEM_UNIT = 0x64;
	public static final int ITEM_REP_SIZE = 0x74;
	public static final int ITEM_REP_ID = 0x84;
	public static final int ITEM_REP_COUNT = 0x94;

	// local items
	public static final int ITEM_USAGE = 0x08;

	public static final int ITEM_LONG = 0xFE;
}
