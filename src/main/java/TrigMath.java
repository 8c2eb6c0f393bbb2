/**
 * Computes arcsine, arccosine, arctangent and two-argument arctangent. Only atan does numeric
 * work, using range reduction and a rational approximation; the other methods reduce to it through
 * Math.sqrt and identities. Instances also carry a date and its weekday, with zone fixed at zero.
 */
public class TrigMath
{

	public int year;
	public int month;
	public int day;
	public int weekDay;
	public int zone;

	public TrigMath(PrayerLocation location, int year, int month, int day, int weekDay, int offset)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.weekDay = weekDay;
		zone     = 0; 
	}    

	public TrigMath()
	{
	}	
		    
	public static double acos(double number)
    	{
		double angle = TrigMath.asin(number);

		if(angle==Double.NaN)
		{
			return angle;
		}
		
		// acos(x) is π/2 minus asin(x). An out-of-range x still yields NaN, because π/2 minus NaN
		// is NaN.
		return Math.PI/2 - angle;
   	}
	
	public static double asin( double number )
	{
		double sqrt, angle;
      
		if( ( number < -1 ) || ( number > 1 ) )
		{
			return Double.NaN; // undefined result
		}
               
		// The endpoints return directly because 1 - x² would be zero and x / sqrt would divide by
		// zero.
		if( number == -1 )
		{
			return -(Math.PI / 2);
		}
                
		if( number == 1 )
		{
			return Math.PI / 2;
		}

		sqrt = Math.sqrt( 1 - number * number );

		// Uses the identity asin(x) = atan(x / sqrt(1 - x²)).
		angle = TrigMath.atan( number / sqrt );

		return angle;
	}

    	static public double atan(double x)
    	{
		double value;
		double offsetLength = 0.2617993877991494;
		boolean isNeg = false;
		boolean invert = false;
		int offsets = 0;
		
		// Invert values bigger than 1		
		if( x < 0 )
		{
			isNeg = true;
			x = -x;
		}
		
		// Uses atan(x) = π/2 - atan(1/x), so the reduction below only ever sees x in [0, 1].
		if( x > 1 )
		{
			invert = true;
			x = 1/x;
		}
		
		// Each pass applies tan(a - π/6) = (√3·t - 1)/(t + √3), where 1.7320508075688772 is √3,
		// and counts one π/6 to add back later. For atan(1), x goes 1 → 0.268 → -0.268 after two
		// passes. The polynomial then gives -0.2618, and adding 2·π/6 yields 0.7854, which is π/4.
		while( x > offsetLength )
		{			
			x  = ( ( x * 1.7320508075688772 ) - 1 ) * ( 1 / ( x + 1.7320508075688772 ) );
			offsets++;			
		}
		
		value = ( ( ( 0.55913709 / ( ( x * x ) + 1.4087812 ) ) + 0.60310579 - ( x * x * 0.05160454 ) ) * x );

		while( offsets > 0 )
		{
			value += Math.PI/6;
			offsets--;
		}
		
		if( invert )
		{
			value = (Math.PI/2) - value;     // 90 degrees in radians         
		}
		
		if( isNeg )
		{
			value = -value;
		}				      
		
		return value;
      	}
	
	static public double atan2 ( double y, double x )
	{
		if( ( y == 0 ) && ( x == 0 ) )
		{
			return 0;
		} 
		else if( x > 0 )
		{
			return TrigMath.atan( y / x );
		} 
		else if( x < 0 )
		{
			// For x < 0 the angle is moved by π into the left half-plane. For example, y = -1 and
			// x = -1 give -(π - π/4) = -3π/4, and y = 1 and x = -1 give 3π/4.
			if( y < 0 )
			{
				return -( Math.PI - TrigMath.atan( y / x ) );
			} 
			else 
			{
				return Math.PI - TrigMath.atan( -y / x );
			}
		} 
		else
		{
			if( y < 0 )
			{
				return -( Math.PI / 2 );
			} 
			else
			{
				return ( Math.PI / 2 );
			}
		}
	}
}
