package brasanex.serial;

/**
 * Data kept in the config file as one line.
 */
public interface Iofile
{
	String getLine();

	/**
	 * Reads the values back from a line of getLine; false when the line does not fit.
	 */
	boolean parse(String line);
}
