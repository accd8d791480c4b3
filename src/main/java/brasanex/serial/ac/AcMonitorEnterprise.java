package brasanex.serial.ac;

import brasanex.serial.CommEnumerator;
import brasanex.serial.ac.rmi.RMICenterFactory;
import brasanex.serial.data.DataFactory;
import brasanex.serial.imp.CCommEnumerator;

public class AcMonitorEnterprise {
	private AcMonitorEnterprise() {
	}

	/**
	 * No argument: the data center of the local config file; one argument: the RMI URL of the
	 * data center on the monitoring server.
	 */
	public static void main(String[] args) {
		start(args.length > 0 ? new RMICenterFactory(args[0]) : null);
	}

	public static void start(RMICenterFactory rmiFactory) {
		// Sets up the data center with the RMI factory before the enumerator and the search thread
		// fetch it.
		DataFactory.getDataCenter(rmiFactory);
		CommEnumerator enum_=CCommEnumerator.getInstance();
		enum_.getCommPorts(CommEnumerator.COMM_TYPE_TCP);

		Thread searchThread = new Thread(new IPSearchTask());
		searchThread.start();
	}
}
