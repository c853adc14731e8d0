package Calendar;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Locale;

/**
 * A calendar date (AD), read and written as four tokens:
 * weekday, day of month, month name and year, e.g. "Thursday 17 December 2026"
 */
public class DateAD implements Comparable<DateAD>, Serializable {
	// The four-token form, strict so that impossible dates and wrong weekdays are refused
	private static final DateTimeFormatter FORMAT = DateTimeFormatter
			.ofPattern("EEEE d MMMM uuuu", Locale.ENGLISH)
			.withResolverStyle(ResolverStyle.STRICT);

	// The date itself
	private final LocalDate date;

	/**
	 * Constructor for today's date
	 */
	public DateAD() {
		this(LocalDate.now());
	}

	/**
	 * Constructor from the four-token form
	 * 
	 * @param text	Weekday, day of month, month name and year
	 * @throws IllegalArgumentException	If the text isn't a real date in that form
	 */
	public DateAD(String text) throws IllegalArgumentException {
		try {
			this.date = LocalDate.parse(text, FORMAT);
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("Not a date: " + text, e);
		}
		// Years before 1 AD are not allowed
		if (this.date.getYear() < 1) {
			throw new IllegalArgumentException("Not a year AD: " + text);
		}
	}

	/**
	 * Constructor from a LocalDate
	 * 
	 * @param date	The date
	 */
	private DateAD(LocalDate date) {
		this.date = date;
	}

	/**
	 * Compares two dates in time order
	 */
	@Override
	public int compareTo(DateAD other) {
		return this.date.compareTo(other.date);
	}

	/**
	 * Returns whether this date is strictly earlier than another
	 * 
	 * @param other	The date to compare with
	 * @return		True if this date comes before the other
	 */
	public boolean lessThan(DateAD other) {
		return this.date.isBefore(other.date);
	}

	/**
	 * Returns whether another Object is the same date
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof DateAD && ((DateAD)obj).date.equals(this.date);
	}

	/**
	 * Hash code of the date, matching equals
	 */
	@Override
	public int hashCode() {
		return this.date.hashCode();
	}

	/**
	 * Gets the day after this date
	 * 
	 * @return	A new DateAD for the next day
	 */
	public DateAD getTomorrow() {
		return new DateAD(this.date.plusDays(1));
	}

	/**
	 * Copies this date
	 */
	@Override
	public DateAD clone() {
		return new DateAD(this.date);
	}

	/**
	 * Represents the date in the four-token form it is read in
	 */
	@Override
	public String toString() {
		return this.date.format(FORMAT);
	}
}
