package brasanex.serial;

import java.util.Set;

public interface IofileData extends Iofile
{
	boolean getConnected();

	void setConnected(boolean connected);

	/**
	 * The protocol id of this data, which selects the commands that fill it.
	 */
	String getPi();

	Set dataSet();

	Set eventSet();

	Object getData(Integer key);
}
