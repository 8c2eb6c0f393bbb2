/*
 * A settings menu that, on OK, opens a new screen for the chosen option on the canvas's Display,
 * and on Back returns to the main screen. Each OK builds a fresh screen object, so nothing is kept
 * between visits.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class SettingsMenu extends List implements CommandListener
{
	private QiblahCanvas canvas;
	private Command okCommand;
	private Command backCommand;
	
	SettingsMenu(QiblahCanvas canvas, String title)
	{
		super(title, List.IMPLICIT);
		this.canvas = canvas;
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		append("Change City", null);
		append("Customize City", null);
		append("Time Zone & DayLight Savings", null);
		append("Current Time", null);
		append("Hours Format", null);
		this.setSelectCommand(null);

		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == okCommand)
		{
			// The index tests follow the append order in the constructor. Adding or reordering
			// menu items means changing both places together.
			if (this.getSelectedIndex() == 0)
			{
				canvas.display.setCurrent(new CountryList(canvas));
			}
			else if (this.getSelectedIndex() == 1)
			{	
				canvas.display.setCurrent(new CustomCityForm(canvas, "Customize City"));
			} 
			else if (this.getSelectedIndex() == 2)
			{	
				canvas.display.setCurrent(new TimeZoneList2(canvas, "Time Zone"));
			}
			else if (this.getSelectedIndex() == 3)
			{
				canvas.display.setCurrent(new TimeZoneList(canvas));
			}
			else if (this.getSelectedIndex() == 4)
			{
				canvas.display.setCurrent(new HoursFormatList(canvas));
			}	
		}
		else if (command == backCommand)
		{
			canvas.showMain();
		}
	}
}
