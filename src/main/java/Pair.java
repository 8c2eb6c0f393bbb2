/**
 * Holds two double values in public fields that callers may overwrite.
 */
final class Pair {

	public double first;
	public double second;

	public Pair(PrayerLocation loc, double first, double second) {

		this.first = first;
		this.second = second;
	}


}
