/**
 * Sunrise, transit and sunset in hours, the sun's right ascension and declination in radians, and
 * the flag that is 16 when the sun never reaches the horizon, as computeSunTimes returns them.
 */
final class SolarPosition {

	public double sunrise;
	public double transit;
	public double sunset;
	public double rightAscension;
	public double declination;
	public int flag;

	/**
	 * loc and julianDay are not used; only the values read back are kept.
	 */
	public SolarPosition(PrayerLocation loc, double sunrise, double transit, double sunset, double rightAscension, double declination, int flag, double julianDay) {

		this.sunrise = sunrise;
		this.transit = transit;
		this.sunset = sunset;
		this.rightAscension = rightAscension;
		this.declination = declination;
		this.flag = flag;
	}


}
