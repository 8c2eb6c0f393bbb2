import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test helper: the MIDlet running in MicroEmulator, headless, and what the phone shows. */
final class Phone
{
	static MIDlet midlet()
	{
		if (!(MIDletBridge.getCurrentMIDlet() instanceof Qiblah))
		{
			Headless.main(new String[] {"--appclassloader", "system", "Qiblah"});
		}
		return MIDletBridge.getCurrentMIDlet();
	}

	/** Waits for the emulator to end the MIDlet and show its launcher. */
	static boolean ended(MIDlet midlet) throws InterruptedException
	{
		for (int tries = 0; tries < 100 && MIDletBridge.getCurrentMIDlet() == midlet; tries++)
		{
			Thread.sleep(50);
		}
		return !(MIDletBridge.getCurrentMIDlet() instanceof Qiblah);
	}

	static Display display()
	{
		return Display.getDisplay(midlet());
	}

	/** A canvas on the running MIDlet's display, as startApp builds it; fresh drops the saved settings first. */
	static QiblahCanvas canvas(boolean fresh) throws Exception
	{
		midlet();
		if (fresh)
		{
			try
			{
				RecordStore.deleteRecordStore("qiblahdb");
			}
			catch (RecordStoreNotFoundException e)
			{
			}
		}
		QiblahCanvas canvas = new QiblahCanvas(display());
		canvas.showMain();
		shown(canvas);
		return canvas;
	}

	/**
	 * Waits for the screen of that type, other than the one left, that the emulator makes current
	 * a moment after setCurrent.
	 */
	static <T> T shown(Class<T> type, Displayable left) throws InterruptedException
	{
		for (int tries = 0; tries < 100; tries++)
		{
			Displayable current = display().getCurrent();
			if (type.isInstance(current) && current != left)
			{
				return type.cast(current);
			}
			Thread.sleep(50);
		}
		fail(type + " is not shown, " + display().getCurrent() + " is");
		return null;
	}

	static void shown(Displayable screen) throws InterruptedException
	{
		for (int tries = 0; tries < 100 && display().getCurrent() != screen; tries++)
		{
			Thread.sleep(50);
		}
		if (display().getCurrent() != screen)
		{
			fail(screen + " is not shown, " + display().getCurrent() + " is");
		}
	}

	/** Record 1 of "qiblahdb", its fields joined by "|". */
	static String record() throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("qiblahdb", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		String fields = "";
		for (int index = 0; index < 7; index++)
		{
			fields += in.readUTF() + "|";
		}
		fields += in.readInt() + "|" + in.readInt();
		store.closeRecordStore();
		return fields;
	}

	/**
	 * Paints the canvas, set to 24 hours, and gives the zone back when its clock shows the time
	 * there, else what it draws.
	 */
	static String clock(QiblahCanvas canvas, String zone)
	{
		String before = hourAndMinute(zone);
		String drawn = paint(canvas);
		String after = hourAndMinute(zone);
		Matcher time = Pattern.compile("\n150 (\\d+:\\d\\d):\\d\\d\n").matcher(drawn);
		boolean shown = time.find() && (time.group(1).equals(before) || time.group(1).equals(after));
		return shown ? zone : drawn;
	}

	private static String hourAndMinute(String zone)
	{
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone(zone));
		int minute = now.get(Calendar.MINUTE);
		return now.get(Calendar.HOUR_OF_DAY) + (minute < 10 ? ":0" : ":") + minute;
	}

	/** What paint draws: "image" and "line" for the compass, "y text" a string. */
	static String paint(QiblahCanvas canvas)
	{
		final StringBuffer drawn = new StringBuffer();
		canvas.paint(new Graphics()
		{
			public void setColor(int rgb)
			{
			}

			public void setFont(Font font)
			{
			}

			public void fillRect(int x, int y, int width, int height)
			{
			}

			public void drawImage(Image image, int x, int y, int anchor)
			{
				drawn.append(image == null ? "no image\n" : "image\n");
			}

			public void drawLine(int x1, int y1, int x2, int y2)
			{
				drawn.append("line\n");
			}

			public void drawString(String text, int x, int y, int anchor)
			{
				drawn.append(y + " " + text + "\n");
			}
		});
		return drawn.toString();
	}
}
