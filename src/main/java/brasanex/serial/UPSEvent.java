/*
 * Holds one UPS event: the device address, the event id, a status and a fault code. It can turn
 * the event into its trap label. getCapid looks the id up in SnmpTrap. Only for the test-over
 * event does it add a suffix, chosen from the test-result status.
 */
package brasanex.serial;

import brasanex.event.ConstTrap;
import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.ups.CAddress;

public class UPSEvent {
	public static int TESTRESULT_PASS=1;
	public static int TESTRESULT_WARNING=2;
	public static int TESTRESULT_ERROR=3;
	public static int TESTRESULT_ABORTED=4;

	private CAddress address;
	private Integer event;
	private int status;
	private String faultCode;

	public UPSEvent(CAddress address,Integer event,int status,String faultCode)
	{
		this.address=address;
		this.event=event;
		this.status=status;
		this.faultCode=faultCode;
	}
	public CAddress getAddress() {
		return address;
	}
	public Integer getEvent() {
		return event;
	}
	public int getStatus() {
		return status;
	}
	public String getFaultCode() {
		return faultCode;
	}

	public String getCapid()
	{
		String capid="";
		TrapItem item = SnmpTrap.getItem(event);
		if (item == null) {
			// An unknown id produces a marker string that contains the id, not null.
			capid = "capid undefined!!!!,ID=" + event;
		}
		else
		{
			capid=item.getLabel();
			// For example, a test-over event with status 2 or 3 becomes label+"_fail", and status
			// 1 becomes label+"_success". Any status outside 1 to 4 keeps the bare label.
			if(event==ConstTrap.ID_ushaTestOver)
			{
				if(status==TESTRESULT_WARNING||status==TESTRESULT_ERROR)
				{
					capid=capid+"_fail";
				} else if(status==TESTRESULT_ABORTED)
				{
					capid=capid+"_abort";
				} else if(status==TESTRESULT_PASS)
				{
					capid=capid+"_success";
				}
			}
		}

		return capid;
	}

	public String toString()
	{
		// address must be non-null here, or toString throws.
		String ret=address.toString();
		ret+=",eventid="+event;
		ret+=",status="+status;

		return ret;
	}
}
