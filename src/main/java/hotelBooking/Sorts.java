package hotelBooking;

/**
 * Sorting of reservation arrays
 */
public class Sorts {
	/**
	 * Sorts an array of reservations in place into ascending order with quicksort
	 * 
	 * @param array	The reservations to sort
	 */
	public static void quickSort(Reservation[] array) {
		quickSort(array, 0, array.length - 1);
	}

	/**
	 * Sorts one part of an array with quicksort
	 * 
	 * @param array	The reservations to sort
	 * @param low	First index of the part
	 * @param high	Last index of the part
	 */
	private static void quickSort(Reservation[] array, int low, int high) {
		// A part of one item or none is sorted
		if (low >= high) {
			return;
		}
		// The middle item is the pivot, so sorted input splits evenly
		Reservation pivot = array[(low + high) >>> 1];
		int i = low;
		int j = high;
		// Swap items across the pivot until the two ends meet
		while (i <= j) {
			while (array[i].compareTo(pivot) < 0) {
				i++;
			}
			while (array[j].compareTo(pivot) > 0) {
				j--;
			}
			if (i <= j) {
				swap(array, i, j);
				i++;
				j--;
			}
		}
		// Sort the part up to j and the part from i
		quickSort(array, low, j);
		quickSort(array, i, high);
	}

	/**
	 * Swaps two items of an array
	 * 
	 * @param array	The array
	 * @param i		Index of one item
	 * @param j		Index of the other item
	 */
	private static void swap(Reservation[] array, int i, int j) {
		Reservation temp = array[i];
		array[i] = array[j];
		array[j] = temp;
	}
}
