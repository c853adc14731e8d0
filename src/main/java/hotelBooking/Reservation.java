package hotelBooking;

import Calendar.DateAD;

import java.io.Serializable;
import java.util.Objects;

/**
 * A hotel booking entry, complete with reservation data
 */
public class Reservation implements Serializable, Comparable{
	// Comparison constants: compareTo returns only these three values.
	public static final int LESS_THAN = -1;
	public static final int MORE_THAN = 1;
	public static final int EQUALS = 0;
	
	// Reservation information fields
	private String name;
	private DateAD arrivalDate;
	private DateAD departureDate;
	
	/**
	 * Constructor
	 * 
	 * @param name
	 * @param arrivalDate
	 * @param departureDate
	 */
	public Reservation(String name, DateAD arrivalDate, DateAD departureDate) {
		// Initialise field objects
		this.name = name;
		// Copies keep later changes to the caller's dates out of this object, and the getters
		// getArrival and getDeparture return copies for the same reason.
		this.arrivalDate = arrivalDate.clone();
		this.departureDate = departureDate.clone();
		
		// If the departure day is not after the arrival day, make it the day after arrival
		if (departureDate.compareTo(arrivalDate) <= 0) {
			// Keeps departure strictly after arrival: a departure on or before arrival becomes the
			// day after arrival.
			this.departureDate = this.arrivalDate.getTomorrow();
		}
	}

	/**
	 * Implementation of the compareTo method of the Comparable interface
	 * Orders by name, then arrival date, then departure date
	 */
	@Override
	public int compareTo(Object otherReservation) throws ClassCastException {
		// A non-Reservation argument throws ClassCastException here.
		Reservation other = (Reservation)otherReservation;
		
		int nameCompare = this.name.compareTo(other.name);
		int arrivalCompare = this.arrivalDate.compareTo(other.arrivalDate);
		int departureCompare = this.departureDate.compareTo(other.departureDate);
		
		// If they hold the same information, return EQUALS
		if (this.equals(other)) {
			return EQUALS;
		// If one is sorted before the other on the name field
		} else if (nameCompare < 0) {
			return LESS_THAN;
		} else if (nameCompare > 0) {
			return MORE_THAN;
		// If they have the same name, one is sorted before the other on the arrival date
		} else if (arrivalCompare < 0) {
			return LESS_THAN;
		} else if (arrivalCompare > 0) {
			return MORE_THAN;
		// If they have the same name AND arrival date, one is sorted before the other on the departure date
		} else if (departureCompare < 0) {
			return LESS_THAN;
		// Otherwise this one is sorted after the other
		} else {
			// With equal reservations already handled, this branch is reached for a later
			// departure date.
			return MORE_THAN;
		}
	}

	/**
	 * Represents the Reservation as a string
	 */
	@Override
	public String toString() {
		String output = "";
		// The name is an argument, not part of the format string, so a '%' in a name is kept as it is.
		output += String.format("%s%n", name);
		output += String.format("Arrival: " + arrivalDate + "%n");
		output += String.format("Departure: " + departureDate + "%n");
		// End with a blank line
		output += String.format("%n");

		return output;
	}

	/**
	 * Returns whether this Reservation has all the same information 
	 * as another Object
	 * @return  A boolean value representing the equivalency stated above
	 */
	@Override
	public boolean equals(Object obj) {
		// If it isn't a reservation then they can't be equal
		if (!(obj instanceof Reservation)) {
			return false;
		}
		// Cast as a Reservation object for easy field usage
		Reservation other = (Reservation)obj;
		
		// Check for equivalency on all fields using .equals() on all fields
		if (!other.name.equals(this.name)) {
			return false;
		} else if(!other.arrivalDate.equals(this.arrivalDate)) {
			return false;
		} else if(!other.departureDate.equals(this.departureDate)) {
			return false;
		}
		// If it's all true to this point then it's true overall
		return true;
	}

	/**
	 * Hash code from the same fields that equals compares
	 */
	@Override
	public int hashCode() {
		return Objects.hash(name, arrivalDate, departureDate);
	}
	
	/**
	 * Getter for the name of the guest in the Reservation
	 * @return	The name of the guest
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Getter for the DateAD object representing the date of arrival
	 * @return	The DateAD object of the arrival date (clone)
	 */
	public DateAD getArrival() {
		return this.arrivalDate.clone();
	}
	
	/**
	 * Getter for the DateAD object representing the date of departure
	 * @return	The DateAD object of the departure date (clone)
	 */
	public DateAD getDeparture() {
		return this.departureDate.clone();
	}
}
