/*
 * A MIDlet shows a splash form with a Start command. Start then opens the QiblahCanvas, or, once
 * the device clock passes a fixed cutoff, shows a notice whose OK command ends the application.
 * startApp builds the display, the canvas and the splash form, and commandAction handles both
 * commands. The static quit reaches the running MIDlet through the instance field that startApp
 * sets.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;

public class Qiblah extends MIDlet implements CommandListener
{
	/**
	 * Set in startApp and cleared by quit. Calling quit before startApp, or calling it twice,
	 * throws NullPointerException.
	 */
	private static Qiblah instance;
    	private Display display;
    	private QiblahCanvas canvas;
    	private Form form;
	/**
	 * Only ever set to true and never cleared; commandAction uses it to decide whether the canvas
	 * is shown.
	 */
	private boolean expired;
	private final Command startCommand = new Command("Start", Command.OK, 1);
	private final Command okCommand = new Command("OK", Command.OK, 1);

	public void startApp()
	{
		// MIDP may call startApp again after pauseApp, and each call rebuilds the canvas and the
		// splash form from scratch.
		display = Display.getDisplay(this);
		canvas = new QiblahCanvas(display);
		instance = this;

		form = new Form("Mobile Qiblah Sun Software");
		ImageItem imageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER,
			"Unable to display image", ImageItem.BUTTON);		

		try 
		{
			imageItem.setImage(Image.createImage("/images/splash.png"));
			form.append( imageItem );

		} 
		catch( IOException e )
		{
			// A missing or unreadable splash image leaves the form without the image, and the
			// Start command still works.
			System.out.println(e.getMessage());
		}
		form.addCommand(startCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

    	public void pauseApp()
    	{
    	}

    	public void destroyApp(boolean flag)
    	{
    	}

    	public static void quit()
    	{
        	// destroyApp followed by notifyDestroyed is the MIDP order for a MIDlet ending itself.
        	// The reference is dropped only afterwards, because both calls go through it.
        	instance.destroyApp(true);
        	instance.notifyDestroyed();
        	instance = null;
        	System.gc();        
    	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == startCommand)
		{
			// The calendar starts at the current local time in the default time zone, and every
			// field down to milliseconds is overwritten. The result is midnight of one fixed day.
			Calendar currentTime =  Calendar.getInstance();
			currentTime.set(Calendar.MONTH, Calendar.FEBRUARY);
                        currentTime.set(Calendar.DAY_OF_MONTH, 15);
                        currentTime.set(Calendar.YEAR, 2010);
                        currentTime.set(Calendar.HOUR_OF_DAY, 0);
                        currentTime.set(Calendar.MINUTE, 0);
                        currentTime.set(Calendar.SECOND, 0);
                        currentTime.set(Calendar.MILLISECOND, 0);

			Date currentDate = new Date();

			Date expiryDate = currentTime.getTime();

			// The comparison is in milliseconds, and reaching the cutoff exactly already counts as
			// expired.
			if (currentDate.getTime() >= expiryDate.getTime())
			{
				expired = true;
				
				// The splash form is replaced by the notice, whose OK command leads to quit.
				form = new Form("Mobile Qiblah Sun Software");
                		form.deleteAll();
        			form.append("You have a old version of Mobile Qiblah Sun software. Please download a new version FREE from www.downloads.example website having new features. More Islamic softwares are available to download FREE.");
				form.addCommand(okCommand);
				form.setCommandListener(this);
                		display.setCurrent(form);

			}

			if (!expired)
			{
				display.setCurrent(canvas);
			}
			// Only this field's reference is dropped; the Display keeps whichever screen was just
			// made current.
			form = null;
		} 
		else if (command == okCommand)
		{
			try
			{
        			// Exceptions from quit, such as one caused by a null instance, are swallowed
        			// so the command handler never throws.
        			quit();
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
