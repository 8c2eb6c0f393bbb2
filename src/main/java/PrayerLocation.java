/**
 * Computes one day's prayer times for a location from the sun's position. The constructor stores
 * its settings in d, calls computeSunTimes for sunrise, transit and sunset in local hours, then
 * solves sun-altitude equations for the other times and writes them into prayerTimes. For high
 * latitudes or extreme day lengths it reruns the sun calculation at the latitude in d[9], or uses
 * night fractions from computeFractions. toHijriDate converts the Gregorian date through
 * gregorianToJulian, modulo and hdj, which share monthLengthBits and firstHijriYear. getSunAzimuth
 * and qiblaDirection read the longitude, latitude and time zone already stored in d.
 */
final public class PrayerLocation {

	/**
	 * Times in decimal local hours: 1 fajr, 2 sunrise, 3 transit, 4 asr, 5 sunset, 6 isha, 7 and 8
	 * the fajr and isha variants, 9 the time the sun reaches altitude d[11].
	 */
	private double[] prayerTimes = new double[14];
	/**
	 * Settings in radians or hours, filled by the constructor with the indices listed there;
	 * computeFractions, qiblaDirection and getSunAzimuth read them.
	 */
	private double[] d = new double[12];
	@SuppressWarnings("unused")
	private int counter = 0;

	private String[] prayerNames = {"Fajr","Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
	public  static double PI = 3.141592653589793;

	private static double DEG_TO_RAD = PI/180;
	private static double RAD_TO_DEG = 180/PI;
	/**
	 * Used together with the longitude 39.8378 in qiblaDirection.
	 */
	private static final double meccaLatitudeRad = 21.4256 * DEG_TO_RAD;

	// first and last Hijri year covered by monthLengthBits
	private int firstHijriYear;
	private int lastHijriYear;

	/**
	 * An hour angle of PI radians is 12 hours, so multiplying an hour angle by this gives hours.
	 */
	private double hoursPerRadian;
	private double earthRadiusKm;

	// month lengths of each Hijri year, packed as bits
	private int monthLengthBits[];

    /**
     * latitude and longitude are in degrees and gmtValue is in hours; the computed times end up in
     * prayerTimes.
     */
    public PrayerLocation(double latitude, double longitude, double gmtValue, int setting1, int setting17, double settings3, double settings18, double settings9, int argYear, int argMonth, int argDay, int gm) {
		String[] dayNames = {"Sunday", "Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
		String[] months = {"Muharram","Safar","Rabi Al-Awwal","Rabi Al-Akhar","Jumada Al-Awwal","Jumada Al-Akhirah","Rajab","Shaban", "Ramadan","Shawwal", "Dhul-Qadah", "Dhul-Hijjah"};
		firstHijriYear = 1420;
		lastHijriYear = 1450;
		hoursPerRadian = 12./PI;
		earthRadiusKm = 6378.1;
		monthLengthBits = new int[]{19410,19396,19337,19093,13613,13741,15210,18132,19913,19858,19110,18774,12974,13677,13162,15189,19114,14669,13469,14685,12986,13749,17834,15701,19098,14638,12910,13661,15066,18132,18085};
		short is2[] = {31, 31, 28, 31, 30, 31, 30 ,31 ,31 ,30 ,31 ,30 ,31 ,31 };
		short js2[] = {31, 30, 30, 30, 30, 30, 29 ,31 ,31 ,31 ,31 ,31 ,31 ,30 };

		double taf = 0.0, tl = 0.0, tm = 0.0, xl = 0.0, xm = 0.0;
		int k;
		this.d[6] = 18 * DEG_TO_RAD; // fajr depression angle
		this.d[7] = 17 * DEG_TO_RAD; // isha depression angle
		// When d[7] is zero, isha is sunset plus d[10] hours.
		this.d[10] = 0;
		int idyr = argYear, idmo = argMonth, idds = argDay - 1;
		
		// Runs once, moving idds from argDay - 1 to argDay.
		for (int id = 1; id <= 1; id++) {
			idds++;
			this.toHijriDate(idyr, idmo, idds);
		}
		
		// Clears entries 0 to 11 before the day's values are written.
		for (int i = 0; i < 12; i++) this.prayerTimes[i] = 0;
		idds = argDay - 1;
		
		for (int id = 1; id <= 1; id++) {
			idds++;

			d[0] = 0.016388;  // offset added to the computed times
			d[1] = longitude * DEG_TO_RAD; // longitude setting
			d[2] = latitude * DEG_TO_RAD ; // latitude setting
			d[3] = 0;		// observer height used for the sunset correction
			d[4] = 0;		// observer height used for the sunrise correction
			d[5] = gmtValue;	// time zone setting
			d[8] = 1.0; 	// afternoon prayer shadow length 
			d[9] = 45 * DEG_TO_RAD; // latitude used when the day length is extreme
			d[11] = 4.2 * DEG_TO_RAD; // sun altitude used for prayerTimes[9]

			double dl = 0.0;
			double ishaFraction = 0.0;
			
			// Longitude and time zone are negated because computeSunTimes uses pl = 12 - et -
			// timezone + longitude * 12 / PI; for a time zone of 3 and longitude 45 degrees (3
			// hours) transit becomes 12 - et.
			SolarPosition solarPosition = computeSunTimes(idyr, idmo, idds, - d[1], d[2], - d[5], xl, xm);
			tl = solarPosition.sunrise;
			taf = solarPosition.transit;
			tm = solarPosition.sunset;
			xl = solarPosition.rightAscension;
			xm = solarPosition.declination;
			k = solarPosition.flag;

			// Sun altitude a and hour angle H satisfy sin a = tgj + tgi cos H, so every time below
			// takes cos H = (sin a - tgj) / tgi.
			double tgi = Math.cos(xm) * Math.cos(d[2]);
			double tgj = Math.sin(xm) * Math.sin(d[2]);
			double m2 = 0;
			double m1 = 0;
			// The height correction uses the horizon dip asin(R/(R+h)) with earthRadiusKm times 1000,
			// so the heights are in metres. It applies only below about 45.3 degrees (0.79 rad)
			// when a height is set.
			if ((k == 0) && (Math.abs(d[2]) < (0.79)) && ((d[4] != 0) || (d[3] != 0))) {
				double del = - 0.83333 * DEG_TO_RAD;
				// m1 and m2 are the hour-angle differences in hours between the standard horizon
				// and the dipped horizon; m1 moves sunrise earlier and m2 moves sunset later.
				m1 = (TrigMath.acos((Math.sin(del) - tgj)/tgi) - (TrigMath.acos((Math.sin(del + (0.5 * PI - TrigMath.asin(earthRadiusKm * 1000/(earthRadiusKm * 1000 + d[4])))) - tgj)/tgi))) * hoursPerRadian;
				m2 = (TrigMath.acos((Math.sin(del) - tgj)/tgi) - (TrigMath.acos((Math.sin(del + (0.5 * PI - TrigMath.asin(earthRadiusKm * 1000/(earthRadiusKm * 1000 + d[3])))) - tgj)/tgi))) * hoursPerRadian;
			}

			int icode = 0;
			
			// The normal case: computeSunTimes did not flag a sun below the horizon all day (k
			// stays 0 unless it sets 16) and the day lasts between 1 and 23 hours. Otherwise icode
			// becomes 1 and the sun is recomputed at d[9] with the sign of the real latitude.
			if ((k == 0)&&(Math.abs(tm - tl) > (1.0))&&(Math.abs(tm - tl) < (23.0))) {
			}else{
				icode = 1;
				if (d[2] < 0.0)
					dl = - Math.abs(d[9]);
				else
					dl = Math.abs(d[9]);
				
				solarPosition = computeSunTimes(idyr, idmo, idds, - d[1], dl, - d[5], xl, xm);
				tl = solarPosition.sunrise;
				taf = solarPosition.transit;
				tm = solarPosition.sunset;
				xm = solarPosition.declination;
				k = solarPosition.flag;
				
				tgi = Math.cos(xm) * Math.cos(dl);
				tgj = Math.sin(xm) * Math.sin(dl);
			}

			// Wraps a negative transit once into the same day.
			if (taf < 0.0) taf = taf + 24;

			this.prayerTimes[2] = tl - m1;
			this.prayerTimes[3] = taf + d[0];
			this.prayerTimes[5] = tm + m2 + d[0];

			// Asr altitude comes from shadow factor d[8] plus the tangent of the noon zenith
			// angle; with d[8] = 1 and declination equal to latitude, at2 = 1 and the altitude is
			// 45 degrees, so tv2 is about 0.7071.
			double at2;
			if (icode != 0)
				at2 = d[8] + Math.tan(Math.abs(xm - dl));
			else
				at2 = d[8] + Math.tan(Math.abs(xm - d[2]));
			
			double tv2 = Math.sin(TrigMath.atan(1.0 / at2));
			
			double y = (tv2 - tgj) / tgi;

			double asrAngle;
			// If the asr altitude is never reached, asr is set 3.5 hours after transit.
			if (Math.abs(y) > (1.0))
			{
				asrAngle = 3.5;
			}else
				asrAngle = TrigMath.acos(y) * hoursPerRadian;
				
			this.prayerTimes[4] = taf + asrAngle + d[0];

			y = (Math.sin(-d[6]) - tgj)/tgi;
			// 0.83776 rad is 48 degrees; below it fajr comes straight from the hour angle and
			// prayerTimes[7] copies it.
			if (Math.abs(d[2]) < (0.83776))
			{
				this.prayerTimes[1] = taf - (TrigMath.acos(y)* hoursPerRadian + m1)+ d[0];
				this.prayerTimes[7] = this.prayerTimes[1];

			}else{
				double fajrFraction;
				if (d[2] < 0.0) {
					// Fractions come from the solstice of the observer's hemisphere: December 21
					// in the south, June 21 in the north, in year idyr.
					Pair fractions = this.computeFractions(idyr,12,21, d);
					ishaFraction = fractions.first;
					fajrFraction = fractions.second;
				}else{
					Pair fractions = this.computeFractions(idyr,6,21, d);
					ishaFraction = fractions.first;
					fajrFraction = fractions.second;
				}
					
				// With d[6] at 18 degrees the limit is about 0.87. Past it, fajr is sunrise minus
				// fajrFraction of the night; for fraction 0.2 and a 16-hour day that is 1.6 hours
				// before sunrise.
				if (Math.abs(y) > (0.45 + 1.3369 * d[6])) this.prayerTimes[1] = tl -  fajrFraction * (24.0 -  (tm - tl));
				else this.prayerTimes[1] = taf - (TrigMath.acos(y) * hoursPerRadian + m1)+ d[0];
				
				this.prayerTimes[7] = this.prayerTimes[1];
				
				// When |y| exceeds 1 the fajr depression is never reached; prayerTimes[7] then
				// equals sunrise because the night term is multiplied by 0.0.
				if (Math.abs(y) > 1)
				{
					Pair fractions = this.computeFractions(idyr,idmo,idds, d);
					ishaFraction = fractions.first;
					this.prayerTimes[7] = tl -  (24.0 -  (tm - tl)) * 0.0;
				}else
					this.prayerTimes[7] = taf - (TrigMath.acos(y) * hoursPerRadian + m1)+ d[0];
			}

			// Isha uses the depression angle d[7] when set, otherwise sunset plus d[10].
			if (d[7] != 0.0) {
				y = (Math.sin(- d[7]) - tgj)/tgi;

				if (Math.abs(d[2]) < (0.83776)) {
					this.prayerTimes[6] = (taf + (TrigMath.acos(y)* hoursPerRadian + m2 + d[0]));
					this.prayerTimes[8] = this.prayerTimes[6];
				}else{
					if (Math.abs(y) > (0.45 + 1.3369 * d[6]))
						this.prayerTimes[6] = (tm + ishaFraction * (24.0 -  (tm - tl)));
					else
						this.prayerTimes[6] = taf + (TrigMath.acos(y) * hoursPerRadian + m2 + d[0]);
					if (Math.abs(y) > (1))
					{
						this.computeFractions(idyr,idmo,idds, d);
						// As with prayerTimes[7], the 0.0 factor leaves this at sunset.
						this.prayerTimes[8] = tm +  (24 - (tm - tl)) * 0.0;
					}else this.prayerTimes[8] = taf + (TrigMath.acos(y) * hoursPerRadian + m2 + d[0]);
				}
			}else{
				this.prayerTimes[6] = this.prayerTimes[5] + d[10];
				this.prayerTimes[8] = this.prayerTimes[6];
			}

			y = (Math.sin(d[11]) - tgj)/tgi;
			// 1.134 rad is 65 degrees. If the altitude d[11] cannot be reached, the time falls
			// back to sunrise plus 0.25 hours.
			if (((Math.abs(d[2]) < 1.134) || (k == 0)) && (Math.abs(y) <= 1.0))
				this.prayerTimes[9] = taf - (TrigMath.acos(y)* hoursPerRadian + m1)+ d[0];
			else
				this.prayerTimes[9] = this.prayerTimes[2] + 0.25;
			
			// Turns each decimal hour into h:mm with am or pm; for 13.5083, ihr is 13, imo 30 and
			// ids 29, which gives 1:30pm. More than 30 seconds rounds up a minute, and a minute
			// count of 60 carries into the hour.
			for(int i = 1; i <= 6; i++){
				double temp = this.prayerTimes[i];
				String amPm;
				StringBuffer sb = new StringBuffer();
				int ihr = (int) temp;
				int imo = (int) ((temp - ihr) * 60);
				int ids = (int) (((temp  - ihr) * 60 - imo) * 60);
				if (ids > 30) imo = imo + 1;
				if (imo >= 60) {
					ihr = ihr + 1;
					imo -= 60;
				}
				int temp1 = 0;
				// Hour 0 prints as 12am, hour 12 as 12pm, and later hours have 12 subtracted.
				if (ihr == 0){
					amPm = "am";
					sb.append(12);
					sb.append(":");
					if (imo < 0) imo = -imo;
					if(imo < 10) sb.append("0");
					sb.append(imo);
					sb.append(amPm);
				}else if (ihr > 12){
					amPm = "pm";
					temp1 = (ihr-12);
					sb.append(temp1);
					sb.append(":");
					if (imo < 0) imo = -imo;
					if(imo < 10) sb.append("0");
					sb.append(imo);
					sb.append(amPm);
				}
				else if(ihr == 12){
					amPm = "pm";
					sb.append(12);
					sb.append(":");
					if (imo < 0) imo = -imo;
					if(imo < 10) sb.append("0");
					sb.append(imo);
					sb.append(amPm);
				}
				else{
					amPm = "am";
					sb.append(ihr);
					sb.append(":");
					if (imo < 0) imo = -imo;
					if(imo < 10) sb.append("0");
					sb.append(imo);
					sb.append(amPm);
				}
			}
		}
	}


	
	/**
	 * Sets only the calendar tables; d stays all zero, so getSunAzimuth then works at latitude 0,
	 * longitude 0 and time zone 0.
	 */
	public PrayerLocation() {
		String[] dayNames = {"Sunday", "Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
		String[] months = {"Muharram","Safar","Rabi Al-Awwal","Rabi Al-Akhar","Jumada Al-Awwal","Jumada Al-Akhirah","Rajab","Shaban", "Ramadan","Shawwal", "Dhul-Qadah", "Dhul-Hijjah"};

		firstHijriYear = 1420;
		lastHijriYear = 1450;
		hoursPerRadian = 12./PI;
		earthRadiusKm = 6378.1;
		monthLengthBits = new int[]{19410,19396,19337,19093,13613,13741,15210,18132,19913,19858,19110,18774,12974,13677,13162,15189,19114,14669,13469,14685,12986,13749,17834,15701,19098,14638,12910,13661,15066,18132,18085};
		short is2[] = {31, 31, 28, 31, 30, 31, 30 ,31 ,31 ,30 ,31 ,30 ,31 ,31 };
		short js2[] = {31, 30, 30, 30, 30, 30, 29 ,31 ,31 ,31 ,31 ,31 ,31 ,30 };
	}

	// Julian day of a Hijri date, using the month lengths packed in monthLengthBits
	private double hdj(int y,int m,int d){
		// Mean start of year y: (y - 1) mean Hijri years of 354.367068 days after Julian day
		// 1948439, the same base toHijriDate uses.
		double dpy = (y - 1.0) * 354.367068 + 1.0 - 1.0;
		long l = (long) (dpy + 1948439.0);
		// Each monthLengthBits entry packs a day shift in the bits from 4096 up and one bit per
		// month in the low 12 bits, month 1 lowest; a set bit means 30 days, a clear bit 29. For
		// example 3 * 4096 + 1 gives a shift of 3 and a 30-day first month. y must lie in
		// firstHijriYear..firstHijriYear + monthLengthBits.length - 1.
		int shift = monthLengthBits[y - firstHijriYear] / 4096;
		double jd = l - 3L + shift;
		int bits = monthLengthBits[y - firstHijriYear] - (shift << 12);
		// Adds the lengths of the months before m; with low bits 01 and m = 3 that is 30 + 29 = 59
		// days.
		for (int i = 1; i < m; i++) {
			int bit = bits % 2;
			int days;
			if (bit != 0) days = 30;
			else days = 29;
			jd += (double) days;
			bits = (bits - bit) / 2;
		}
		return jd + d - 1.0;
	}

	private static double wholePart(double x)
	{
		// Leaves floor(x); for -2.5 it gives -3.
		x = x - (x - Math.floor(x));
		return x;
	}

	// floored remainder of x divided by y
	private static int modulo(double x, double y)
	{
		// For x = -5 and y = 3, q truncates to -1, is lowered to -2, and the result is -5 + 6 = 1;
		// the result is truncated to int.
		int q = (int) (x / y);
		if (q < 0) q--;
		return (int) (x - y * q);
	}

	//   The following method is to compute Julian in Gregorian type calculation
	private double gregorianToJulian(int y, int m, double d)
	{
		double jd;

		// January and February count as months 13 and 14 of the year before, and iB applies the
		// Gregorian century correction; 2000-01-01.5 gives 2451545.0.
		if(m>2)
			jd = 0; else { 
				y=y-1;
				m=m+12;
			}
		int iA = y/100;
		int iB = 2 - iA + iA/4;
		jd = wholePart(365.25*(y+4716)) + wholePart(30.6001*(m+1)) + d + iB - 1524.5;

		return jd;
	}

	private TrigMath toHijriDate(int year,int month, int day) {
		// Adding 0.5 day takes the date at noon.
		double juliandate = gregorianToJulian(year, month, day + 0.5);
		
		// First estimate from the mean Hijri year (354.367068 days) and mean month (29.530589
		// days). The exact correction from monthLengthBits follows below.
		int ihm = modulo(juliandate - 1948439.0, 354.367068);
		int iddout = modulo(ihm + 0.5, 29.530589) + 1;
		int ihmout = (int) (ihm / 29.530589 + 1.0);
		int iymcout = (int) ((juliandate - 1948439.0 - ihm) / 354.367068 + 1.0);
		// The estimates can run one past a month or year; these steps carry them over.
		if(iddout > 30) {
			iddout = iddout - 30;
			ihmout = ihmout + 1;
		}
		if(ihmout > 12) {
			ihmout = ihmout - 12;
			iymcout = iymcout + 1;
		}
		HijriDate hijriDate = new HijriDate(this, iymcout, ihmout, iddout);
		int iyear = hijriDate.year;
		int imonth = hijriDate.month;
		int iday = hijriDate.day;

		// A monthLengthBits index outside firstHijriYear..lastHijriYear throws; the catch leaves
		// iyear, imonth and iday at whatever they had reached.
		try {
			// Moves the estimated day by the difference between the real Julian day and hdj of the
			// estimate; a result above 30 is then carried through the months below.
			iday = iday + (int) (juliandate - hdj(iyear, imonth, iday));

			// The inner loop walks the bits up to imonth, so monthDays ends as that month's
			// length; a year outside the table gives 0.
			while (iday > 30) {
				int monthDays;
				if ((iyear >= firstHijriYear) && (iyear <= lastHijriYear)) {
					monthDays = monthLengthBits[iyear - firstHijriYear] / 4096;
					int bits = monthLengthBits[iyear - firstHijriYear] - (monthDays << 12);
					for (int i = 1; i <= imonth; i++) {
						int bit = bits % 2;
						if (bit != 0)
							monthDays = 30;
						else
							monthDays = 29;
						bits = (bits - bit) / 2;
					}
				} else
					monthDays = 0;
				iday = iday - monthDays;
				imonth = imonth + 1;
				if (imonth > 12)  {
					iyear = iyear + 1;
					imonth = 1;
				}
			}

			// A day 30 may really be day 1 of the next month: the next month's first day is turned
			// from its hdj value back into a Gregorian date and its day compared with the
			// requested day.
			if (iday == 30) {
				int i1 = imonth + 1;
				int i = iyear;
				if (i1 > 12)  {
					i1 = 1;
					i = i + 1;
				}
				int nextMonth = i1;
				int nextYear = i;
				if (nextMonth <= 0) nextMonth = 12;
				if (nextMonth > 12) nextMonth = 1;
				// Clamping keeps the monthLengthBits index inside the table for hdj.
				if (nextYear < firstHijriYear) nextYear = firstHijriYear;
				if (nextYear > lastHijriYear) nextYear = lastHijriYear;
				double jd1 = hdj(nextYear, nextMonth, 1);
				long l = (long) Math.floor(jd1 + 0.5);
				double flag = jd1 + 0.5 - l;
				// Inverse of the Julian-day step: ico is the Gregorian century correction, ij the
				// year count, idy the month count, rec the day, and flag the fraction of a day.
				int ico = (int) ((l - 1867216.25) / 36524.25);
				double jjj = l + 1L + ico - ico / 4;
				double jjj1 = jjj + 1524.0;
				int ij = (int) ((jjj1 - 122.1) / 365.25);
				long ri = (long) (365.25 * ij);
				int idy = (int) ((jjj1 - ri) / 30.6001);
				double rec = (int) (jjj1 - ri - Math.floor(30.6001 * idy) + flag);
				int info;
				if (idy < 14) info = idy - 1;
				else info = idy - 13;
				int gyear;
				if (info > 2) gyear = ij - 4716;
				else gyear = ij - 4715;

				GregorianDate gregorianDate = new GregorianDate(this, gyear, info, rec, flag * 24);
				int gy = gregorianDate.year;
				int gmonth = gregorianDate.month;
				int gday = (int) gregorianDate.day;

				int idw1 = (int) (((long) jd1 + 1L) % 7L);

				if (day == new TrigMath(this, gy, gmonth, gday, idw1, 1).day) {
					iyear = i;
					imonth = i1;
					iday = 1;
				}
			}

		} catch(Exception e) {
		}
		// Weekday with 0 as Sunday; 2000-01-01 has JD 2451544.5, plus 2 truncates to 2451546, and
		// mod 7 gives 6, Saturday.
		int idw = (int) ((long) (gregorianToJulian(year, month, (double) day) + 2.0) % 7L);

		return new TrigMath(this, iyear, imonth, iday, idw, 0);
	}

	private SolarPosition computeSunTimes(int year,int month,int date,double longitude,double latitude,double timezone,double xl, double xmz) {
		int z = 0;

		//calculate date	
		double jd = gregorianToJulian(year, month, (double) date);
		// Julian centuries from JD 2451545.
		double tlu = (jd + timezone / 24.0 - 2451545) / 36525.0;

		//calculate the sun's position
		double xls = 279.6966778 + 36000.76892 * tlu +  0.0003025 * tlu * tlu;
		while (xls > 360.0) xls -= 360.0;
		while (xls < 0.0) xls += 360.0;
		double xlsr = xls * PI / 180.0;
		double xms = 358.47583 + 35999.04975 * tlu - 0.00015 * tlu * tlu - 0.0000033 *tlu * tlu * tlu;
		while (xms > 360.0) xms -= 360.0;
		while (xms < 0.0) xms += 360.0;
		double xmsr = xms * PI / 180.0;
		double eo = 0.01675104 - 0.0000418 * tlu - 0.000000126 * tlu * tlu;
		double oe = 23.452294 - 0.0130125 * tlu - 0.00000164 * tlu * tlu + 0.000000503 * tlu * tlu * tlu;
		double y = Math.tan(0.5 * oe * PI / 180.0);
		y = y * y;
		double et = y * Math.sin(2 * xlsr) -2 * eo * Math.sin(xmsr) + 4 * eo * y * Math.sin(xmsr) * Math.cos(2 * xlsr) - 0.5 * y * y * Math.sin(4 * xlsr) - (5.0/4.0) * eo * eo * Math.sin(2 * xmsr);
		// Converts the equation of time from radians to hours.
		et = et * 180.0 / (15.0 * PI);
		double du = xmsr;


		y = 1.0;
		double x0 = du;
		// Newton iteration on Kepler's equation E - e sin E = M until the step error is below
		// 0.001.
		while (Math.abs(y) > 0.001) {
			y = x0 - eo * Math.sin(x0) - du;
			x0 = x0 - y / (1 - eo * Math.cos(x0));
		}
		double xcl = x0;
		// True anomaly from the eccentric anomaly; zl is mean longitude plus true minus mean
		// anomaly.
		y = Math.sqrt((1.0 + eo) / (1.0 - eo));
		double xsl = Math.tan(0.5 * xcl);
		xsl = xsl * y;
		y =  2 * TrigMath.atan(xsl);
		double zl = xlsr + y - xmsr;
		double ysd = 0.0;



		double sxs= Math.sin(ysd);
		double cxs = Math.cos(ysd);
		// The fixed obliquity is used here; oe enters only the equation of time.
		double ect = 0.409138046482128; // obliquity of the ecliptic in radians
		double sis = Math.sin(ect);
		double cos = Math.cos(ect);
		double ysd0 = sxs * cos + cxs * sis * Math.sin(zl);
		double tgi = Math.sin(zl) * cos - sxs / cxs * sis;
		double psi;
		// Quadrant fixes put right ascension psi in 0 to 2PI.
		if (Math.cos(zl) == 0) psi = 0.5 * PI;
		else psi = TrigMath.atan(tgi / Math.cos(zl));
		if ((Math.cos(zl) > 0) && (tgi < 0)) psi = 2 * PI + psi;
		if ((Math.cos(zl) < 0)) psi = PI + psi;

		Pair sunCoordinates = new Pair(this, psi, TrigMath.asin(ysd0));
		double tdn = sunCoordinates.first;
		double dcl = sunCoordinates.second;
		tgi = Math.cos(latitude) * Math.cos(dcl);
		double tgj = Math.sin(latitude) * Math.sin(dcl);
		// Local clock hour of transit.
		double pl = 12 - et - timezone + longitude * 12.0 / PI;
		double sat = -.833333;
		sat = sat * DEG_TO_RAD;

		double sisj = (Math.sin(sat) - tgj) / tgi;
		// Above 1 the sun stays below -0.8333 degrees all day; z becomes 16 and the clamp gives zd
		// = 0, so sunrise, transit and sunset coincide.
		if (sisj > 1.0) {
			z = 16;
			sisj = 1.0;
		}
		double caj = TrigMath.acos(sisj);
		// Half the day length in hours; caj = PI/2 gives 6, so sunrise is pl - 6 and sunset pl +
		// 6.
		double zd = caj * 12 / PI;
		double m6 = pl - zd;
		double m7 = pl + zd;
		double m5 = pl;

		return new SolarPosition(this, m6, m5, m7, tdn, dcl, z, jd);
	}

	// night fractions for isha and fajr, taken at the fallback latitude
	private  Pair computeFractions(int year,int month,int date, double[] settings) {

		double dl;

		// Same hemisphere sign rule as the constructor's fallback latitude.
		if (settings[2] < 0.0) dl = -Math.abs(settings[9]);
		else dl = Math.abs(settings[9]);

		SolarPosition solarPosition = computeSunTimes(year, month, date, -settings[1], dl, -settings[5], 0.0, 0.0);
		double tl = solarPosition.sunrise;
		double taf = solarPosition.transit;
		double tm = solarPosition.sunset;
		double xm = solarPosition.declination;

		double tgi = Math.cos(xm) * Math.cos(dl);
		double tgj = Math.sin(xm) * Math.sin(dl);
		double nightLength = 24 -  (tm - tl);

		double y = (Math.sin(-settings[6]) - tgj)/tgi;
		double fajr =  taf - TrigMath.acos(y)* hoursPerRadian - settings[0];

		double isha;
		if (settings[7] != 0.0) {
			y = (Math.sin(-settings[7])-tgj)/tgi;
			isha = taf + TrigMath.acos(y)* hoursPerRadian + settings[0];
		}else{
			isha = tm + settings[10];
		}

		// Each time as a share of the night; isha 1.5 hours after sunset with an 8-hour night
		// gives 0.1875.
		return new Pair(this, (isha - tm) / nightLength, (tl - fajr)/nightLength);
	}




	/**
	 * Initial great-circle bearing toward Mecca, in whole degrees clockwise from north, shifted
	 * into 0 to 359; on the equator at Mecca's longitude it is 0.
	 */
	private int qiblaDirection() {
		//calculate difference between present city and Kabah
		double deltaMeccaLongitudeDeg = 39.8378 - (d[1]*RAD_TO_DEG);
		double deltaMeccaLongitudeRad = DEG_TO_RAD * deltaMeccaLongitudeDeg;

		//calculate qibla direction from north
		double bearing = arcTangent2(Math.sin(deltaMeccaLongitudeRad)*Math.cos(meccaLatitudeRad), Math.cos(d[2])*Math.sin(meccaLatitudeRad)-Math.sin(d[2])*Math.cos(meccaLatitudeRad)*Math.cos(deltaMeccaLongitudeRad));
		int qibla = (int) (bearing*RAD_TO_DEG);
		if(qibla < 0) qibla += 360;
		return qibla;
	}

	/**
	 * Returns an angle in -PI to PI with the quadrant of (x, y), and 0 for the origin.
	 */
	private static double arcTangent2(double y, double x) {
		if ((y == 0.0) && (x == 0.0)) {
			return 0.0;
		}else {
			if (x > 0.0) return TrigMath.atan(y / x);
			else if (x < 0.0) {
				if (y < 0.0) return -(PI - TrigMath.atan(y / x));
				else return PI - TrigMath.atan(-(y / x));
			} else {
				if (y < 0.0) return -(PI / 2.0);
				else return (PI / 2.0);
			}
		}
	}

	/**
	 * tt is a local hour. Returns -1 before sunrise; otherwise it steps from just after sunrise in
	 * 0.002-hour steps and, at the first step at or past tt, returns the sun's azimuth in radians
	 * from 0 to 2PI. A tt after sunset minus 0.2 hours gives -1.
	 */
	public final double getSunAzimuth(int year, int month, int date,  double tt) {
		SolarPosition solarPosition = computeSunTimes(year, month, date, -d[1], d[2], -d[5], 1.0, 1.0);
		double tl = solarPosition.sunrise;
		double taf = solarPosition.transit;
		double tm = solarPosition.sunset;
		double xm = solarPosition.declination;
		if(tt < tl) return -1;

		qiblaDirection();
		double qt = qiblaDirection() * DEG_TO_RAD;

		// start the search shortly after sunrise
		double  xi = tl + 0.005;
		double ixi = tm - 0.2;
		int ic = 0;
		double az = -1.0;
		while (xi < ixi){
			if ((tt <= xi) && (ic != 0) && (tt > tl)) {
				// One hour after transit is an hour angle of PI / 12, 15 degrees.
				double hourAngle = ((xi - taf) * (PI / 12));
				//compute sun's hour angle and azimuth
				double h = d[2];
				double az1 = -(Math.sin(h)*Math.cos(hourAngle)-Math.cos(h)*Math.tan(xm));
				double bz1 = -Math.sin(hourAngle);
				double az2=0;
				// Turns the atan2 angle into an azimuth, then brings it into 0 to 2PI.
				az2 = 0.5*PI - arcTangent2(az1, bz1);
				if (az2 < 0.0) az2 = az2 + 2.0 * PI;
				if (az2 > (2.0 * PI)) az2 = az2 -(2.0 * PI);

				az = az2;

				break;
			}else {
				//continue the search a little further
				ic++;
				xi = xi + 0.002;
			}
		}

		return az;
	}
}
