/*
 * An interface with no methods, implemented by CDataWriter.
 */
package brasanex.serial;

public interface DataWriter
{
}
