/**
 * A Hijri year, month and day, as toHijriDate first estimates them.
 */
final class HijriDate {

	public int year;
	public int month;
	public int day;

	/**
	 * loc is not used; only the three values are kept.
	 */
	public HijriDate(PrayerLocation loc, int year, int month, int day) {

		this.year = year;
		this.month = month;
		this.day = day;
	}


}
