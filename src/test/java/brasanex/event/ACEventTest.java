package brasanex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import brasanex.serial.UPSEvent;
import brasanex.serial.ac.command.ParserQG;
import brasanex.ups.CAddress;
import stub.AcUnitSimulator;

public class ACEventTest
{
	private static final Integer SPUR_OPEN = Integer.valueOf(ConstTrap.ID_acSpurOpen);
	private static final Integer OVER_TEMP = Integer.valueOf(ConstTrap.ID_acOverTemp);

	@Test
	public void aUnitsQGReplyDecodesToItsEvents() throws Exception
	{
		AcUnitSimulator sim = new AcUnitSimulator(0, new String[] {"01"});
		sim.close();
		AcUnitSimulator.Unit unit = sim.getUnit("01");
		ParserQG parser = new ParserQG(sim.answer("01QG"));
		assertTrue(parser.eventHappened(SPUR_OPEN, 3));
		assertFalse(parser.eventHappened(SPUR_OPEN, 4));
		assertFalse(parser.eventHappened(OVER_TEMP));

		unit.settings[2] = 20.0;
		unit.branchOpen[83] = true;
		parser.setValue(sim.answer("01QG"));
		assertTrue(parser.eventHappened(OVER_TEMP));
		assertTrue(parser.eventHappened(SPUR_OPEN, 84));
		assertFalse(parser.eventHappened(Integer.valueOf(ConstTrap.ID_acInVoltHigh)));
		parser.setValue("FFFF");
		assertFalse(parser.eventHappened(OVER_TEMP));
	}

	@Test
	public void bitsOfPlainAndPerBranchEvents()
	{
		assertEquals(3, ACEventMap.getBitIndex(OVER_TEMP, 0));
		assertEquals(16, ACEventMap.getBitIndex(SPUR_OPEN, 1));
		assertEquals(99, ACEventMap.getBitIndex(SPUR_OPEN, 84));
		assertEquals(100, ACEventMap.getBitIndex(Integer.valueOf(ConstTrap.ID_acSpurCurHigh), 1));
		assertEquals(-1, ACEventMap.getBitIndex(Integer.valueOf(ConstTrap.ID_ushaTestOver), 0));
		// bit 16 is the lowest bit of the fifth character from the end
		StringBuffer value = new StringBuffer();
		for(int i = 0; i < 100; i++)
		{
			value.append(i == 95 ? '1' : '0');
		}
		assertTrue(new ParserQG(value.toString()).eventHappened(SPUR_OPEN, 1));
	}

	@Test
	public void parserQGMainListsEveryEvent()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text));
		try
		{
			ParserQG.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String lines = text.toString();
		assertTrue(lines.contains("acOverTemp,id=104,bit=3,charIndex=99,happen=false"));
		assertTrue(lines.contains("1:acSpurOpen,id=110,bit=16,realPos=16,charIndex=95,happen=true"));
		assertEquals(1 + 4 + 2 * 84, lines.split("\n").length);
	}

	@Test
	public void capidLabelsAndTestResults()
	{
		CAddress addr = new CAddress("USB", "01");
		Integer testOver = Integer.valueOf(ConstTrap.ID_ushaTestOver);
		assertEquals("acOverTemp", new UPSEvent(addr, OVER_TEMP, 1, "").getCapid());
		assertEquals("ushaTestOver_success", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_PASS, "").getCapid());
		assertEquals("ushaTestOver_fail", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_WARNING, "").getCapid());
		assertEquals("ushaTestOver_fail", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_ERROR, "").getCapid());
		assertEquals("ushaTestOver_abort", new UPSEvent(addr, testOver, UPSEvent.TESTRESULT_ABORTED, "").getCapid());
		assertEquals("ushaTestOver", new UPSEvent(addr, testOver, 0, "").getCapid());
		assertEquals("capid undefined!!!!,ID=5", new UPSEvent(addr, Integer.valueOf(5), 1, "").getCapid());
	}
}
