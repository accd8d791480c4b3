/*
 * Reads event flags from a 100-character hex string holding 400 bits. eventHappened asks
 * ACEventMap for the bit position of an event and branch index, then tests that bit. main prints
 * the result for every event over a repeating sample string.
 */
package brasanex.serial.ac.command;

import java.util.Iterator;
import java.util.Set;

import brasanex.event.ACEventItem;
import brasanex.event.ACEventMap;
import brasanex.event.ACEventSub;

/*
 * 读取事件解析对象
 */
public class ParserQG {
	private static final int MAX_INDEX = 399;

	/**
	 * Kept upper-cased so that hex letters decode; it stays null when the constructor gets null.
	 */
	private String value;

	public ParserQG(String value) {
		if(value != null){
			this.value = value.toUpperCase();
		}
	}

	public void setValue(String value) {
		if(value != null){
			this.value = value.toUpperCase();
		}
		else{
			this.value = null;
		}
	}

	/**
	 * 判断事件号为event的事件是否已发生
	 * @param event 事件名称
	 * @return true表示事件已发生
	 */
	public boolean eventHappened(Integer event){
		// Uses index 0, as main does for events that are not ACEventSub.
		return this.eventHappened(event, 0);
	}
	
	/**
	 * 判断事件名称为event编号为index的事件是否已发生
	 * @param event 事件名称
	 * @param index 事件编号
	 * @return true表示事件已发生
	 */
	public boolean eventHappened(Integer event, int index){
		// A null value or any other length reads as not happened rather than failing.
		if(value == null || value.length() != 100){
			return false;
		}
		int bitPos = ACEventMap.getBitIndex(event, index);
		// Same layout as ParserOF: bitPos 0 is bit 0 of character 99, and bitPos 5 gives (399-5)/4
		// = 98 and 3-394%4 = 1, so it is bit 1 of character 98.
		int mainIndex = (MAX_INDEX - bitPos) / 4;
		int subIndex = 3 - (MAX_INDEX - bitPos) % 4;
		char statusChar = value.charAt(mainIndex);
		int status;
		if(statusChar > '9'){
			status = 10 + statusChar - 'A';
		}else{
			status = statusChar - '0';
		}
		status >>>= subIndex;
		//最后一位为1表示事件已发生
		if((status & 0x01) == 1){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 遍历所有事件
	 * @param args
	 */
	public static void main(String[] args) {
		String value = "";
		for(int i = 0; i < 10; i++){
			value = new StringBuffer(value).append("0123456789ABCDEF").toString();
		}
		// Ten copies of the 16 hex digits make 160 characters, cut to the 100 that eventHappened
		// requires.
		value = value.substring(0, 100);
		System.out.println(new StringBuffer("value=").append(value));
		ParserQG p = new ParserQG(value);
		Set events = ACEventMap.getEvents();
		Iterator it = events.iterator();
		while(it.hasNext()){
			Integer event = (Integer)it.next();
			ACEventItem item = ACEventMap.getEventItem(event);
			if(item instanceof ACEventSub){
				// Branched events are checked for every branch from 1 to BRANCHES, each with its
				// own bit position.
				for(int i = 1; i <= ACEventSub.BRANCHES; i++){
					int bitPos = ACEventMap.getBitIndex(event, i);
					System.out.println(new StringBuffer().append(i).append(":").append(item).append(",realPos=").append(bitPos)
							.append(",charIndex=").append((MAX_INDEX - bitPos) / 4)
							.append(",happen=")
							.append(p.eventHappened(event, i)));
				}
			}else{
				int bitPos = ACEventMap.getBitIndex(event, 0);
				System.out.println(new StringBuffer().append(item).append(",charIndex=").append((MAX_INDEX - bitPos) / 4)
						.append(",happen=").append(p.eventHappened(event)));
			}
		}
	}
}
