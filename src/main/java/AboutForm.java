import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

/**
 * Displays the about information with an image
 *
 */
public final class AboutForm extends Form implements CommandListener
{
	
	private Command backCommand; //The back Command
	
	private ImageItem imageItem; //an image item
	
	private Image image; //the image
	
	private QiblahCanvas app;    //reference to the main canvas;
	
	private String imagePath; //the path of the image
	
	
	/**
	 * Constructor - instantiates the form
	 * 
	 */
	AboutForm(QiblahCanvas canvas, String name)
	{
		super(name); //call super class to create the form
		
		app = canvas;
		
		backCommand = new Command(app.labels[16],Command.BACK, 1);
		
		// The alternate text is what shows if the image cannot be displayed.
		imageItem = new ImageItem("", null, Item.LAYOUT_CENTER, "Unable to display image", Item.BUTTON);
		
		//load the image and set it to the image item
		try
		{
			imagePath = "/images/qiblah1.png";
			// If loading fails, the error is only printed; the form still opens with its text and
			// no image.
			image = Image.createImage(imagePath);
			imageItem.setImage(image);
			this.append(imageItem); //append the image item
		}
		catch (IOException e)
		{
			System.out.println(e.getMessage());
		}
		
		
		this.append("\n"); // add a blank line
		//about us
		this.append(" Mobile Qiblah Sun Version 1.0 ");
		
		this.append("\n ------ \n");
		
		this.append(" Developed by www.mobileapps.example website.");
		this.append("\n ------ \n");
		
		this.append(" Qiblah direction for 25,000 cities worldwide in 252 countries alongwith a feature to add any city manually.");		 //append some text
		this.append("\n ------ \n");
		this.append(" Cost: FREE ");
		
		this.append("\n ------ \n");
		this.append(" Please make dua for www.mobileapps.example website.");
		this.append("\n ------ \n");
		this.append(" Lot of Islamic Softwares for Mobile Phones and Computers are available FREE at www.mobileapps.example website.");
		this.append("\n ------ \n");
		this.append(" For any Question or Suggestion, Please contact us at www.mobileapps.example website.");
		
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
  		//show the main screen
  		if (cmd == backCommand)
	    {
	    	// Back always returns to the main canvas, which drops this form; a new one is built on
	    	// each About command.
	    	app.showMain();
	    }
  	}
}
