import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Display the distance of the selected location from Makkah
 * Shortest possible distance is calculated
 *
 */
public final class DistanceForm extends Form implements CommandListener
{
	
	private Command backCommand; //The Back Command
	
	private QiblahCanvas app;    //reference to the main canvas;
	
	
	//Variables for calculating distance
	private static double degToRad = Math.PI/180;
	private static double radToDeg = 180/Math.PI;
	private double distance;
	private String milesText;
	private String kilometersText;
	
	/**
	 * Constructor | instantiates the form
	 * @param canvas QiblahCanvas
	 */
	DistanceForm(QiblahCanvas canvas)
	{
		super("Qiblah Distance"); //call super class to create the form
		
		app = canvas;

		backCommand = new Command(app.labels[16],Command.BACK, 1);
		
		this.deleteAll(); //clear the form
		
		// The distance is the great-circle arc between the stored location and Makkah (21.4256,
		// 39.8378), using the spherical law of cosines.
		double longitudeDifference = 39.8378 - Double.parseDouble(app.longitude);
		double arc = TrigMath.acos(Math.sin(degToRad * 21.4256) * Math.sin(degToRad * Double.parseDouble(app.latitude)) + Math.cos(degToRad * 21.4256) * Math.cos(degToRad * Double.parseDouble(app.latitude)) *Math.cos(degToRad * longitudeDifference));	
		// Arc degrees times 60 gives nautical miles, and times 1.1515 gives statute miles; 10
		// degrees comes to about 691 miles.
		distance=radToDeg*arc*60.0*1.1515;
		// Text before the dot is kept, so miles are truncated, not rounded. A value printed in
		// exponent form would lose its exponent here.
		milesText = String.valueOf(distance).substring(0,(String.valueOf(distance).indexOf(".")));
		// Kilometres are computed from the unrounded miles, times 1.60934, and then truncated the
		// same way.
		kilometersText = String.valueOf(distance*1.60934);
		kilometersText = kilometersText.substring(0, kilometersText.indexOf("."));
		
		this.append("The shortest distance between your selected City and Makkah is " + milesText + " miles (" + kilometersText +" kilometers)."); //append the distance text
		this.append("\n"); // add a blank line

		//Add Commands to dialog
		this.addCommand(backCommand);
		
		this.setCommandListener(this); //listen to the commands
	}
	
	/**
     * Method that responds to commands
     * @param cmd Command - The source Command of the user action
     * @param disp Displayable - The source Displayable of the user action
     */
  	public final void commandAction(Command cmd, Displayable disp)
	{

  		if (cmd == backCommand) //display the main screen
		{
	    	app.showMain();
	    }
  		
	}
}
