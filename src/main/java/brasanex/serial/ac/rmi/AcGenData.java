/*
 * Holds readings for one AC distribution device address as plain int fields, plus a map of
 * per-branch SpurItem objects. Command parsers such as ComAcQL get it from AcDataBuffer and write
 * it through its setters. Its IofileData methods carry no data of their own: dataSet and eventSet
 * return CDataBuffer's empty collections, getData always returns null, and parse accepts any line.
 * putSpurItem keeps one SpurItem per branch address and merges new readings into the stored
 * object.
 */
package brasanex.serial.ac.rmi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import brasanex.serial.IofileData;
import brasanex.serial.imp.CDataBuffer;
import brasanex.serial.protocol.Protocol;

/**
 * 交流配电进线数据对象
 *
 */
public class AcGenData implements IofileData, Serializable{
	/**
	 * Checked against the other side's value when an instance is deserialized, as when it crosses
	 * RMI; a mismatch makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否连接
	 */
	private boolean connected;
	
	/**
	 * Fields come in r, s and t triples like the invibcur one that ComAcQL fills from three phase
	 * values; each stores any int as given and reads 0 until set.
	 */
	private int involtr;
	private int involts;
	private int involtt;
	
	private int infreq;
	
	private int incurrentr;
	private int incurrents;
	private int incurrentt;
	
	/**
	 * Single totals such as tcurrent, toutpow, tplexpow and tactpow follow their triples and are
	 * set on their own; nothing here derives them from the triple.
	 */
	private int tcurrent;
	
	private int outpowr;
	private int outpows;
	private int outpowt;
	
	private int toutpow;
	
	private int plexpowr;
	private int plexpows;
	private int plexpowt;
	
	private int tplexpow;
	
	private int actpowr;
	private int actpows;
	private int actpowt;
	
	private int tactpow;
	
	private int factor;
	
	/**
	 * warning is the only String reading and is null until setWarning is called.
	 */
	private String warning;
	
	private int battemp;
	
	private int envtemp;
	
	private int invibvoltr;
	private int invibvolts;
	private int invibvoltt;
	
	private int inthdvr;
	private int inthdvs;
	private int inthdvt;
	
	/**
	 * Filled from words 0 to 2 of a valid ComAcQL reply, in that order, with radix 10.
	 */
	private int invibcurr;
	private int invibcurs;
	private int invibcurt;
	
	/**
	 * Filled from words 3 to 5 of the same ComAcQL reply.
	 */
	private int inthdir;
	private int inthdis;
	private int inthdit;
	
	/**
	 * 各支路状态
	 */
	private String spurStatus;
	
	/**
	 * 各支路数据
	 */
	private Map<String, SpurItem> spurs = new HashMap();

	
	public boolean getConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Returns the key set of CDataBuffer.emptyDatas, so lookups through this interface find no
	 * keys; readings are reached through the getters.
	 */
	public Set dataSet(){
		return CDataBuffer.emptyDatas.keySet();
	}
	
	public Set eventSet(){
		return CDataBuffer.emptyEvents;
	}
	
	/**
	 * Always null, whatever the key.
	 */
	public Object getData(Integer key){
		return null;
	}
	
	public String getPi(){
		return Protocol.PI_AC;
	}
	
	/**
	 * A live key-set view of the map, so later putSpurItem calls show through it.
	 */
	public Set getSpurSet(){
		return spurs.keySet();
	}
	
	/**
	 * Null when no item has been stored under that branch address.
	 */
	public SpurItem getSpurItem(String spurAddr){
		return spurs.get(spurAddr);
	}
	
	/**
	 * The first item for an address is stored as it is; later items are copied into that stored
	 * one with copyValue, so references got earlier from getSpurItem see the new values. A null
	 * item throws NullPointerException.
	 */
	public void putSpurItem(SpurItem item){
		SpurItem old = spurs.get(item.getSpurAddr());
		if(old == null){
			spurs.put(item.getSpurAddr(), item);
		}else{
			old.copyValue(item);
		}
	}
	
	public int getInvoltr() {
		return involtr;
	}
	public void setInvoltr(int involtr) {
		this.involtr = involtr;
	}
	public int getInvolts() {
		return involts;
	}
	public void setInvolts(int involts) {
		this.involts = involts;
	}
	public int getInvoltt() {
		return involtt;
	}
	public void setInvoltt(int involtt) {
		this.involtt = involtt;
	}
	public int getInfreq() {
		return infreq;
	}
	public void setInfreq(int infreq) {
		this.infreq = infreq;
	}
	public int getIncurrentr() {
		return incurrentr;
	}
	public void setIncurrentr(int incurrentr) {
		this.incurrentr = incurrentr;
	}
	public int getIncurrents() {
		return incurrents;
	}
	public void setIncurrents(int incurrents) {
		this.incurrents = incurrents;
	}
	public int getIncurrentt() {
		return incurrentt;
	}
	public void setIncurrentt(int incurrentt) {
		this.incurrentt = incurrentt;
	}
	public int getTcurrent() {
		return tcurrent;
	}
	public void setTcurrent(int tcurrent) {
		this.tcurrent = tcurrent;
	}
	public int getOutpowr() {
		return outpowr;
	}
	public void setOutpowr(int outpowr) {
		this.outpowr = outpowr;
	}
	public int getOutpows() {
		return outpows;
	}
	public void setOutpows(int outpows) {
		this.outpows = outpows;
	}
	public int getOutpowt() {
		return outpowt;
	}
	public void setOutpowt(int outpowt) {
		this.outpowt = outpowt;
	}
	public int getToutpow() {
		return toutpow;
	}
	public void setToutpow(int toutpow) {
		this.toutpow = toutpow;
	}
	public int getPlexpowr() {
		return plexpowr;
	}
	public void setPlexpowr(int plexpowr) {
		this.plexpowr = plexpowr;
	}
	public int getPlexpows() {
		return plexpows;
	}
	public void setPlexpows(int plexpows) {
		this.plexpows = plexpows;
	}
	public int getPlexpowt() {
		return plexpowt;
	}
	public void setPlexpowt(int plexpowt) {
		this.plexpowt = plexpowt;
	}
	public int getTplexpow() {
		return tplexpow;
	}
	public void setTplexpow(int tplexpow) {
		this.tplexpow = tplexpow;
	}
	public int getActpowr() {
		return actpowr;
	}
	public void setActpowr(int actpowr) {
		this.actpowr = actpowr;
	}
	public int getActpows() {
		return actpows;
	}
	public void setActpows(int actpows) {
		this.actpows = actpows;
	}
	public int getActpowt() {
		return actpowt;
	}
	public void setActpowt(int actpowt) {
		this.actpowt = actpowt;
	}
	public int getTactpow() {
		return tactpow;
	}
	public void setTactpow(int tactpow) {
		this.tactpow = tactpow;
	}
	public int getFactor() {
		return factor;
	}
	public void setFactor(int factor) {
		this.factor = factor;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public int getBattemp() {
		return battemp;
	}
	public void setBattemp(int battemp) {
		this.battemp = battemp;
	}
	public int getEnvtemp() {
		return envtemp;
	}
	public void setEnvtemp(int envtemp) {
		this.envtemp = envtemp;
	}
	public int getInvibvoltr() {
		return invibvoltr;
	}
	public void setInvibvoltr(int invibvoltr) {
		this.invibvoltr = invibvoltr;
	}
	public int getInvibvolts() {
		return invibvolts;
	}
	public void setInvibvolts(int invibvolts) {
		this.invibvolts = invibvolts;
	}
	public int getInvibvoltt() {
		return invibvoltt;
	}
	public void setInvibvoltt(int invibvoltt) {
		this.invibvoltt = invibvoltt;
	}
	public int getInthdvr() {
		return inthdvr;
	}
	public void setInthdvr(int inthdvr) {
		this.inthdvr = inthdvr;
	}
	public int getInthdvs() {
		return inthdvs;
	}
	public void setInthdvs(int inthdvs) {
		this.inthdvs = inthdvs;
	}
	public int getInthdvt() {
		return inthdvt;
	}
	public void setInthdvt(int inthdvt) {
		this.inthdvt = inthdvt;
	}
	public int getInvibcurr() {
		return invibcurr;
	}
	public void setInvibcurr(int invibcurr) {
		this.invibcurr = invibcurr;
	}
	public int getInvibcurs() {
		return invibcurs;
	}
	public void setInvibcurs(int invibcurs) {
		this.invibcurs = invibcurs;
	}
	public int getInvibcurt() {
		return invibcurt;
	}
	public void setInvibcurt(int invibcurt) {
		this.invibcurt = invibcurt;
	}
	public int getInthdir() {
		return inthdir;
	}
	public void setInthdir(int inthdir) {
		this.inthdir = inthdir;
	}
	public int getInthdis() {
		return inthdis;
	}
	public void setInthdis(int inthdis) {
		this.inthdis = inthdis;
	}
	public int getInthdit() {
		return inthdit;
	}
	public void setInthdit(int inthdit) {
		this.inthdit = inthdit;
	}
	
	/**
	 * spurStatus is a raw String kept as given; nothing in this class decodes it.
	 */
	public String getSpurStatus() {
		return spurStatus;
	}
	public void setSpurStatus(String spurStatus) {
		this.spurStatus = spurStatus;
	}
	/**
	 * getLine returns the protocol tag rather than the readings, and parse ignores its argument
	 * and reports success, so a line round trip restores nothing.
	 */
	@Override
	public String getLine() {
		return Protocol.PI_AC;
	}
	@Override
	public boolean parse(String line) {
		return true;
	}
}
