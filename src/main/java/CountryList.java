/*
 * Lists the countries of the city data file, /cities.txt, one city a line in the form
 * "Country, City, State, Latitude, Longitude, TimeZone, DST". Choosing a country hands the rest of
 * that country's lines to a new CityList; Back returns to the settings menu.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class CountryList extends List implements CommandListener
{
	private Command selectCommand, backCommand;
	private QiblahCanvas canvas;
	private Vector cityLines = new Vector();

	CountryList(QiblahCanvas canvas)
	{
		super(canvas.labels[36], List.IMPLICIT);
		this.canvas = canvas;

		try
		{
			InputStream is = getClass().getResourceAsStream("/cities.txt");
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) != -1)
			{
				if (c == '\n')
				{
					addLine(line.toString().trim());
					line.setLength(0);
				}
				else
				{
					line.append((char) c);
				}
			}
			addLine(line.toString().trim());
			reader.close();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

		selectCommand = new Command(canvas.labels[54], Command.OK, 1);
		backCommand = new Command(canvas.labels[16], Command.BACK, 1);
		setSelectCommand(null);
		addCommand(selectCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	// Keeps a city line and lists its country the first time it appears
	private void addLine(String line)
	{
		if (line.indexOf(",") <= 0)
		{
			return;
		}
		cityLines.addElement(line);
		String country = line.substring(0, line.indexOf(",")).trim();
		for (int index = 0; index < size(); index++)
		{
			if (getString(index).equals(country))
			{
				return;
			}
		}
		append(country, null);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == selectCommand)
		{
			String country = getString(getSelectedIndex());
			Vector records = new Vector();
			for (int index = 0; index < cityLines.size(); index++)
			{
				String line = (String) cityLines.elementAt(index);
				// The part after the country is the record CityList parses.
				if (line.substring(0, line.indexOf(",")).trim().equals(country))
				{
					records.addElement(line.substring(line.indexOf(",") + 1).trim());
				}
			}
			String[] cityData = new String[records.size()];
			records.copyInto(cityData);
			canvas.display.setCurrent(new CityList(cityData, cityData.length, canvas, country));
		}
		else if (command == backCommand)
		{
			canvas.display.setCurrent(canvas.settingsScreen);
		}
	}
}
