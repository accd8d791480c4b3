/*
 * parse rejects a model line whose trailing comma adds a fifteenth, empty field.
 */
package brasanex.serial.ac.rmi;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AcModelDataTest
{
	@Test
	public void aTrailingEmptyFieldCountsSoTheLineFails()
	{
		assertFalse(new AcModelData().parse("1,2,3,4,5,6,7,8,9,10,11,12,13,14,"));
	}
}
