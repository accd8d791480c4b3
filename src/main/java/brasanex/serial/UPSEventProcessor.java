/*
 * An interface with no methods, implemented by CUPSEventProcessor.
 */
package brasanex.serial;

public interface UPSEventProcessor
{
}
