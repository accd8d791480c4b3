package brasanex.serial.ac.rmi;

import java.io.Serializable;

/**
 * One branch (spur) of an AC unit, as its Q8 reply gives it: voltage and current (tenths) and
 * switch status.
 */
public class SpurItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String spurAddr;
	private int volt;
	private int current;
	private int status;

	public SpurItem(String spurAddr) {
		this.spurAddr = spurAddr;
	}

	public String getSpurAddr() {
		return spurAddr;
	}

	public int getVolt() {
		return volt;
	}

	public void setVolt(int volt) {
		this.volt = volt;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Takes the values of item, not its address.
	 */
	public void copyValue(SpurItem item) {
		volt = item.volt;
		current = item.current;
		status = item.status;
	}
}
