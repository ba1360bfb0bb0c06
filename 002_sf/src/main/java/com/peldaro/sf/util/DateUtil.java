/*
 * Formats and parses dates with SimpleDateFormat, falling back to MM-dd-yyyy when the pattern is
 * null or blank. It converts to java.sql.Date and Timestamp by first formatting to the text their
 * valueOf methods accept. Every call builds a new formatter, so no formatter is shared between
 * threads.
 */
package com.peldaro.sf.util;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a convenience class with some time/date convience methods.
 */
public final class DateUtil {

    private static final String	DATE_FORMAT	= "MM-dd-yyyy";

    /**
     * The empty pattern is treated like null, so today comes out in MM-dd-yyyy form.
     */
    public static String formatDate() {
        return formatDate("");
    }

	public static String formatDate(final String dateFormat) {
		return formatDate(new Date(), dateFormat);
    }

	public static String formatDate(final Date date) {
        return formatDate(date, null);
    }

	public static String formatDate(final Date date, final String dateFormat) {
		return formatDate(date, dateFormat, "");
    }

	public static String formatDate(Date date, String dateFormat, String defaultValue) {
		if (date ==null) {
	         
	      return defaultValue;
	   }

	   SimpleDateFormat format = getSimpleDateFormat(dateFormat);
	   return( format.format(date));
    }

	/**
	 * Format the date that was retrieved from the database.
	 * 
	 * @param dateToConvert
	 * @return
	 */
	public static String formatSQLDate(final String dateToConvert) {
        if(dateToConvert!=null && dateToConvert.length()>0)
        {
		// Parses the database text with a 12-hour hh field and a fraction. If the text does not
		// match, parse gives null and formatDate then returns an empty string.
		Date dateObject = getDate(dateToConvert, "yyyy-MM-dd hh:mm:ss.S");
		return formatDate(dateObject);
        }
        else 
        {
            return "";
        }
    }

    /**
     * Return the current date.
     *
     * @return a pointer to the current date.
     */
    public static Date getDate() {
        return (new Date());
    }

    public static Date getDate(final String date) {
		return getDate(date, null);
    }

	public static Date getDate(final String date, final String dateFormat) {
        if (date == null) {
            throw new RuntimeException("Date is null.");
        }
        
        SimpleDateFormat format = getSimpleDateFormat(dateFormat);
        // Parsing starts at position 0 and ignores trailing text. On failure it returns null
        // instead of throwing.
        return( format.parse(date, new ParsePosition(0)));
    }
    
	public static SimpleDateFormat getSimpleDateFormat(String dateFormat) {
        SimpleDateFormat format = null;
        if (dateFormat==null||dateFormat.trim().equals("")) {
            format = new SimpleDateFormat(DATE_FORMAT);
        }
        else {
            format = new SimpleDateFormat(dateFormat);
        }
        return(format);
    }

	public static java.sql.Date getSQLDate(final Date d, final java.sql.Date defaultValue) {
		if(d==null)
           return defaultValue;
	      
	   // Formats to yyyy-MM-dd, the only form java.sql.Date.valueOf accepts, which drops the time
	   // of day.
	   String dateString = formatDate(d, "yyyy-MM-dd", "");
	   return java.sql.Date.valueOf(dateString );
    }

    public static java.sql.Date getSQLDate(final String date, final java.sql.Date defaultValue) {
	    if(date==null || date.trim().length()<=0)
	           return defaultValue;
		       
	    // getDate(date) parses with MM-dd-yyyy. A string in any other form gives null, which the
	    // Date overload turns into defaultValue.
	    return getSQLDate(getDate(date),defaultValue);
	}

	public static Timestamp getTimestamp(final Date d, final Timestamp defaultValue) {
		if(d==null)
           return defaultValue;
        
       // Timestamp.valueOf expects a 24-hour clock and a fraction of a second
       String dateString = formatDate(d, "yyyy-MM-dd HH:mm:ss.SSS", "");
       return(Timestamp.valueOf(dateString));
    }
    
    public static Timestamp getTimestamp(final String date, final Timestamp defaultValue) {
	    if(date==null || date.trim().length()<=0)
	           return defaultValue;
	    // Uses the same MM-dd-yyyy parse, so the Timestamp falls at local midnight, and an
	    // unparsable string gives defaultValue.
	    return getTimestamp(getDate(date),defaultValue);
	}
}
