package hotelBooking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Calendar.DateAD;

import org.junit.Test;

/**
 * Tests of the rules that sorting and merging rest on: Reservation, Sorts.quickSort and
 * FileSort.removeDuplicates
 */
public class ReservationTest {
	// Four days in a row
	private static final DateAD MARCH_1 = new DateAD("Monday 1 March 2027");
	private static final DateAD MARCH_2 = new DateAD("Tuesday 2 March 2027");
	private static final DateAD MARCH_3 = new DateAD("Wednesday 3 March 2027");
	private static final DateAD MARCH_4 = new DateAD("Thursday 4 March 2027");

	/**
	 * A departure on or before arrival becomes the day after arrival
	 */
	@Test
	public void departureOnOrBeforeArrivalBecomesNextDay() {
		assertEquals(MARCH_3, new Reservation("Baker", MARCH_2, MARCH_2).getDeparture());
		assertEquals(MARCH_3, new Reservation("Baker", MARCH_2, MARCH_1).getDeparture());
	}

	/**
	 * Name decides first, then arrival, then departure; equal reservations hash alike
	 */
	@Test
	public void compareToOrdersByNameThenArrivalThenDeparture() {
		Reservation baker = new Reservation("Baker", MARCH_2, MARCH_3);
		assertTrue(baker.compareTo(new Reservation("Adams", MARCH_3, MARCH_4)) > 0);
		assertTrue(baker.compareTo(new Reservation("Baker", MARCH_1, MARCH_4)) > 0);
		assertTrue(baker.compareTo(new Reservation("Baker", MARCH_2, MARCH_4)) < 0);
		assertEquals(Reservation.EQUALS, baker.compareTo(new Reservation("Baker", MARCH_2, MARCH_3)));
		assertEquals(new Reservation("Baker", MARCH_2, MARCH_3).hashCode(), baker.hashCode());
	}

	/**
	 * Repeated and already sorted input both end in ascending order
	 */
	@Test
	public void quickSortOrdersRepeatedAndSortedInput() {
		Reservation adams = new Reservation("Adams", MARCH_1, MARCH_2);
		Reservation baker = new Reservation("Baker", MARCH_1, MARCH_2);
		Reservation clark = new Reservation("Clark", MARCH_1, MARCH_2);

		Reservation[] repeated = {clark, adams, baker, adams, clark, adams};
		Sorts.quickSort(repeated);
		assertArrayEquals(new Reservation[] {adams, adams, adams, baker, clark, clark}, repeated);

		Reservation[] sorted = {adams, baker, clark};
		Sorts.quickSort(sorted);
		assertArrayEquals(new Reservation[] {adams, baker, clark}, sorted);
	}

	/**
	 * Three equal reservations in a row leave one
	 */
	@Test
	public void removeDuplicatesLeavesOneOfThreeInARow() {
		Reservation adams = new Reservation("Adams", MARCH_1, MARCH_2);
		Reservation baker = new Reservation("Baker", MARCH_1, MARCH_2);
		Reservation[] threeInARow = {adams, new Reservation("Adams", MARCH_1, MARCH_2), adams, baker};
		assertArrayEquals(new Reservation[] {adams, baker}, FileSort.removeDuplicates(threeInARow));
	}
}
