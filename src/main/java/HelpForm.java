/*
 * Builds a help screen whose text is framed around three angles passed in by QiblahCanvas, and
 * returns to the main screen on Back. A sunAngle of exactly -1 selects the text for when the Sun
 * is not visible. In that case only the Qiblah angle is shown, and the angle difference is
 * ignored.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class HelpForm extends Form implements CommandListener
{
	private QiblahCanvas canvas;
	private Command backCommand;

	HelpForm(QiblahCanvas canvas, double sunAngle, double qiblahAngle, double angleDifference)
	{
		super("Qiblah from Sun - Help");
		this.canvas = canvas;
		backCommand = new Command(canvas.labels[16], Command.BACK, 1);
		deleteAll();

		// The comparison is exact, so only the -1 value means no Sun. The angles are printed as
		// raw doubles, with no rounding.
		if (sunAngle != -1)
			{
			// Sun exists
			append(" At this moment, Sun angle is " + sunAngle +
				" degrees from North Clockwise in the selected city. " +
				" Qiblah is " + qiblahAngle + " degrees from North Clockwise in this city. " +
				" The angle difference between Sun and Qiblah is " +
				 angleDifference + " degrees at this moment."); 
		}
		else
		{    
			append(" At this moment, Sun angle is not visible in the selected city. You should check Qiblah from sun when sun is visible on the sky in your selected city.  Qiblah is " + qiblahAngle + " degrees from North Clockwise in this city. ");
		}
		// The general explanation is appended after either message, separated by a newline string
		// item.
		append("\n");
		append(" It is the simple and most accurate method by watching the position of the Sun on the sky. The Cell phone is held parallel to the earth ground. The alignment of the cell phone is found by matching the  positions of the Sun on the sky. The Qiblah direction is truly shown on the cell phone screen. In case of non-existence of Sun, the Qiblah can be determined by using a compass, the Qiblah can be found by the Qiblah direction angle.");
 		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand)
		{
			canvas.showMain();
		}
	}
}
