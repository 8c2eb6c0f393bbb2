import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
* Displays the hours format (12-hour/24-hours)
* Allows the user to choose the desired hours format
*
*/
public final class HoursFormatList extends List implements CommandListener
{
	
	private Command backCommand; //The Back Command
	private Command saveCommand; //The Save Command
	private Command cancelCommand;
	
	private QiblahCanvas app;    //reference to the main canvas;
	
	/**
	 * Constructor - instantiates the form
	 */
    HoursFormatList(QiblahCanvas canvas)
	{
		super("Hours Format", List.IMPLICIT); //call super class to create the List
		
		app = canvas;
		
		backCommand = new Command(app.labels[16],Command.BACK, 1);
		saveCommand = new Command("Save",Command.OK, 2);
		cancelCommand = new Command("Cancel",Command.BACK, 1);
		
		this.setTicker(new Ticker("Display hours in 12 or 24 hours format."));
		
		this.append("12 hours",null);
		this.append("24 hours",null);
		
		// hoursMode is used directly as the list index: 0 is 12 hours and 1 is 24 hours. A stored
		// value outside 0..1 would be out of range here.
		this.setSelectedIndex(app.hoursMode, true);
		//Add Commands to dialog
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		// With no select command, a plain selection does nothing; only Save applies the choice.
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
  		
  		if (cmd == saveCommand) //save the new hours format
	    {
	    	
  			//Choose the selected app.hoursMode
	    	app.hoursMode = getSelectedIndex();
	    	
	    	// The list is cleared into a "Please Wait" state while saveSettings recalculates and
	    	// writes the store on this thread.
	    	this.deleteAll();
	    	
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			
			
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			this.addCommand(cancelCommand);
			this.setCommandListener(this);
	    	
	    	app.saveSettings();
	    	
	    	app.showMain();
	    	
	    }
  		else if (cmd == cancelCommand) 
	    {
	    	app.showMain();
	    }
  		else if (cmd == backCommand) 
	    {
	    	// Back returns to the existing settings menu held by the canvas, not to the main
	    	// screen.
	    	app.display.setCurrent(app.settingsScreen);
	    }
  		
  	}
}
