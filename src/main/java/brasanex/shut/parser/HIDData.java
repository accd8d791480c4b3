/*
 * Holds the description of one HID report item: its path, report id, bit offset and size, type,
 * attribute, unit and exponent, and logical and physical limits. It also holds a current value and
 * a parsed flag. copyParsed moves the descriptor fields from another instance onto this one and
 * marks it parsed. reset zeroes those fields and the value and clears the flag. Neither method
 * touches the path, so the path a caller gave this instance stays attached across both.
 */
package brasanex.shut.parser;

public class HIDData {
	private int         value;
	private HIDPath     path;
    private int         reportId;
    private int         offset;
    private int         size;
    private int         type;
    private int         attribute;
    private int         unit;
    private byte        unitExp;
    private int         logMin, logMax;
    private int         phyMin, phyMax;
    /**
     * Becomes true only in copyParsed and false only in reset; the setters never change it.
     */
    private boolean parsed; // true if parsed

    
    /**
     * Keeps the caller's HIDPath object itself, so later pushNode or reset calls on that path show
     * through getPath here.
     */
    public HIDData(HIDPath path){
    	this.path = path;
    }
    
    /**
     * Starts with an empty path whose node array holds MAX_HID_PATH_SIZE (8) entries.
     */
    public HIDData(){
    	this.path = new HIDPath();
    }
    
    /**
     * Shows only the id, type, size, offset and path, for example
     * "reportId=1,type=2,dSize=8,dOffset=16,path:size=0". Value, unit and limits are left out.
     */
    public String toString(){
    	return new StringBuffer("reportId=").append(this.reportId)
    			.append(",type=").append(type)
    			.append(",dSize=").append(this.size)
    			.append(",dOffset=").append(this.offset)
    			.append(",path:").append(path.toString()).toString();
    }
    
    public boolean getParsed() { return parsed; }
    
    /**
     * Copies every descriptor field except path and value, so this instance keeps its own path and
     * current value. parsed is set to true even when temp itself was never marked parsed.
     */
    public void copyParsed(HIDData temp){
		this.reportId = temp.reportId;
		this.offset = temp.offset;
		this.size = temp.size;
		this.type = temp.type;
		this.attribute = temp.attribute;
		this.unit = temp.unit;
		this.unitExp = temp.unitExp;
		this.logMin = temp.logMin;
		this.logMax = temp.logMax;
		this.phyMin = temp.phyMin;
		this.phyMax = temp.phyMax;
		
        this.parsed = true;
    }
    
    /**
     * Clears value as well, but leaves path unchanged; a caller that wants an empty path must call
     * getPath().reset() too.
     */
    public void reset() {
    	this.value = 0;
        this.reportId = 0;
		this.offset = 0;
		this.size = 0;
		this.type = 0;
		this.attribute = 0;
		this.unit = 0;
		this.unitExp = 0;
		this.logMin = 0;
		this.logMax = 0;
		this.phyMin = 0;
		this.phyMax = 0;
        this.parsed = false;
    }
    
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public HIDPath getPath() {
		return path;
	}
	
	public void setPath(HIDPath path) {
		this.path = path;
	}
	
	public int getReportId() {
		return reportId;
	}
	
	public void setReportId(int reportId) {
		this.reportId = reportId;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getAttribute() {
		return attribute;
	}
	
	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}
	
	public int getUnit() {
		return unit;
	}
	
	public void setUnit(int unit) {
		this.unit = unit;
	}
	
	public byte getUnitExp() {
		return unitExp;
	}
	
	public void setUnitExp(byte unitExp) {
		this.unitExp = unitExp;
	}
	
	public int getLogMin() {
		return logMin;
	}
	
	public void setLogMin(int logMin) {
		this.logMin = logMin;
	}
	
	public int getLogMax() {
		return logMax;
	}
	
	public void setLogMax(int logMax) {
		this.logMax = logMax;
	}
	
	public int getPhyMin() {
		return phyMin;
	}
	
	public void setPhyMin(int phyMin) {
		this.phyMin = phyMin;
	}
	
	public int getPhyMax() {
		return phyMax;
	}
	
	public void setPhyMax(int phyMax) {
		this.phyMax = phyMax;
	}
}
