/*
 * Decodes a 30-character hex string as 120 status bits, one per branch, through getSpurStatus;
 * main prints every branch for a sample string.
 */
package brasanex.serial.ac.command;

/**
 * OF回复值解析对象， 各字节所包含一个16进制数包括次4个BYTE开关状态，该解析对象比较
 * 各二进制位的值来获取开关状态 
 * 各二进制位从高位到低位依次为BYTE3, BYTE2, BYTE1, BYTE0
 * 			   从左到右依次为开关1~4
 *
 */
public class ParserOF {
	/**
	 * 通路
	 */
	public static final int STATUS_OK = 0;
	/**
	 * 断路
	 */
	public static final int STATUS_SHIELD = 1;
	/**
	 * 未知
	 */
	public static final int STATUS_UNKNOWN = -1;
	
	/**
	 * Highest zero-based bit position: 30 hex characters of 4 bits give positions 0 to 119.
	 */
	private static final int MAX_INDEX = 119;
	private String value;

	public ParserOF(String value) {
		this.value = value;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	/**
	 * 
	 * @param spurIndex 支路编号 从1到120
	 * @return
	 */
	public int getSpurStatus(int spurIndex){
		spurIndex --;
		// A branch number outside 1 to 120, or a null or wrongly sized value, gives STATUS_UNKNOWN
		// instead of an exception.
		if(value == null || value.length() != 30 || spurIndex < 0 || spurIndex >= 120){
			return ParserOF.STATUS_UNKNOWN;
		}
		// Bit positions run from the last character backwards: branch 1 (position 0) is bit 0 of
		// character 29, and branch 120 (position 119) is bit 3 of character 0.
		int mainIndex = (MAX_INDEX - spurIndex) / 4;
		int subIndex = 3 - (MAX_INDEX - spurIndex) % 4;
		char statusChar = value.charAt(mainIndex);
		int status;
		// Only digits and uppercase A to F decode correctly, and the value is not upper-cased
		// here.
		if(statusChar > '9'){
			status = 10 + statusChar - 'A';
		}else{
			status = statusChar - '0';
		}
		status >>>= subIndex;
		//最后一位为1表示接通，为0表示断开
		if((status & 0x01) == 1){
			return ParserOF.STATUS_OK;
		}else{
			return ParserOF.STATUS_SHIELD;
		}
	}
	
	public static void main(String[] args){
		String value = "0123456789ABCDEF0123456789ABCD";
		ParserOF p = new ParserOF(value);
		for(int i = 1;  i <= 120; i ++){
			System.out.println(new StringBuffer(String.valueOf(i)).append("=").append(p.getSpurStatus(i)));
			if(i % 4 == 0){
				// For i = 4 this prints character 29, the one holding branches 1 to 4.
				System.out.println(new StringBuffer("*****").append(value.charAt(30 - i / 4)));
			}
		}	
	}
}
