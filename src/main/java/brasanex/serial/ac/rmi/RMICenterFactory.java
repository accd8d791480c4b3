package brasanex.serial.ac.rmi;

import java.rmi.Naming;

/**
 * Finds the data center that the monitoring server serves at an RMI URL, such as
 * rmi://127.0.0.1:1099/RMICenter.
 */
public class RMICenterFactory {
	private String url;

	public RMICenterFactory(String url) {
		this.url = url;
	}

	public RMICenter getCenter() throws Exception {
		return (RMICenter)Naming.lookup(url);
	}
}
