package Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Tests of the date rules that reading and cleaning reservations rest on
 */
public class DateADTest {
	/**
	 * Unknown months, impossible days, wrong weekdays and years before 1 are refused
	 */
	@Test
	public void rejectsWhatIsNotARealDate() {
		String[] notDates = {"Monday 1 Marsh 2027", "Friday 31 April 2027", "Sunday 29 February 2027",
				"Wednesday 17 December 2026", "Saturday 1 January 0000"};
		for (String text : notDates) {
			assertThrows(text, IllegalArgumentException.class, () -> new DateAD(text));
		}
	}

	/**
	 * The next day crosses month and year ends and leap days
	 */
	@Test
	public void tomorrowCrossesMonthYearAndLeapDay() {
		assertEquals("Saturday 1 May 2027", new DateAD("Friday 30 April 2027").getTomorrow().toString());
		assertEquals("Friday 1 January 2027", new DateAD("Thursday 31 December 2026").getTomorrow().toString());
		assertEquals("Monday 1 March 2027", new DateAD("Sunday 28 February 2027").getTomorrow().toString());
		assertEquals("Tuesday 29 February 2028", new DateAD("Monday 28 February 2028").getTomorrow().toString());
	}
}
