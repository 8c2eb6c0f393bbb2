import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrayerLocationTest
{
	/** The sun's azimuth in degrees from north, as QiblahCanvas.calculate asks for it, or -1. */
	private static double sunAzimuth(double latitude, double longitude, double zone, int year, int month, int day, double hour)
	{
		PrayerLocation location = new PrayerLocation(latitude, longitude, zone, 1, 1, 15.0, 15.0, 90.0, year, month, day, 0);
		double azimuth = location.getSunAzimuth(year, month, day, hour);
		return azimuth == -1 ? -1 : azimuth * 180.0 / PrayerLocation.PI;
	}

	@Test
	public void sunIsEastInTheMorningAndWestInTheAfternoon()
	{
		assertEquals(107.8, sunAzimuth(24.4527, 39.6667, 3, 2024, 3, 20, 9.0), 1.0);
		assertEquals(247.9, sunAzimuth(24.4527, 39.6667, 3, 2024, 3, 20, 15.5), 1.0);
	}

	@Test
	public void sunIsNotUpBeforeSunriseOrAfterSunset()
	{
		assertEquals(-1, sunAzimuth(24.4527, 39.6667, 3, 2024, 3, 20, 3.0), 0);
		assertEquals(-1, sunAzimuth(24.4527, 39.6667, 3, 2024, 3, 20, 21.0), 0);
	}

	@Test
	public void highLatitudeSummerEveningAndSouthernNoon()
	{
		// Above 48 degrees the constructor takes fajr and isha from the fallback latitude.
		assertEquals(303.0, sunAzimuth(59.9139, 10.7522, 1, 2024, 6, 21, 20.0), 1.0);
		assertEquals(359.2, sunAzimuth(-33.8688, 151.2093, 10, 2024, 6, 21, 12.0), 1.0);
	}
}
