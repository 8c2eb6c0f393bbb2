/*
 * Runs the MIDlet from its start: the splash, then a notice whose OK ends the MIDlet, and
 * separately the main canvas's Exit, which ends it too. Phone.ended waits up to about five seconds
 * for the emulator to drop it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class QiblahTest
{
	@Test
	public void startShowsTheSplashAndTodayTheOldVersionNoticeWhoseOkEndsTheMidlet() throws Exception
	{
		MIDlet midlet = Phone.midlet();
		Form splash = Phone.shown(Form.class, null);
		assertEquals("Mobile Qiblah Sun Software", splash.getTitle());
		assertNotNull(((ImageItem) splash.get(0)).getImage());

		Commands.fire(splash, "Start");
		// The splash is passed as the screen left, because the notice is also a Form.
		Form notice = Phone.shown(Form.class, splash);
		assertTrue(((StringItem) notice.get(0)).getText().startsWith("You have a old version"));

		Commands.fire(notice, "OK");
		assertTrue(Phone.ended(midlet));
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		MIDlet midlet = Phone.midlet();
		Commands.fire(Phone.canvas(false), "Exit");
		assertTrue(Phone.ended(midlet));
	}
}
