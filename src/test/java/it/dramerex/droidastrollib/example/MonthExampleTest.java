/*
 * Runs MonthExample for Rome in March 2024 and checks its printed rows, capturing System.out for
 * the call.
 */
package it.dramerex.droidastrollib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class MonthExampleTest {

	@Test
	public void printsTheMonthForThePlace() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The original stream is restored in finally, so a failure inside main does not leave
		// later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			MonthExample.main(new String[] { "41.90", "12.50", "Europe/Rome", "2024", "3" });
		} finally {
			System.setOut(out);
		}

		String[] lines = printed.toString().split("\n");
		// One header line plus 31 day rows.
		assertEquals(32, lines.length);
		// Row 10: a Sunday (1), sign 12, the new moon (phase 0) at 10:0x.
		assertTrue(lines[10], lines[10].matches(" 10 +1 +12 +0 +10:0\\d"));
		// Row 2: a Saturday (7), sign 9 entered at 14:xx, phase 5 and an empty phase-time column.
		assertTrue(lines[2], lines[2].matches("  2 +7 +9 +14:\\d\\d +5 +"));
	}
}
