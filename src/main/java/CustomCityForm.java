/*
 * A form to enter a city by hand, filled with the canvas's current values. Save copies the fields
 * into the canvas as CityList does for a chosen city, saves the settings and returns to the main
 * screen; Back returns to the settings menu. The fields are taken as typed.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class CustomCityForm extends Form implements CommandListener
{
	private QiblahCanvas canvas;
	private Command saveCommand, backCommand;
	private TextField cityField, stateField, countryField;
	private TextField latitudeField, longitudeField, timeZoneField;
	private ChoiceGroup daylightChoice;

	CustomCityForm(QiblahCanvas canvas, String title)
	{
		super(title);
		this.canvas = canvas;

		cityField = new TextField(canvas.labels[31], canvas.city, 40, TextField.ANY);
		stateField = new TextField(canvas.labels[30], canvas.state, 40, TextField.ANY);
		countryField = new TextField(canvas.labels[29], canvas.country, 40, TextField.ANY);
		latitudeField = new TextField(canvas.labels[32], canvas.latitude, 20, TextField.ANY);
		longitudeField = new TextField(canvas.labels[33], canvas.longitude, 20, TextField.ANY);
		timeZoneField = new TextField(canvas.labels[38], canvas.utcOffset[0], 10, TextField.ANY);
		daylightChoice = new ChoiceGroup(canvas.labels[51], ChoiceGroup.EXCLUSIVE);
		daylightChoice.append(canvas.labels[52], null);
		daylightChoice.append(canvas.labels[53], null);
		// Index 0 is "No" and index 1 "Yes", as in CityList's daylight prompt.
		daylightChoice.setSelectedIndex(canvas.dstFlag.equals("1") ? 1 : 0, true);

		append(cityField);
		append(stateField);
		append(countryField);
		append(latitudeField);
		append(longitudeField);
		append(timeZoneField);
		append(daylightChoice);

		saveCommand = new Command(canvas.labels[55], Command.OK, 1);
		backCommand = new Command(canvas.labels[16], Command.BACK, 1);
		addCommand(saveCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == saveCommand)
		{
			canvas.city = cityField.getString();
			canvas.state = stateField.getString();
			canvas.country = countryField.getString();
			canvas.latitude = latitudeField.getString();
			canvas.longitude = longitudeField.getString();
			canvas.utcOffset[0] = timeZoneField.getString();
			canvas.dstFlag = (daylightChoice.getSelectedIndex() == 1) ? "1" : "0";
			canvas.timeZoneMode = 1;
			canvas.saveSettings();
			canvas.showMain();
		}
		else if (command == backCommand)
		{
			canvas.display.setCurrent(canvas.settingsScreen);
		}
	}
}
