/*
 * Checks ParserOF's bit decoding of branch status from the sample in its main. It also checks that
 * branches outside 1 to 120, or a value too short to hold them, give unknown.
 */
package brasanex.serial.ac.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import brasanex.MainOutput;

public class ParserOFTest
{
	@Test
	public void mainDecodesBranchesFromTheLastCharacterUp() throws Exception
	{
		// the sample ends in D (1101): branch 1 is its lowest bit; branch 120 the top bit of '0'
		List lines = Arrays.asList(MainOutput.of(ParserOF.class).split(System.lineSeparator()));
		assertEquals(150, lines.size());
		assertTrue(lines.containsAll(Arrays.asList("1=0", "2=1", "3=0", "4=0", "*****D", "113=0", "114=1", "120=1")));
	}

	@Test
	public void outOfRangeBranchesAndShortValuesAreUnknown()
	{
		ParserOF p = new ParserOF("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(0));
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(121));
		// A short value makes every branch unknown, even branch 1, whose bit the last F holds.
		p.setValue("FFFF");
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(1));
	}
}
