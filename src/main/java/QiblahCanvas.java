import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.rms.RecordStore;

/**
 * The Main Screen of the application.
 * Displays the compass with the Qiblah and sun directions, the current time and date.
 */

public final class QiblahCanvas extends Canvas implements CommandListener

{
	private Image myCompass;
	private Image myQiblah;
	private Image mySun;
	private double qiblahAngle; 
	private double compassX;
	private double compassY;
	private double sunX; 
	private double sunY;
	private double sunAngle; 
	private double sunOffset;
	private static double degToRad = Math.PI / 180;
	private static double radToDeg = 180 / Math.PI;
	private static final double makkahLatRad  = 21.4256  * degToRad;
	private static final double radius = 39;
	private static final double sunRadius = 29;
	private boolean compassHidden;
	private boolean use12Hour;
	private int	 screenWidth;
	private int screenHeight;
	private int displayHour;
	private String minuteText;
	private String secondText;
	private Calendar calendar;
	private int year;
	private int month;
	private int dayOfMonth;
	public String[] utcOffset;
	private String timeZoneId = ""; 
	
	public String [] labels = new String [109];

	public int hoursMode;
	public int timeZoneMode;		
	
	private String[] amPmNames = {
	        "AM",
	        "PM"
	    };
	
	private String[] dayNames = {
	        "Sunday",
	        "Monday",
	        "Tuesday",
	        "Wednesday",
	        "Thursday",
	        "Friday",
	        "Saturday"
	    };
	
	private String[] monthNames = {
	        "January",
	        "February",
	        "March",
	        "April",
	        "May",
	        "June",
	        "July",
	        "August",
	        "September",
	        "October",
	        "November",
	        "December"
	    };
	
	private Command settingsCommand;			//The Settings Command
	private Command aboutCommand;			    //The About Command
	private Command helpCommand;			    //The Help Command
	private Command distanceCommand;			//The Qiblah Distance Command
	private Command exitCommand; 			//The Exit Command
	
	SettingsMenu settingsScreen;  //The Settings Screen
	private AboutForm aboutScreen; //The About Screen
	
	//variables for database
	private RecordStore recordStore = null; 
	public String latitude = "";
	public String longitude =  ""; 
	public String country = "";
	public String state = "";
	public String city = "";
	public String dstFlag = "";
	private String offsetText;
	private String offsetHours;
	private String offsetFraction;
	private String adjustedOffset;
	private int dotIndex;
	private int dashIndex;


	//Declare the display
	Display display;

	/**
	 * Constructor - Initializes the object
	 * Loads settings from the record store
	 * Calculates the Qiblah and sun directions
	 */
	
	public QiblahCanvas(Display display)

	{
		// utcOffset is a one-element array, so the offset can be replaced in place by calculate
		// and read back as utcOffset[0] by the other screens.
		utcOffset =  new String [1];
		utcOffset[0] = "";
		
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		compassHidden = false;

		this.display = display;

		try    //try openning the record store
		{
			recordStore = RecordStore.openRecordStore ("qiblahdb", false);
			// The read buffer is a fixed 400 bytes; a stored record longer than that makes
			// getRecord throw, which drops into the default-location branch below.
			byte[] data = new byte [400];
			ByteArrayInputStream bis = new ByteArrayInputStream (data);
			DataInputStream dis = new DataInputStream (bis);
			//get the stored buffer into the input stream
			recordStore.getRecord (1, data, 0);
			
			// Fields must be read in exactly the order saveSettings and the constructor write
			// them: seven UTF strings, then timeZoneMode, then hoursMode.
			latitude = dis.readUTF();
			longitude  = dis.readUTF();
			country = dis.readUTF();
			state = dis.readUTF();
			city = dis.readUTF();
			utcOffset[0] = dis.readUTF();
			dstFlag = dis.readUTF();
		
			timeZoneMode = dis.readInt();
			hoursMode = dis.readInt();
			bis.reset();
			bis.close();
			dis.close();
			recordStore.closeRecordStore();
			
			// calculate runs after loading so the zone id, Qiblah and sun angles match the stored
			// location before the first paint.
			this.calculate();
			
		}
		catch (Exception errr) //database operation failed
			{
			// Any failure to open or read the store, including its absence on first run, falls
			// back to this default location and then writes it as record 1.
			latitude = "24.4527";
			longitude = "39.6667";
			country = "Saudi Arabia";
			state = "";
			city = "Madina";
			utcOffset[0] = "3";
			dstFlag = "0";
			
			timeZoneMode = 0;
			hoursMode = 0;
			
			// Calculation runs before the store is written, because calculate normalises utcOffset
			// (for example "3" becomes "3.0") and that value is what gets saved.
			this.calculate();

		// addRecord on a freshly created store yields record id 1, which is the id getRecord and
		// setRecord use later.
		try
		{
			//create record store and add record
			recordStore = RecordStore.openRecordStore ("qiblahdb", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream (bos);
			//write the location and time zone details
			
			dos.writeUTF(latitude);
			dos.writeUTF(longitude);
			dos.writeUTF(country);
			dos.writeUTF(state);
			dos.writeUTF(city);
			dos.writeUTF(utcOffset[0]);
			dos.writeUTF(dstFlag);
			
			dos.writeInt(timeZoneMode);
			dos.writeInt(hoursMode);
			
			dos.flush();
			//move the buffer into the outputstream
			byte[] data = bos.toByteArray();
			//add a record into the record store
			recordStore.addRecord (data, 0, data.length);
			bos.reset();
			bos.close();
			dos.close();
			//close the record store
			recordStore.closeRecordStore();
		}
		catch (Exception err) {this.setTicker(new Ticker("Settings could not be saved"));}

		}

	labels[0] = "Fajr";
	labels[1] = "Sunrise";
	labels[2] = "Dhuhr";
	labels[3] = "Asr";
	labels[4] = "Maghrib";
	labels[5] = "Isha";
	labels[6] = "Azan";
	labels[7] = "Location";
	labels[8] = "Method";
	labels[9] = "Options";
	labels[12] = "Send";
	labels[13] = "Cancel";
	labels[14] = "Minimize";
	labels[15] = "Select Athan";
	labels[16] = "Back";
	labels[17] = "Play";
	labels[18] = "Stop";
	
	
	labels[26] = "Makkah";
	labels[27] = "No Azan";
	labels[28] = "Current Location";
	labels[29] = "Country";
	labels[30] = "State";
	labels[31] = "City";
	labels[32] = "Latitude";
	labels[33] = "Longitude";
	labels[34] = "Qiblah";
	labels[35] = "Change Location";
	labels[36] = "Choose Country";
	labels[37] = "Custom Location";
	labels[38] = "TimeZone";
	labels[39] = "Categorywise";
	labels[40] = "Choose Category";
	labels[41] = "Choose City";
	labels[42] = "Calculation Method";
	labels[43] = "Muslim World League";
	labels[44] = "Egyptian Authority";
	labels[45] = "Karachi University";
	labels[46] = "Umm Al-Qura";
	labels[47] = "North America";
	labels[48] = "Standard";
	labels[49] = "Hanafi";
	labels[50] = "Juristic Method";
	labels[51] = "Daylight Savings";
	labels[52] = "No";
	labels[53] = "Yes";
	labels[54] = "Ok";
	labels[55] = "Save";
	labels[67] = "Change";
	
	labels[68] = "Muharram";
	labels[69] = "Safar";
	labels[70] = "Rabi Al-Awwal";
	labels[71] = "Rabi Al-Akhar";
	labels[72] = "Jumada Al-Awwal";
	labels[73] = "Jumada Al-Akhirah";
	labels[74] = "Rajab";
	labels[75] = "Shaban";
	labels[76] = "Ramadan";
	labels[77] = "Shawwal";
	labels[78] = "Dhul-Qadah";
	labels[79] = "Dhul-Hijjah";
	labels[80] = "Rabi-1";
	labels[81] = "Rabi-2";
	labels[82] = "Jumada-1";
	labels[83] = "Jumada-2";
	labels[84] = "Dhul-1";
	labels[85] = "Dhul-2";
	labels[87] = "Select Alert";
	labels[88] = "Prayer Alert";
	
	labels[89] = "January";
	labels[90] = "February";
	labels[91] = "March";
	labels[92] = "April";
	labels[93] = "May";
	labels[94] = "June";
	labels[95] = "July";
	labels[96] = "August";
	labels[97] = "September";
	labels[98] = "October";
	labels[99] = "November";
	labels[100] = "December";
	
	labels[101] = "Sunday";
	labels[102] = "Monday";
	labels[103] = "Tuesday";
	labels[104] = "Wednesday";
	labels[105] = "Thursday";
	labels[106] = "Friday";
	labels[107] = "Saturday";
	
	
	
	//Initialize the Commands
	

	Command changeLocationCommand = new Command("Change Location",Command.SCREEN, 3);
	distanceCommand = new Command("Qiblah Distance",Command.SCREEN, 5);
	settingsCommand = new Command("Settings",Command.SCREEN, 6);
	aboutCommand = new Command("About",Command.SCREEN, 8);
	helpCommand = new Command("Help",Command.SCREEN, 8);
	exitCommand = new Command("Exit",Command.SCREEN, 9);
	
	//Manage and add commands
	calendar = Calendar.getInstance();
	// timeZoneId was already set by calculate, so with timeZoneMode 1 the clock follows the city
	// zone instead of the phone zone.
	if (timeZoneId.trim().compareTo("") != 0 && timeZoneMode == 1) {calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));}
	
	
	// The repaint thread keeps the clock ticking; it starts only after calendar is set, because
	// paint and drawInfo read it.
	RepaintThread repaintThread = new RepaintThread(this);//initialize the repainter
	repaintThread.start(); //start the repaint thread
	
	addCommand(settingsCommand);
	addCommand(distanceCommand);
	
	addCommand(aboutCommand);
	addCommand(helpCommand);
	addCommand(exitCommand);
	
	setCommandListener(this);
}

	/**
	 * Responds to commands reflecting user input
	 * Displays the appropriate forms on the Display
	 */
	public final void commandAction(Command c, Displayable s)
	{
		if (c == settingsCommand) //display the Settings Screen
	    {
			settingsScreen = new SettingsMenu(this, "Setting");
			display.setCurrent(settingsScreen);
	    }
		else if (c == distanceCommand) //display the Qiblah Distance Screen
	    {
			display.setCurrent(new DistanceForm(this));
	    }
	    else if(c == aboutCommand) //display the About Form
	    {
	    	aboutScreen = new AboutForm(this, "About us");
	    	display.setCurrent(aboutScreen);
	    }
	    else if(c == helpCommand) //display the Help Form
	    {
	    	display.setCurrent(new HelpForm(this, sunAngle, qiblahAngle, sunOffset ));
	    }
	    else if (c==exitCommand) //exit
	    	Qiblah.quit();
		
	}

	/**
	 * Builds the time zone id and calculates the Qiblah and sun directions
	 * for the stored location
	 */
	private void calculate()
	{ 

		
		
		// Normalises the offset so the whole-hour part can be cut at the dot: empty becomes "0",
		// then "0.0".
		if (utcOffset[0].trim().equals("")) {utcOffset[0] = "0";} //if timezone is empty
		
		if (utcOffset[0].trim().indexOf(".") == -1) {utcOffset[0] = utcOffset[0].trim().concat(".0"); } //if timezone has no "."
		// Whole hours outside -16..16 reset the offset to "0". A non-numeric whole part makes
		// parseInt throw out of calculate.
		if ( (Integer.parseInt(utcOffset[0].trim().substring(0,utcOffset[0].trim().indexOf(".")))) > 16 || Integer.parseInt(utcOffset[0].trim().substring(0,utcOffset[0].trim().indexOf("."))) < -16) {utcOffset[0] = "0";} //timezone must lie within -16 .. 16
		
		//delte the white space on left and right
		utcOffset[0] = utcOffset[0].trim();
		dstFlag = dstFlag.trim();

			offsetText = utcOffset[0];
			if (offsetText.indexOf(".") == -1 ) {offsetText = offsetText.concat(".0"); } //if timezone has no "."
			dotIndex = offsetText.indexOf(".");
			
			adjustedOffset = offsetText.trim(); //delte the white space on left and right

		
		//if DST is selected
		if (dstFlag.equals("1")) //if summer time adjust the timezone by adding 1 hr
		{

			
			//split the zone into whole part and fraction
			offsetHours = adjustedOffset.substring(0,dotIndex);
			// The whole fraction is kept under DST, so "5.75" with DST becomes "6.75".
			offsetFraction = adjustedOffset.substring(dotIndex+1);
			
			//add 1 to the hours and then append .
			adjustedOffset = String.valueOf(Integer.parseInt(offsetHours)+1);
			adjustedOffset = adjustedOffset.concat(".");
			//add the fraction
			adjustedOffset = adjustedOffset.concat(offsetFraction).trim();
			
		}
		else
		{

			adjustedOffset = offsetText.trim(); //delte the white space on left and right
			
		}
		
		dotIndex = adjustedOffset.indexOf(".");
		dashIndex = adjustedOffset.indexOf("-");
		
		if ( (dotIndex) >= 0)
		{
			offsetHours = adjustedOffset.substring(0,dotIndex);//check if there is avalue after "."
			offsetFraction = adjustedOffset.substring(dotIndex+1);
			
			
			// A fraction of "5" maps to 30 minutes and "75" to 45; any other fraction, such as
			// "0", yields ":00". Example: "5.5" gives "GMT+5:30".
			if (offsetFraction.equals("5")) //if fraction is 5 then the offset ends in .5
			{
				//if negative zone
				if ( (dashIndex) >= 0)
				{
					// A negative offsetHours already carries its own minus sign, so no extra sign is
					// added.
					timeZoneId = "GMT" + offsetHours + ":30";//the sign comes with the hours
				}
				else //positive zone
				{
					timeZoneId = "GMT+" + offsetHours + ":30";
				}

			}
			else if (offsetFraction.equals("75")) //if fraction is 75 then the offset ends in .75
			{
				//if negative zone
				if ( (dashIndex) >= 0)
				{
					timeZoneId = "GMT" + offsetHours + ":45";//the sign comes with the hours
				}
				else //positive zone
				{
					timeZoneId = "GMT+" + offsetHours + ":45";
				}

			}

			else //timezone has no fraction and is whole number
			{
					//if negative zone
					if ( (dashIndex) >= 0)
					{
						timeZoneId = "GMT" + offsetHours + ":00";//the sign comes with the hours
					}
					else //positive zone
					{
						timeZoneId = "GMT+" + offsetHours + ":00";
					}

			}

		}
		else //timezone has no fraction and is whole number
		{
				//if negative zone
				if ( (dashIndex) >= 0)
				{
					timeZoneId = "GMT" + adjustedOffset + ":00";//the sign comes with the hours
				}
				else //positive zone
				{
					timeZoneId = "GMT+" + adjustedOffset + ":00";
				}

		}
		
			
		

		calendar = Calendar.getInstance();
		if (timeZoneMode == 1) {calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));}

		month = calendar.get(java.util.Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        year = calendar.get(java.util.Calendar.YEAR);

		double longitudeRad = (Double.parseDouble(longitude)) * degToRad;
		
		double latitudeRad = (Double.parseDouble(latitude))* degToRad;
		
		//qiblah angle
		double longitudeDifference=39.8378 - longitudeRad*radToDeg;//longitude difference to Makkah in degrees
		double longitudeDifferenceRad=degToRad*longitudeDifference;
		double east=Math.sin(longitudeDifferenceRad)*Math.cos(makkahLatRad);
		double north=Math.cos(latitudeRad)*Math.sin(makkahLatRad);
		double northCorrection=Math.sin(latitudeRad)*Math.cos(makkahLatRad)*Math.cos(longitudeDifferenceRad);
		// Great-circle initial bearing toward Makkah: atan2(sin dLon cos latM, cos lat sin latM -
		// sin lat cos latM cos dLon), in radians from north.
		double bearingRad=TrigMath.atan2(east, north-northCorrection);
		double bearingDeg=radToDeg*bearingRad;
		// The bearing is truncated to whole degrees and wrapped into 0..359; for example -10.7
		// becomes -10, then 350.
		int bearing=(int)bearingDeg;
		if(bearing<0) bearing+=360;
		qiblahAngle = bearing%360;

		
		PrayerLocation prayerLocation = 
		new PrayerLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(adjustedOffset), 1, 1, 15.0, 15.0, 90.0, year, month, dayOfMonth, 0);
		
		//sun angle
		Calendar now = Calendar.getInstance();
		if (timeZoneMode == 1) {now.setTimeZone(TimeZone.getTimeZone(timeZoneId));}
		double hour=now.get(Calendar.HOUR_OF_DAY);
		hour+=(double)(now.get(Calendar.MINUTE))/60;
		// getSunAzimuth returns -1 when the sun is not up; both sunAngle and sunOffset then stay -1,
		// which paint and drawInfo test for.
		double azimuth=prayerLocation.getSunAzimuth(year, month, dayOfMonth, hour);
		sunAngle = -1;
		sunOffset = -1;
		if(azimuth!=-1)
		{
			// The result is scaled by 180 / PrayerLocation.PI to turn it into degrees,
			// then floored.
			azimuth*=180.0;
			azimuth/=PrayerLocation.PI;
			sunAngle = Math.floor(azimuth);
			sunOffset = qiblahAngle - sunAngle;
			// sunOffset is the absolute whole-degree gap between the Qiblah and sun bearings,
			// passed to the help screen.
			sunOffset = Math.floor(Math.abs(sunOffset));
		}
		
		// Adding 270 degrees turns a clockwise-from-north bearing into screen coordinates where y
		// grows downward: a bearing of 0 gives (0, -39), straight up.
		compassX = (Math.cos( ((qiblahAngle+270.0)* (Math.PI) /180.0) )) * radius;
		compassY = (Math.sin( ((qiblahAngle+270)* (Math.PI) /180.0) )) * radius;
		if (sunAngle != -1)
		{		
			sunX = (Math.cos( ((sunAngle+270.0)* (Math.PI) /180.0) )) * sunRadius;
			sunY = (Math.sin( ((sunAngle+270.0)* (Math.PI) /180.0) )) * sunRadius;
		}
		
		
		
		// hoursMode 1 means 24-hour display; any other value shows 12-hour time with AM or PM.
		if (hoursMode == 1) {use12Hour = false;}else{use12Hour = true;}
	}


	/**
	 * Saves settings upon change
	 */
	public final void saveSettings()
	{
		// Clears the hidden-compass state so the compass shows again after settings change.
		compassHidden = false;		//compass shown
		calculate(); //recalculate
		
		
		//store the information in a record
		try    //try open the record store
			{
				recordStore = RecordStore.openRecordStore ("qiblahdb", false);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream (bos);
				//write the preferences into the outputstream
				dos.writeUTF(latitude);
				dos.writeUTF(longitude);
				dos.writeUTF(country);
				dos.writeUTF(state);
				dos.writeUTF(city);
				dos.writeUTF(utcOffset[0]);
				dos.writeUTF(dstFlag);
				
				dos.writeInt(timeZoneMode);
				dos.writeInt(hoursMode);
				
				dos.flush();
				//move the buffer into the outputstream
				byte[] data = bos.toByteArray();
				//overwrite the record in the record store
				recordStore.setRecord (1, data, 0, data.length);
				bos.reset();
				bos.close();
				dos.close();
				//close the record store
				recordStore.closeRecordStore();
				this.setTicker(null);
			}
			catch (Exception err) {this.setTicker(new Ticker("Settings could not be saved"));}
		
		
		this.repaint();	//repaint the canvas
	}
	

	public final void showMain()
	{
		display.setCurrent(this);
	}
	
	
	/**
	 * immediatly repaints the canvas
	 * paints the compass, the current time and date, and the sun and Qiblah angles
	 */
	public final void paint(Graphics g)

	{
		g.setColor(255, 255, 255);
		//white out the canvas
		g.fillRect(0,0,screenWidth,screenHeight);

		g.setColor(0,0,0);//black
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

		// The calendar is fetched fresh on every paint so the displayed time follows the clock.
		// drawInfo relies on this same instance.
		calendar = Calendar.getInstance();
		if (timeZoneMode == 1) {calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));}
		
		if (use12Hour)
		{
			// Calendar.HOUR runs 0..11, so 0 is shown as 12.
			displayHour = (calendar.get(java.util.Calendar.HOUR) != 0) ? calendar.get(java.util.Calendar.HOUR) : 12;
		}
		else
		{
			displayHour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
		}

		minuteText = (calendar.get(java.util.Calendar.MINUTE) >= 10) ? ("" + calendar.get(java.util.Calendar.MINUTE)) : ("0" + calendar.get(java.util.Calendar.MINUTE));
		secondText = (calendar.get(java.util.Calendar.SECOND) >= 10) ? ("" + calendar.get(java.util.Calendar.SECOND)) : ("0" + calendar.get(java.util.Calendar.SECOND));
		
		// compassHidden true hides the compass and moves the text block to the top.
		if (compassHidden == false) //if the compass is shown
		{
			//draw the compass
			try
			{
				myCompass = Image.createImage("/images/compass.png");
				myQiblah = Image.createImage("/images/qiblah.png");
				mySun = Image.createImage("/images/sun.png");
			}
			catch (IOException e)
			{
			}
				
			// The compass centre is at (screenWidth/4+44, 79); the Qiblah and sun markers are
			// offset from it by the radii 39 and 29.
			g.drawImage(myCompass, screenWidth/4+5+39, 79, Graphics.HCENTER | Graphics.VCENTER);
			
			int qiblahX = (screenWidth/4+5+39) + (int)(Math.floor(compassX));
			int qiblahY = 79 + (int)(Math.floor(compassY));
			
			g.setColor(255, 20, 20);

			
			g.drawLine( (screenWidth/4+6+39), 79, qiblahX,qiblahY);
			g.drawImage(myQiblah, qiblahX, qiblahY, Graphics.HCENTER | Graphics.VCENTER);
			
			if (sunAngle != -1)
			{
				g.setColor(255, 20, 20);

				int sunMarkerX = (screenWidth/4+5+39) + (int)(Math.floor(sunX));
				int sunMarkerY = 79 + (int)(Math.floor(sunY));
				g.drawLine( (screenWidth/4+6+39), 79, sunMarkerX, sunMarkerY);
				g.drawImage(mySun, sunMarkerX, sunMarkerY, Graphics.HCENTER | Graphics.VCENTER);
			}
			drawInfo(g, 150);
		}	
		else  //if the compass is hidden
			drawInfo(g, 24);//draw the text at the top


}

	private void drawInfo(Graphics g, int y)
	{
		g.setColor(0,0,0);//black
		
		// State is shown only for USA and Canada, compared case-insensitively.
		if (country.toLowerCase().equals("usa") || country.toLowerCase().equals("canada")) 
			{g.drawString(city+", " + state + ", " + country, 5, 4, g.LEFT|g.TOP);}
		else	{g.drawString(city+", " + country, 5, 4, g.LEFT|g.TOP);}
				
		if (use12Hour == true) 
		{
			g.drawString("" + displayHour + ":" + minuteText + ":" + secondText + " " + amPmNames[calendar.get(java.util.Calendar.AM_PM)], 5, y, g.LEFT|g.TOP);
		}
		else
		{
			g.drawString("" + displayHour + ":" + minuteText + ":" + secondText, 5, y, g.LEFT|g.TOP);
		}

		//Display Day, Month, Date and Year
		g.drawString("" + dayNames[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1]
				      +", "+ monthNames[calendar.get(java.util.Calendar.MONTH)]
				      + " " + calendar.get(java.util.Calendar.DATE)         
				      + ", " + calendar.get(java.util.Calendar.YEAR), 5, (y+20), g.LEFT|g.TOP);
		
		if (sunAngle != -1)
			g.drawString("Sun = " + sunAngle + " degrees", 5, (y+20+20), g.LEFT|g.TOP);
		else
			g.drawString("Sun is not visible", 5, (y+20+20), g.LEFT|g.TOP);
		
		g.drawString("Qiblah = " + qiblahAngle + " degrees", 5, (y+20+20+20), g.LEFT|g.TOP);
		g.drawString("(From North clockwise)", 5, (y+20+20+20+20), g.LEFT|g.TOP);

	}
	
 
	/**
	 * key is pressed
	 * down/right hides the compass, up/left shows it again
	 * @param keyCode int
	 */

	public final void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
		switch (gameAction)//determine the game action
		{
			// UP falls through to LEFT, and DOWN to RIGHT, so each pair shares one action. The
			// change takes effect on the repaint thread's next paint.
			case Canvas.UP ://if the up key is pushed pressed
	
			case Canvas.LEFT://if the left key is pushed
				compassHidden = false;
			break;
	
			case Canvas.DOWN://if the down key is pushed pressed
	
			case Canvas.RIGHT://if the right key is pushed
				compassHidden = true;
			break;
	
			case Canvas.FIRE: //if the fire button is pressed
			break;
		}
	}
	
}
