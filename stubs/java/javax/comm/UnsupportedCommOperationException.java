// Stand-in for the Java comm API (javax.comm): only the members this project calls.
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
}
