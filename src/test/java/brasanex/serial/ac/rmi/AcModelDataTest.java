package brasanex.serial.ac.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AcModelDataTest
{
	@Test
	public void lineRoundTrip()
	{
		AcModelData data = new AcModelData();
		data.setWarntemp(450);
		data.setSwitchnum(2);
		data.setSpurlcur(7);
		AcModelData back = new AcModelData();
		assertTrue(back.parse(data.getLine()));
		assertTrue(back.equalModelData(data));
		assertEquals("0,0,450,0,0,2,0,0,0,0,0,0,0,7", back.getLine());
	}

	@Test
	public void emptyFieldsAreKeptSoAShortOrBlankLineFails()
	{
		AcModelData data = new AcModelData();
		assertFalse(data.parse("0,0,0,0,0,0,0,0,0,0,0,0,0"));
		// 14 fields, the last empty: the split keeps it and the number fails
		assertFalse(data.parse("1,0,0,0,0,0,0,0,0,0,0,0,0,"));
	}
}
