package MelteDex;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the current local time as "yyyy-MM-dd HH:mm:ss".
 */
public class XTXBDateUtils {
	public static String GetCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
