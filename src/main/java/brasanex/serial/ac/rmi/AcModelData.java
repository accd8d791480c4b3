/*
 * Holds fourteen int readings for one AC distribution device address, plus a connected flag.
 * ComAcXS writes the first six from its reply. getLine writes all fourteen as one comma-separated
 * line and parse reads such a line back in the same order, so the two must change together.
 * equalModelData compares the same fourteen fields.
 */
package brasanex.serial.ac.rmi;

import java.io.Serializable;
import java.util.Set;

import brasanex.serial.IofileData;
import brasanex.serial.imp.CDataBuffer;
import brasanex.serial.protocol.Protocol;
import brasanex.tool.Strtool;

/**
 * 交流配电产品数据对象
 *
 */
public class AcModelData implements IofileData, Serializable{
	/**
	 * Compared on deserialization, as when instances cross RMI; a different value on the other
	 * side makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 *是否连接
	 */
	private boolean connected;
	
	/**
	 * 零点电流
	 */
	private int zerocur;
	/**
	 * 零地电压
	 */
	private int oddvolt;
	/**
	 * 警告温度值
	 */
	private int warntemp;
	/**
	 * 输出电压相数
	 */
	private int voltnum;
	/**
	 * 输出电流相数
	 */
	private int currentnum;
	/**
	 * 开关数，1至4
	 */
	private int switchnum;
	/**
	 * 进线电压(高)
	 */
	private int inhvolt;
	/**
	 * 进线电压(低)
	 */
	private int inlvolt;
	/**
	 *  进线电流(高)
	 */
	private int inhcur;
	/**
	 * 进线电流(低)
	 */
	private int inlcur;
	/**
	 * 动力支路电压(高)
	 */
	private int spurhvolt;
	/**
	 * 动力支路电压(低)
	 */
	private int spurlvolt;
	/**
	 * 动力支路电流(高)
	 */
	private int spurhcur;
	/**
	 * 动力支路电流(低)
	 */
	private int spurlcur;
	
	public boolean getConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
	
	/**
	 * As in AcGenData, the IofileData lookups return CDataBuffer's empty collections and getData
	 * always returns null, so values are reached only through the getters.
	 */
	public Set dataSet(){
		return CDataBuffer.emptyDatas.keySet();
	}
	
	public Set eventSet(){
		return CDataBuffer.emptyEvents;
	}
	
	public Object getData(Integer key){
		return null;
	}
	
	public String getPi(){
		return Protocol.PI_AC;
	}
	
	public int getZerocur() {
		return zerocur;
	}
	public void setZerocur(int zerocur) {
		this.zerocur = zerocur;
	}
	public int getOddvolt() {
		return oddvolt;
	}
	public void setOddvolt(int oddvolt) {
		this.oddvolt = oddvolt;
	}
	public int getWarntemp() {
		return warntemp;
	}
	public void setWarntemp(int warntemp) {
		this.warntemp = warntemp;
	}
	public int getVoltnum() {
		return voltnum;
	}
	public void setVoltnum(int voltnum) {
		this.voltnum = voltnum;
	}
	public int getCurrentnum() {
		return currentnum;
	}
	public void setCurrentnum(int currentnum) {
		this.currentnum = currentnum;
	}
	public int getSwitchnum() {
		return switchnum;
	}
	/**
	 * Stores any int; the 1 to 4 range noted on the field is applied only by ComAcXS, which queues
	 * switch commands only within that range.
	 */
	public void setSwitchnum(int switchnum) {
		this.switchnum = switchnum;
	}
	public int getInhvolt() {
		return inhvolt;
	}
	public void setInhvolt(int inhvolt) {
		this.inhvolt = inhvolt;
	}
	public int getInlvolt() {
		return inlvolt;
	}
	public void setInlvolt(int inlvolt) {
		this.inlvolt = inlvolt;
	}
	public int getInhcur() {
		return inhcur;
	}
	public void setInhcur(int inhcur) {
		this.inhcur = inhcur;
	}
	public int getInlcur() {
		return inlcur;
	}
	public void setInlcur(int inlcur) {
		this.inlcur = inlcur;
	}
	public int getSpurhvolt() {
		return spurhvolt;
	}
	public void setSpurhvolt(int spurhvolt) {
		this.spurhvolt = spurhvolt;
	}
	public int getSpurlvolt() {
		return spurlvolt;
	}
	public void setSpurlvolt(int spurlvolt) {
		this.spurlvolt = spurlvolt;
	}
	public int getSpurhcur() {
		return spurhcur;
	}
	public void setSpurhcur(int spurhcur) {
		this.spurhcur = spurhcur;
	}
	public int getSpurlcur() {
		return spurlcur;
	}
	public void setSpurlcur(int spurlcur) {
		this.spurlcur = spurlcur;
	}
	
	
	/**
	 * 比较两个ModelData是否相等
	 * @param modelData
	 * @return
	 */
	public boolean equalModelData(AcModelData modelData){
		// connected is not compared, so two objects that differ only in link state are equal;
		// passing null throws NullPointerException.
		if(	zerocur == modelData.zerocur &&
			oddvolt == modelData.oddvolt &&
			warntemp == modelData.warntemp &&
			voltnum == modelData.voltnum &&
			currentnum == modelData.currentnum &&
			switchnum == modelData.switchnum &&
			inhvolt == modelData.inhvolt &&
			inlvolt == modelData.inlvolt &&
			inhcur == modelData.inhcur &&
			inlcur == modelData.inlcur &&
			spurhvolt == modelData.spurhvolt &&
			spurlvolt == modelData.spurlvolt &&
			spurhcur == modelData.spurhcur &&
			spurlcur == modelData.spurlcur){
			return true;
		}
		return false;
	}
	
	public String getLine(){
		// The field order here is the order parse reads; for example, zerocur 5 with every other
		// field 0 gives "5,0,0,0,0,0,0,0,0,0,0,0,0,0".
		return new StringBuffer().append(zerocur).append(",")
			.append(oddvolt).append(",")
			.append(warntemp).append(",")
			.append(voltnum).append(",")
			.append(currentnum).append(",")
			.append(switchnum).append(",")
			.append(inhvolt).append(",")
			.append(inlvolt).append(",")
			.append(inhcur).append(",")
			.append(inlcur).append(",")
			.append(spurhvolt).append(",")
			.append(spurlvolt).append(",")
			.append(spurhcur).append(",")
			.append(spurlcur)
			.toString();
	}
	
	public boolean parse(String line){
		String[] words = Strtool.split(line, ",");
		// A line that splits into any count other than fourteen pieces is rejected before any
		// field changes.
		if(words.length != 14){
			return false;
		}
		// Fields are assigned one by one, so if word 3 is not a number, zerocur and oddvolt
		// already hold new values while the rest keep their old ones, and false is returned.
		try{
			int number = 0;
			zerocur = Integer.parseInt(words[number ++]);
			oddvolt = Integer.parseInt(words[number ++]);
			warntemp = Integer.parseInt(words[number ++]);
			voltnum = Integer.parseInt(words[number ++]);
			currentnum = Integer.parseInt(words[number ++]);
			switchnum = Integer.parseInt(words[number ++]);
			inhvolt = Integer.parseInt(words[number ++]);
			inlvolt = Integer.parseInt(words[number ++]);
			inhcur = Integer.parseInt(words[number ++]);
			inlcur = Integer.parseInt(words[number ++]);
			spurhvolt = Integer.parseInt(words[number ++]);
			spurlvolt = Integer.parseInt(words[number ++]);
			spurhcur = Integer.parseInt(words[number ++]);
			spurlcur = Integer.parseInt(words[number ++]);
			return true;
		}catch(Exception e){}
		return false;
	}
}
