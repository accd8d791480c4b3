/*
 * Checks the event tables two ways: the text ParserQG's main prints, and the capid label UPSEvent
 * derives from an event ID and a result code.
 */
package brasanex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brasanex.MainOutput;
import brasanex.serial.UPSEvent;
import brasanex.serial.ac.command.ParserQG;
import brasanex.ups.CAddress;

public class ACEventTest
{
	@Test
	public void parserQGMainListsEveryEvent() throws Exception
	{
		String lines = MainOutput.of(ParserQG.class);
		assertTrue(lines.contains("acOverTemp,id=104,bit=3,charIndex=99,happen=false"));
		assertTrue(lines.contains("1:acSpurOpen,id=110,bit=16,realPos=16,charIndex=95,happen=true"));
		// String.split drops trailing empty strings, so a final newline adds no line to the 173
		// expected.
		assertEquals(1 + 4 + 2 * 84, lines.split("\n").length);
	}

	@Test
	public void capidLabelsAndTestResults()
	{
		CAddress addr = new CAddress("USB", "01");
		Integer testOver = Integer.valueOf(ConstTrap.ID_ushaTestOver);
		assertEquals("acOverTemp", new UPSEvent(addr, Integer.valueOf(ConstTrap.ID_acOverTemp), 1, "").getCapid());
		// For the test-over event the label takes a suffix from the result: pass gives success,
		// warning and error both give fail, aborted gives abort, and 0 gives none.
		assertEquals("ushaTestOver_success", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_PASS, "").getCapid());
		assertEquals("ushaTestOver_fail", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_WARNING, "").getCapid());
		assertEquals("ushaTestOver_fail", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_ERROR, "").getCapid());
		assertEquals("ushaTestOver_abort", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_ABORTED, "").getCapid());
		assertEquals("ushaTestOver", new UPSEvent(addr, testOver, 0, "").getCapid());
		// An ID with no label yields a marker text that carries the ID.
		assertEquals("capid undefined!!!!,ID=5", new UPSEvent(addr, Integer.valueOf(5), 1, "").getCapid());
	}
}
