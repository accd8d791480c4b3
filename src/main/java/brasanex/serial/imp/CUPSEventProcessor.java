/*
 * Implements the empty UPSEventProcessor interface, holds no state and is serializable.
 */
package brasanex.serial.imp;

import java.io.Serializable;

import brasanex.serial.UPSEventProcessor;

public class CUPSEventProcessor implements UPSEventProcessor, Serializable
{
	private static final long serialVersionUID = 1L;
}
