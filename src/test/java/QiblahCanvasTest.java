/*
 * Drives QiblahCanvas through Phone's headless emulator. Each test builds a canvas, often on a
 * fresh record store so the Madina defaults apply. It then checks the saved record, the strings
 * paint draws at fixed y positions, or the forms its commands open. Commands.fire calls the
 * listener directly, so each new screen is awaited with Phone.shown before it is read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class QiblahCanvasTest
{
	@Test
	public void firstRunSavesMadinaAndALaterRunReadsTheSavedSettings() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		// Defaults in record order: latitude, longitude, country, an empty state, city, offset and
		// daylight flag, then the time zone mode and hours mode ints.
		assertEquals("24.4527|39.6667|Saudi Arabia||Madina|3.0|0|0|0", Phone.record());

		canvas.city = "Yanbu";
		canvas.hoursMode = 1;
		canvas.saveSettings();
		// A second canvas must read back what the first saved, so the city and the 24-hour mode
		// survive and the record's last int turns to 1.
		QiblahCanvas later = Phone.canvas(false);
		assertEquals("Yanbu", later.city);
		assertEquals(1, later.hoursMode);
		assertEquals("24.4527|39.6667|Saudi Arabia||Yanbu|3.0|0|0|1", Phone.record());
	}

	@Test
	public void paintShowsCompassCityTimeDateSunAndQiblah() throws Exception
	{
		String drawn = Phone.paint(Phone.canvas(true));
		assertFalse(drawn, drawn.contains("no image"));
		assertTrue(drawn, drawn.startsWith("image\nline\nimage\n"));
		assertTrue(drawn, drawn.contains("4 Madina, Saudi Arabia\n"));
		// Fresh settings leave the hours mode at 0, so the clock at y 150 carries an AM or PM
		// suffix.
		assertTrue(drawn, Pattern.compile("\n150 \\d{1,2}:\\d\\d:\\d\\d [AP]M\n").matcher(drawn).find());
		Calendar today = Calendar.getInstance();
		assertTrue(drawn, drawn.contains(" " + today.get(Calendar.DATE) + ", " + today.get(Calendar.YEAR) + "\n"));
		// Both outcomes are accepted because whether the sun is up depends on when the test runs.
		assertTrue(drawn, Pattern.compile("\n190 (Sun = \\d+\\.0 degrees|Sun is not visible)\n").matcher(drawn).find());
		assertTrue(drawn, drawn.contains("\n210 Qiblah = 176.0 degrees\n"));
	}

	@Test
	public void downAndRightHideTheCompassUpAndLeftShowIt() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		int[] actions = {Canvas.DOWN, Canvas.UP, Canvas.RIGHT, Canvas.LEFT};
		for (int index = 0; index < actions.length; index++)
		{
			canvas.keyPressed(canvas.getKeyCode(actions[index]));
			String drawn = Phone.paint(canvas);
			// Even steps press DOWN and RIGHT, which hide the compass: nothing starts with an
			// image and a string appears at y 24.
			boolean hidden = index % 2 == 0;
			assertEquals(drawn, !hidden, drawn.startsWith("image\n"));
			assertEquals(drawn, hidden, drawn.contains("\n24 "));
		}
	}

	@Test
	public void distanceShowsMilesAndKilometresToMakkahAndBackReturns() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		Commands.fire(canvas, "Qiblah Distance");
		Form distance = Phone.shown(DistanceForm.class, null);
		// Madina to Makkah, about 209 miles or 337 kilometres.
		assertDistance(distance, 209, 337);
		Commands.fire(distance, "Back");
		Phone.shown(canvas);
	}

	/** Checks the distance text against the great circle, within a mile and a kilometre. */
	static void assertDistance(Form distance, int miles, int kilometres)
	{
		String text = ((StringItem) distance.get(0)).getText();
		// The two figures must end the text, and each may be off by one unit.
		Matcher matcher = Pattern.compile(" is (\\d+) miles \\((\\d+) kilometers\\)\\.$").matcher(text);
		assertTrue(text, matcher.find());
		assertEquals(text, miles, Integer.parseInt(matcher.group(1)), 1);
		assertEquals(text, kilometres, Integer.parseInt(matcher.group(2)), 1);
	}

	@Test
	public void aboutShowsImageAndTextAndBackReturns() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		Commands.fire(canvas, "About");
		Form about = Phone.shown(AboutForm.class, null);
		assertNotNull(((ImageItem) about.get(0)).getImage());
		assertEquals(" Mobile Qiblah Sun Version 1.0 ", ((StringItem) about.get(2)).getText());
		Commands.fire(about, "Back");
		Phone.shown(canvas);
	}

	@Test
	public void helpShowsTheAnglesOfTheSavedCityAndBackReturns() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		// The angle is read from the canvas before help opens, so both use the same settings; if
		// the canvas shows no angle, help must say the sun is not visible.
		Matcher sun = Pattern.compile("Sun = (\\d+)\\.0 degrees").matcher(Phone.paint(canvas));
		Commands.fire(canvas, "Help");
		Form help = Phone.shown(HelpForm.class, null);
		String text = ((StringItem) help.get(0)).getText();
		if (sun.find())
		{
			int angle = Integer.parseInt(sun.group(1));
			assertTrue(text, text.contains("Sun angle is " + angle + ".0 degrees"));
			assertTrue(text, text.contains("Qiblah is 176.0 degrees"));
			// For example, an angle of 100 needs a difference of 76.0 degrees.
			assertTrue(text, text.contains("difference between Sun and Qiblah is " + Math.abs(176 - angle) + ".0 degrees"));
		}
		else
		{
			assertTrue(text, text.contains("Sun angle is not visible"));
			assertTrue(text, text.contains("Qiblah is 176.0 degrees"));
		}
		Commands.fire(help, "Back");
		Phone.shown(canvas);
	}

	@Test
	public void cityClockFollowsTheOffsetWithItsFractionSignAndDaylightSavings() throws Exception
	{
		// Each case is an offset, a daylight flag and the zone the clock must match. For example,
		// 5.75 with daylight is 5:45 plus one hour, +6:45, and -3.5 with daylight is -2:30. 17,
		// which is not in the offset list, is expected to show GMT+0:00.
		String[][] cases = {
			{"5.5", "0", "GMT+5:30"},
			{"5.75", "1", "GMT+6:45"},
			{"-3.5", "0", "GMT-3:30"},
			{"-3.5", "1", "GMT-2:30"},
			{"-5", "1", "GMT-4:00"},
			{"17", "0", "GMT+0:00"},
		};
		QiblahCanvas canvas = Phone.canvas(true);
		// Mode 1 makes the clock follow the saved offset, and 24 hours lets Phone.clock compare
		// the hour and minute as drawn.
		canvas.timeZoneMode = 1;
		canvas.hoursMode = 1;
		for (int index = 0; index < cases.length; index++)
		{
			canvas.utcOffset[0] = cases[index][0];
			canvas.dstFlag = cases[index][1];
			canvas.saveSettings();
			assertEquals(cases[index][2], Phone.clock(canvas, cases[index][2]));
		}
	}

	@Test
	public void daylightSavingsMovesTheSunWithTheClock() throws Exception
	{
		// Latitude 30 where it is about noon now, so the sun is up.
		int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// Fifteen degrees of longitude per hour of offset puts local solar noon near now; for
		// example, at 09 GMT the offset is 3 and the longitude 45.
		int longitude = offset * 15;
		QiblahCanvas canvas = Phone.canvas(true);
		canvas.latitude = "30";
		canvas.longitude = String.valueOf(longitude);
		canvas.timeZoneMode = 1;
		canvas.utcOffset[0] = String.valueOf(offset);
		canvas.dstFlag = "0";
		canvas.saveSettings();
		int standard = sunAngle(canvas);
		// One hour less of offset plus daylight saving gives the same clock, so the sun angle must
		// stay within a degree.
		canvas.utcOffset[0] = String.valueOf(offset - 1);
		canvas.dstFlag = "1";
		canvas.saveSettings();
		assertEquals(standard, sunAngle(canvas), 1);
	}

	private static int sunAngle(QiblahCanvas canvas)
	{
		String drawn = Phone.paint(canvas);
		Matcher sun = Pattern.compile("Sun = (\\d+)\\.0 degrees").matcher(drawn);
		assertTrue(drawn, sun.find());
		return Integer.parseInt(sun.group(1));
	}
}
