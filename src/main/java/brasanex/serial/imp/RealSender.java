package brasanex.serial.imp;

import brasanex.serial.command.ComCommand;

/**
 * A port that sends a command itself, over its own connection.
 */
public interface RealSender
{
	void realSendCommand(ComCommand command);
}
