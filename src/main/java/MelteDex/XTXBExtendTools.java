/*
 * Builds a timestamp string from the current time shifted forward eight hours, formatted as
 * zero-padded year-month-day hour:minute:second.
 */
package MelteDex;

import java.util.Calendar;

public class XTXBExtendTools {
	public static String GetCurrent8Time(){
		Calendar tmpDate=Calendar.getInstance();	
		tmpDate.add(Calendar.HOUR_OF_DAY,8);
		String tmpStr=String.format("%04d", tmpDate.get(Calendar.YEAR))+"-";
		// Calendar.MONTH counts from 0, so January reads 0 and is printed as 01.
		tmpStr+=String.format("%02d", tmpDate.get(Calendar.MONTH)+1)+"-";
		tmpStr+=String.format("%02d", tmpDate.get(Calendar.DATE))+" ";		
		tmpStr+=String.format("%02d", tmpDate.get(Calendar.HOUR_OF_DAY))+":";
		tmpStr+=String.format("%02d", tmpDate.get(Calendar.MINUTE))+":";
		tmpStr+=String.format("%02d", tmpDate.get(Calendar.SECOND));
		return tmpStr;		
    }
}
