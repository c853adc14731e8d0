package hotelBooking;

import static org.junit.Assert.assertArrayEquals;

import Calendar.DateAD;

import org.junit.Test;

/**
 * Tests of the quicksort that puts duplicates side by side
 */
public class SortsTest {
	/**
	 * Repeated and already sorted input both end in ascending order
	 */
	@Test
	public void quickSortOrdersRepeatedAndSortedInput() {
		DateAD arrival = new DateAD("Monday 1 March 2027");
		DateAD departure = new DateAD("Tuesday 2 March 2027");
		Reservation adams = new Reservation("Adams", arrival, departure);
		Reservation baker = new Reservation("Baker", arrival, departure);
		Reservation clark = new Reservation("Clark", arrival, departure);

		Reservation[] repeated = {clark, adams, baker, adams, clark, adams};
		Sorts.quickSort(repeated);
		assertArrayEquals(new Reservation[] {adams, adams, adams, baker, clark, clark}, repeated);

		Reservation[] sorted = {adams, baker, clark};
		Sorts.quickSort(sorted);
		assertArrayEquals(new Reservation[] {adams, baker, clark}, sorted);
	}
}
