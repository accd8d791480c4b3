/*
 * Feeds raw replies to a QJ query and a set command and checks which ones count as received. A QJ
 * reply needs the opening parenthesis, six fields of the right width made of digits, and the
 * closing carriage return. A set command accepts ACK or NAK.
 */
package brasanex.serial.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brasanex.serial.CommMessage;
import brasanex.serial.ac.command.ComAcQJ;
import brasanex.serial.ac.command.ComAcSetBase;
import brasanex.serial.ac.rmi.AcGenData;
import brasanex.serial.ac.rmi.AcModelData;
import brasanex.serial.data.DataCenter;
import brasanex.serial.data.DataFactory;
import brasanex.ups.CAddress;

public class CommandTest
{
	@Test
	public void repliesMustHaveTheirLengthAndFields()
	{
		DataCenter dc = DataFactory.getDataCenter();
		CAddress addr = new CAddress("COM2", "01");
		dc.addCommMes(new CommMessage("COM2"));
		AcGenData gen = new AcGenData();
		dc.addAddr(addr, new AcModelData(), gen);
		ComAcQJ cmd = new ComAcQJ();
		cmd.setAddress(addr);

		// Rejected in turn: a short last field with a trailing space, fields run together, and a
		// letter in a field together with a missing carriage return.
		cmd.processReply("(002.3 002.3 002.3 002.1 002.2 02.3 \r");
		assertFalse(cmd.isReceived());
		cmd.processReply("(002.3 002.3 002.3 002.1 000002222.3\r");
		assertFalse(cmd.isReceived());
		cmd.processReply("(002.3 002.3 002.3 002.1 00A.2 002.3");
		assertFalse(cmd.isReceived());
		cmd.processReply("(002.3 002.4 002.5 002.1 002.2 002.3\r");
		assertTrue(cmd.isReceived());
		// 002.4 reads back as 24, so values are kept in tenths.
		assertEquals(24, gen.getInvibvolts());
		assertEquals(23, gen.getInthdvt());
	}

	@Test
	public void setCommandsTakeAckAndNak()
	{
		ComAcSetBase cmd = new ComAcSetBase("WT", 5);
		cmd.processReply("(ACK");
		assertTrue(cmd.isReceived());
		// initBuffer clears the received state, so each reply is judged on its own.
		cmd.initBuffer();
		cmd.processReply("(NAK");
		assertTrue(cmd.isReceived());
		cmd.initBuffer();
		cmd.processReply("(ERR");
		assertFalse(cmd.isReceived());
	}
}
