package brasanex.serial.ac.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParserOFTest
{
	@Test
	public void decodesBranchesFromTheLastCharacterUp()
	{
		// branch 1 is the lowest bit of the last character, branch 120 the top bit of the first
		ParserOF p = new ParserOF("80000000000000000000000000000E");
		assertEquals(ParserOF.STATUS_SHIELD, p.getSpurStatus(1));
		assertEquals(ParserOF.STATUS_OK, p.getSpurStatus(2));
		assertEquals(ParserOF.STATUS_OK, p.getSpurStatus(4));
		assertEquals(ParserOF.STATUS_SHIELD, p.getSpurStatus(5));
		assertEquals(ParserOF.STATUS_OK, p.getSpurStatus(120));
		assertEquals(ParserOF.STATUS_SHIELD, p.getSpurStatus(119));
	}

	@Test
	public void outOfRangeBranchesAndShortValuesAreUnknown()
	{
		ParserOF p = new ParserOF("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(0));
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(121));
		p.setValue("FFFF");
		assertEquals(ParserOF.STATUS_UNKNOWN, p.getSpurStatus(1));
	}
}
