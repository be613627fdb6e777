package MelteDex;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Byte helpers for the gateway protocol. Multi-byte numbers arrive little-endian; a GPS time is six
 * bytes: year - 2000, month, day, hour, minute, second.
 */
public class XTXBBitConvert {
	public static void wait(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the first len bytes in reverse order, so a little-endian number reads big-endian.
	 */
	public static byte[] ReversEndian(byte[] bytes, int len) {
		byte[] reversed = new byte[len];
		for (int i = 0; i < len; i++) {
			reversed[i] = bytes[len - 1 - i];
		}
		return reversed;
	}

	/**
	 * Reads four little-endian bytes as a signed int.
	 */
	public static int ByteToInt(byte[] bytes) {
		return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	public static String gpsTime2GLString(byte[] time) {
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", 2000 + time[0], time[1], time[2], time[3],
				time[4], time[5]);
	}

	public static Date gpsTime2GLDate(byte[] time) {
		return new GregorianCalendar(2000 + time[0], time[1] - 1, time[2], time[3], time[4], time[5]).getTime();
	}
}
