/*
 * Walks the settings menu through the emulator. open picks a menu entry by index and waits for its
 * screen, and choose selects a list entry by its text and fires a command. Most tests end by
 * reading the saved record: latitude, longitude, country, state, city, offset, daylight flag, time
 * zone mode and hours mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest
{
	private static SettingsMenu menu(QiblahCanvas canvas) throws Exception
	{
		Commands.fire(canvas, "Settings");
		return Phone.shown(SettingsMenu.class, null);
	}

	/** Opens the settings entry at that index and returns the screen it shows. */
	private static <T extends Displayable> T open(QiblahCanvas canvas, int index, Class<T> type) throws Exception
	{
		SettingsMenu menu = menu(canvas);
		menu.setSelectedIndex(index, true);
		Commands.fire(menu, "OK");
		// The menu is passed as the screen left, so the wait ends only on the screen the entry
		// opens.
		return Phone.shown(type, menu);
	}

	private static void choose(List list, String entry, String command) throws Exception
	{
		for (int index = 0; index < list.size(); index++)
		{
			if (list.getString(index).equals(entry))
			{
				list.setSelectedIndex(index, true);
			}
		}
		// Fails when no entry has that text, since the selection then stays where it was.
		assertEquals(entry, list.getString(list.getSelectedIndex()));
		Commands.fire(list, command);
	}

	@Test
	public void menuOpensEachScreenAndBackReturns() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		// Menu indexes 0 to 4 open these screens in this order. Each of the two Back commands must
		// lead back, first to the menu and then to the canvas.
		Class[] screens = {CountryList.class, CustomCityForm.class, TimeZoneList2.class, TimeZoneList.class, HoursFormatList.class};
		for (int index = 0; index < screens.length; index++)
		{
			Displayable screen = open(canvas, index, screens[index]);
			Commands.fire(screen, "Back");
			Phone.shown(canvas.settingsScreen);
			Commands.fire(canvas.settingsScreen, "Back");
			Phone.shown(canvas);
		}
	}

	@Test
	public void chosenCityWithoutDaylightSavingsIsSavedAndItsDistanceShown() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		// The country list's select command is labelled Ok, while the daylight prompts use OK.
		choose(open(canvas, 0, CountryList.class), "India", "Ok");
		choose(Phone.shown(CityList.class, null), "Delhi", "Choose City");
		Phone.shown(canvas);
		// The canvas comes back straight away, so no daylight prompt was asked; the record holds
		// offset 5.5, flag 0 and time zone mode 1.
		assertEquals("28.6139|77.2090|India||Delhi|5.5|0|1|0", Phone.record());

		QiblahCanvas later = Phone.canvas(false);
		assertEquals("Delhi", later.city);
		Commands.fire(later, "Qiblah Distance");
		QiblahCanvasTest.assertDistance(Phone.shown(DistanceForm.class, null), 2382, 3833);
	}

	@Test
	public void chosenCityWithDaylightFlagAsksAndFollowsTheAnswer() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		choose(open(canvas, 0, CountryList.class), "USA", "Ok");
		CityList cities = Phone.shown(CityList.class, null);
		assertEquals("New York, NY", cities.getString(0));
		// A city with the daylight flag turns the same list into the No/Yes prompt, which is why
		// its title changes.
		choose(cities, "New York, NY", "Choose City");
		assertEquals("Observe Daylight Savings:", cities.getTitle());
		choose(cities, "Yes", "OK");
		Phone.shown(canvas);
		assertEquals("40.7128|-74.0060|USA|NY|New York|-5.0|1|1|0", Phone.record());
		assertTrue(Phone.paint(canvas).contains("4 New York, NY, USA\n"));
	}

	@Test
	public void customCityIsTakenAsTypedAndAnEmptyTimeZoneIsZero() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		String[][] cities = {
			{"Cairo", "", "Egypt", "30.0444", "31.2357", "2", "30.0444|31.2357|Egypt||Cairo|2.0|0|1|0"},
			{"Quito", "Pichincha", "Ecuador", "-0.1807", "-78.4678", "", "-0.1807|-78.4678|Ecuador|Pichincha|Quito|0.0|0|1|0"},
		};
		for (int index = 0; index < cities.length; index++)
		{
			CustomCityForm form = open(canvas, 1, CustomCityForm.class);
			// The form opens filled with the canvas's current city.
			assertEquals(canvas.city, ((TextField) form.get(0)).getString());
			// Fields 0 to 5 are city, state, country, latitude, longitude and time zone, in the
			// form's order.
			for (int field = 0; field < 6; field++)
			{
				((TextField) form.get(field)).setString(cities[index][field]);
			}
			Commands.fire(form, "Save");
			Phone.shown(canvas);
			// The expected records show the time zone as a decimal: 2 becomes 2.0, and an empty
			// field becomes 0.0.
			assertEquals(cities[index][6], Phone.record());
			assertEquals(cities[index][0], Phone.canvas(false).city);
		}
	}

	@Test
	public void timeZoneWithDaylightSavingsIsSaved() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		TimeZoneList2 zones = open(canvas, 2, TimeZoneList2.class);
		assertEquals("3.0", zones.getString(zones.getSelectedIndex()));
		// The same TimeZoneList2 is rebuilt as the prompt, so the second choose works on it; the
		// time zone mode stays 0.
		choose(zones, "5.75", "Ok");
		choose(zones, "Yes", "OK");
		Phone.shown(canvas);
		assertEquals("24.4527|39.6667|Saudi Arabia||Madina|5.75|1|0|0", Phone.record());
	}

	@Test
	public void cityTimeZoneIsSavedAndTheClockFollowsIt() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		canvas.hoursMode = 1;
		// hoursMode is set beforehand so that the later clock reads in 24 hours.
		choose(open(canvas, 3, TimeZoneList.class), "City Timezone", "Save");
		Phone.shown(canvas);
		assertEquals("24.4527|39.6667|Saudi Arabia||Madina|3.0|0|1|1", Phone.record());
		assertEquals("GMT+3:00", Phone.clock(Phone.canvas(false), "GMT+3:00"));
	}

	@Test
	public void twentyFourHoursIsSavedAndReadBack() throws Exception
	{
		QiblahCanvas canvas = Phone.canvas(true);
		choose(open(canvas, 4, HoursFormatList.class), "24 hours", "Save");
		Phone.shown(canvas);
		assertEquals("24.4527|39.6667|Saudi Arabia||Madina|3.0|0|0|1", Phone.record());
		String drawn = Phone.paint(Phone.canvas(false));
		// In 24-hour mode no AM or PM suffix is drawn anywhere.
		assertFalse(drawn, drawn.contains("M\n"));
		assertTrue(drawn, drawn.matches("(?s).*\n150 \\d{1,2}:\\d\\d:\\d\\d\n.*"));
	}
}
