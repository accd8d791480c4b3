// Stand-in for the Java comm API (javax.comm): only the members this project calls.
package javax.comm;

public class PortInUseException extends Exception
{
	public PortInUseException(String name)
	{
		super(name);
	}
}
