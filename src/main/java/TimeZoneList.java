import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
* Displays the time zone choice (Mobile Timezone/City Timezone)
* Allows the user to choose which time zone the current time follows
*
*/
public final class TimeZoneList extends List implements CommandListener
{
	
	private Command backCommand; //The Back Command
	private Command saveCommand; //The Save Command
	private Command cancelCommand;
	
	private QiblahCanvas app;    //reference to the main canvas;
	
	/**
	 * Constructor - instantiates the form
	 */
    TimeZoneList(QiblahCanvas canvas)
	{
		super("Current Time", List.IMPLICIT); //call super class to create the List
		
		app = canvas;
		
		backCommand = new Command(app.labels[16],Command.BACK, 1);
		saveCommand = new Command("Save",Command.OK, 2);
		cancelCommand = new Command("Cancel",Command.BACK, 1);
		
		this.setTicker(new Ticker("Display current time according to Mobile Timezone or City Timezone"));
		
		this.append("Mobile Timezone",null);
		this.append("City Timezone",null);
		
		// timeZoneMode is the list index: 0 follows the phone's time zone, and 1 follows the city
		// offset through timeZoneId.
		this.setSelectedIndex(app.timeZoneMode, true);
		//Add Commands to dialog
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		// Removing the select command stops a tap on an entry from saving; only the Save command
		// applies the choice.
		this.setSelectCommand(null);
		this.setCommandListener(this); //listen to the commands
	}

	/**
     * Method that responds to commands
     * @param cmd Command - The source Command of the user action
     * @param disp Displayable - The source Displayable of the user action
     */
  	public final void commandAction(Command cmd, Displayable disp)
  	{
  		
  		if (cmd == saveCommand) //save the new time zone mode
	    {
	    	
  			//Choose the selected app.timeZoneMode
	    	app.timeZoneMode = getSelectedIndex();
	    	
	    	// The Please Wait state shows while saveSettings recalculates the zone id and rewrites
	    	// the record store.
	    	this.deleteAll();
	    	
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			
			
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			this.addCommand(cancelCommand);
			this.setCommandListener(this);
	    	
	    	// saveSettings calls calculate, so the new mode takes effect at once for both the
	    	// clock and the sun angle.
	    	app.saveSettings();
	    	
	    	app.showMain();
	    	
	    }
  		else if (cmd == cancelCommand) 
	    {
	    	app.showMain();
	    }
  		else if (cmd == backCommand) 
	    {
	    	app.display.setCurrent(app.settingsScreen);
	    }
  		
  	}
}
