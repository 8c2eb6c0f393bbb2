/**
 * A Gregorian year, month and day, the day with its fraction, as toHijriDate turns a Julian day
 * back into a date.
 */
final class GregorianDate {

	public int year;
	public int month;
	public double day;

	/**
	 * loc and hour are not used; only the year, month and day are kept.
	 */
	public GregorianDate(PrayerLocation loc, int year, int month, double day, double hour) {

		this.year = year;
		this.month = month;
		this.day = day;
	}


}
