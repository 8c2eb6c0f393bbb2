/*
 * Shows the cities found for a country as a selectable list. The chosen city's coordinates, time
 * zone and daylight-saving flag are then written into the shared QiblahCanvas, the settings are
 * saved, and the main screen returns. Each cityData entry is a comma-separated record of city,
 * state, latitude, longitude, time zone and daylight flag. The constructor reads only the first
 * two fields to build labels, while the select handler reads all six. When the record's flag is
 * not "0", the same List is reused as a No/Yes daylight-saving prompt before saving.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

// List of cities and states selected if country has states
final class CityList extends List implements CommandListener
{
	private Command selectCommand, dstConfirmCommand;
	private Command okCommand, backCommand, retryCommand;
	private QiblahCanvas canvas;
	private String[] cityData;
	private String country, cityName, stateName, latitude, longitude;
	private String timeZone, daylightFlag, countryKey;
	/**
	 * Holds the comma positions of the record being parsed: slots 1 to 5 are the first to fifth
	 * commas, and slot 0 is never used. The array is reused for each record and nulled after a
	 * selection.
	 */
	private int[] separatorIndexes = new int[6];
	
	CityList(String[] cityData, int totalCitySelected, QiblahCanvas canvas, String country)
	{
		super(totalCitySelected + " Cities (State) found", List.IMPLICIT);

		// Spaces become underscores and letters are lowercased, so "USA" or "Canada" choose the
		// comma label format below.
		countryKey = country.replace(' ', '_').toLowerCase().trim();
		setFitPolicy(Choice.TEXT_WRAP_OFF);
		
		if (countryKey.equals("usa") || countryKey.equals("canada"))
		{
			for (int index = 0; index < totalCitySelected; index++)
			{
	   			// Each record needs at least two commas. With fewer, indexOf returns -1 and
	   			// substring throws.
	   			separatorIndexes[1] = cityData[index].indexOf(",");
				separatorIndexes[2] = cityData[index].indexOf(",", separatorIndexes[1] + 1);

				// For the record "Alpha, Beta, 10.5, 20.25, 3, 0" this appends "Alpha, Beta". The
				// other branch gives "Alpha (Beta)", or just "Alpha" when the state field is
				// blank.
				append(cityData[index].substring(0, separatorIndexes[1]).trim() + ", " +
					cityData[index].substring(separatorIndexes[1] + 1, separatorIndexes[2]).trim(), null);
			}
		}
		else
		{
			for (int index = 0; index < totalCitySelected; index++)
			{
				separatorIndexes[1] = cityData[index].indexOf(",");
				separatorIndexes[2] = cityData[index].indexOf(",", separatorIndexes[1] + 1);

				cityName = cityData[index].substring(0, separatorIndexes[1]).trim();

				stateName = cityData[index].substring(separatorIndexes[1] + 1, separatorIndexes[2]).trim();

				if (stateName.equals("")) {
					append(cityName, null);
				} 
				else {
					append(cityName + " (" + stateName + ")", null);
				}
			}
		}
	
		this.canvas = canvas;
		this.cityData = cityData;
		this.country = country;
		selectCommand = new Command(canvas.labels[41], Command.OK, 1);
		backCommand = new Command(canvas.labels[13], Command.CANCEL, 1);
		retryCommand = new Command(canvas.labels[13], Command.CANCEL, 1);
		dstConfirmCommand = new Command("OK", Command.OK, 1);
		okCommand = new Command("OK", Command.OK, 1);

		setSelectCommand(null);
		// The list needs at least one entry here, because selecting index 0 of an empty List
		// throws. totalCitySelected must also not exceed cityData.length.
		setSelectedIndex(0, true);
		addCommand(selectCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == selectCommand)
		{
	   		// List positions match cityData indexes because the constructor appended one item per
	   		// record, in order.
	   		separatorIndexes[1] = cityData[this.getSelectedIndex()].indexOf(",");
			separatorIndexes[2] = cityData[this.getSelectedIndex()].indexOf(",", separatorIndexes[1] + 1);
			separatorIndexes[3] = cityData[this.getSelectedIndex()].indexOf(",", separatorIndexes[2] + 1);
			separatorIndexes[4] = cityData[this.getSelectedIndex()].indexOf(",", separatorIndexes[3] + 1);
			separatorIndexes[5] = cityData[this.getSelectedIndex()].indexOf(",", separatorIndexes[4] + 1);

			cityName = cityData[this.getSelectedIndex()].substring(0, separatorIndexes[1]).trim();
			stateName = cityData[this.getSelectedIndex()].substring(separatorIndexes[1] + 1, separatorIndexes[2]).trim();
			latitude = cityData[this.getSelectedIndex()].substring(separatorIndexes[2] + 1, separatorIndexes[3]).trim();
			longitude = cityData[this.getSelectedIndex()].substring(separatorIndexes[3] + 1, separatorIndexes[4]).trim();
			timeZone = cityData[this.getSelectedIndex()].substring(separatorIndexes[4] + 1, separatorIndexes[5]).trim();
			// The daylight flag is everything after the fifth comma, for example "0" in the record
			// "Alpha, Beta, 10.5, 20.25, 3, 0".
			daylightFlag = cityData[this.getSelectedIndex()].substring(separatorIndexes[5] + 1).trim();

			// Set the recalculation data in the canvas
			canvas.country  = country;
			canvas.city = cityName;
			canvas.state = stateName;
			canvas.latitude = latitude;
			canvas.longitude = longitude;
			canvas.utcOffset[0] = timeZone;
			canvas.dstFlag = daylightFlag;
			canvas.timeZoneMode = 1;
			// The working fields are cleared once copied to the canvas. Both paths below remove
			// selectCommand, so this parse cannot run again on the nulled data.
			cityName = null;
			stateName = null;
			latitude = null;
			longitude = null;
			timeZone = null;
			daylightFlag = null;
			cityData = null;
			country = null;
			countryKey = null;
			separatorIndexes = null;

			// Only a flag of exactly "0" skips the prompt; any other value, including "1", asks
			// the user.
			if (canvas.dstFlag.equals("0"))
			{
				// No DaylightSavings
				calculateAndReturn();
			}
			else
			{
				// Ask user to confirm daylightSavings
				this.deleteAll();
		   		// The same List becomes a two-item prompt. Back is removed, so the user has to
		   		// confirm.
		   		this.removeCommand(selectCommand);
		   		this.removeCommand(backCommand);
				setTicker(new Ticker("Is your city observe Daylight Savings?"));
				setTitle("Observe Daylight Savings:");
				this.append("No", null);
				this.append("Yes", null);
				this.setSelectedIndex(0, true);
				this.addCommand(dstConfirmCommand);
				this.setCommandListener(this);
				this.setSelectedIndex(0, true);
			}
		} 
		else if (command == dstConfirmCommand)
		{
			// Index 0 is the "No" item appended first and index 1 is "Yes". The answer replaces
			// the flag copied from the record.
			if (this.getSelectedIndex() == 0)
			{
				canvas.dstFlag = "0";
			} 
			else 
			{
				canvas.dstFlag = "1";
			}
			calculateAndReturn();
		}
		else if (command == okCommand)
		{
			if (this.getSelectedIndex() == 0)
			{
				canvas.timeZoneMode = 0;
			} 
			else 
			{
				canvas.timeZoneMode = 1;
			}
			calculateAndReturn();
		}
		else if (command == backCommand)
		{
			canvas.showMain();
		}
		else if (command == retryCommand)
		{
			canvas.showMain();
		}
	}

	/**
	 * Puts the list into a wait state, runs canvas.saveSettings, then clears the list and hands
	 * control back to the main screen. Every command is removed first, whether or not it was
	 * added, because removing an absent command has no effect. This leaves only retryCommand
	 * during the save.
	 */
	private void calculateAndReturn()
	{
		deleteAll();
		append("Please Wait ...", null);
		removeCommand(selectCommand);
		removeCommand(backCommand);
		removeCommand(dstConfirmCommand);
		removeCommand(okCommand);
		removeCommand(retryCommand);
		setTitle("Please Wait");
		setTicker(new Ticker("Caculating Prayer Times"));
		addCommand(retryCommand);
		setCommandListener(this);
		canvas.saveSettings();
		deleteAll();
		removeCommand(retryCommand);
		canvas.showMain();
	}
}
