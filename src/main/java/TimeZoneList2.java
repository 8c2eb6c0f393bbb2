/*
 * Lists the UTC offsets in the form QiblahCanvas.calculate reads, the canvas's current one
 * selected. Choosing one turns the same List into a No/Yes daylight-saving prompt, as CityList
 * does; the answer sets the canvas's offset and flag, saves and returns to the main screen. Back
 * returns to the settings menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

final class TimeZoneList2 extends List implements CommandListener
{
	private static final String[] offsets = {
		"-12.0", "-11.0", "-10.0", "-9.5", "-9.0", "-8.0", "-7.0", "-6.0", "-5.0", "-4.0",
		"-3.5", "-3.0", "-2.0", "-1.0", "0.0", "1.0", "2.0", "3.0", "3.5", "4.0", "4.5", "5.0",
		"5.5", "5.75", "6.0", "6.5", "7.0", "8.0", "8.75", "9.0", "9.5", "10.0", "10.5", "11.0",
		"12.0", "12.75", "13.0", "14.0"
	};
	private QiblahCanvas canvas;
	private Command selectCommand, dstConfirmCommand, backCommand;
	private String timeZone;

	TimeZoneList2(QiblahCanvas canvas, String title)
	{
		super(title, List.IMPLICIT);
		this.canvas = canvas;

		for (int index = 0; index < offsets.length; index++)
		{
			append(offsets[index], null);
			if (offsets[index].equals(canvas.utcOffset[0]))
			{
				setSelectedIndex(index, true);
			}
		}

		selectCommand = new Command(canvas.labels[54], Command.OK, 1);
		dstConfirmCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command(canvas.labels[16], Command.BACK, 1);
		setSelectCommand(null);
		addCommand(selectCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == selectCommand)
		{
			timeZone = getString(getSelectedIndex());

			// Ask user whether daylight savings is observed
			deleteAll();
			removeCommand(selectCommand);
			removeCommand(backCommand);
			setTicker(new Ticker("Is your city observe Daylight Savings?"));
			setTitle("Observe Daylight Savings:");
			append(canvas.labels[52], null);
			append(canvas.labels[53], null);
			setSelectedIndex(0, true);
			addCommand(dstConfirmCommand);
		}
		else if (command == dstConfirmCommand)
		{
			// Index 0 is "No" and index 1 is "Yes".
			canvas.utcOffset[0] = timeZone;
			canvas.dstFlag = (getSelectedIndex() == 1) ? "1" : "0";
			canvas.saveSettings();
			canvas.showMain();
		}
		else if (command == backCommand)
		{
			canvas.display.setCurrent(canvas.settingsScreen);
		}
	}
}
