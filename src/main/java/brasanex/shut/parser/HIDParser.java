package brasanex.shut.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses a HID report descriptor into the HIDData items a caller looks for.
 */
public class HIDParser implements ConstParser {
	/**
	 * Each field of an Input, Output or Feature item that has a usage (its report, bit offset,
	 * size, ranges and unit) goes, through copyParsed, to the first item not yet parsed whose path
	 * is the field's: the usages of its collections and its own. Items that no field reaches stay
	 * unparsed. Returns the number of fields with a usage.
	 */
	public static int parse(byte[] desc, int len, HIDData[] items) {
		HIDPath path = new HIDPath();
		HIDData field = new HIDData();
		ArrayList usages = new ArrayList();
		Map offsets = new HashMap();
		int upage = 0;
		int reportSize = 0;
		int reportCount = 0;
		int fields = 0;

		int pos = 0;
		while(pos < len) {
			int prefix = desc[pos] & 0xFF;
			if(prefix == ITEM_LONG) {
				pos += 3 + (desc[pos + 1] & 0xFF);
				continue;
			}
			int size = (prefix & 3) == 3 ? 4 : (prefix & 3);
			long udata = 0;
			for(int i = 0; i < size && pos + 1 + i < len; i++) {
				udata |= (long)(desc[pos + 1 + i] & 0xFF) << (8 * i);
			}
			int sdata = size == 1 ? (byte)udata : (size == 2 ? (short)udata : (int)udata);
			pos += 1 + size;

			int tag = prefix & 0xFC;
			switch(tag) {
			case ITEM_UPAGE:
				upage = (int)udata;
				break;
			case ITEM_USAGE:
				// a 4-byte usage carries its own page
				usages.add(Long.valueOf(size == 4 ? udata : ((long)upage << 16) | udata));
				break;
			case ITEM_LOG_MIN:
				field.setLogMin(sdata);
				break;
			case ITEM_LOG_MAX:
				field.setLogMax(sdata);
				break;
			case ITEM_PHY_MIN:
				field.setPhyMin(sdata);
				break;
			case ITEM_PHY_MAX:
				field.setPhyMax(sdata);
				break;
			case ITEM_UNIT_EXP:
				// a 4-bit signed exponent: 0x0F is -1
				field.setUnitExp((byte)(udata >= 8 && udata <= 15 ? udata - 16 : sdata));
				break;
			case ITEM_UNIT:
				field.setUnit((int)udata);
				break;
			case ITEM_REP_SIZE:
				reportSize = (int)udata;
				break;
			case ITEM_REP_ID:
				field.setReportId((int)udata);
				break;
			case ITEM_REP_COUNT:
				reportCount = (int)udata;
				break;
			case ITEM_COLLECTION:
				long usage = usages.isEmpty() ? 0 : ((Long)usages.get(0)).longValue();
				path.pushNode((int)(usage >>> 16), (int)(usage & 0xFFFF));
				usages.clear();
				break;
			case ITEM_END_COLLECTION:
				path.popNode();
				usages.clear();
				break;
			case ITEM_INPUT:
			case ITEM_OUTPUT:
			case ITEM_FEATURE:
				// bit offsets count per report and per kind of report
				Integer key = Integer.valueOf((tag << 8) | field.getReportId());
				int offset = offsets.containsKey(key) ? ((Integer)offsets.get(key)).intValue() : 0;
				for(int i = 0; i < reportCount && !usages.isEmpty(); i++) {
					long u = ((Long)usages.get(Math.min(i, usages.size() - 1))).longValue();
					field.setType(tag);
					field.setAttribute((int)udata);
					field.setOffset(offset + i * reportSize);
					field.setSize(reportSize);
					path.pushNode((int)(u >>> 16), (int)(u & 0xFFFF));
					HIDData item = find(items, path);
					if(item != null) {
						item.copyParsed(field);
					}
					path.popNode();
					fields++;
				}
				offsets.put(key, Integer.valueOf(offset + reportCount * reportSize));
				usages.clear();
				break;
			default:
				break;
			}
		}
		return fields;
	}

	private static HIDData find(HIDData[] items, HIDPath path) {
		for(int i = 0; i < items.length; i++) {
			if(!items[i].getParsed() && items[i].getPath().equals(path)) {
				return items[i];
			}
		}
		return null;
	}
}
