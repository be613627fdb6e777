/*
 * Thread that repeatedly calls DoonTimer on the supplied object, once per Interval milliseconds,
 * until running is cleared.
 */
package MelteDex;

import java.util.Calendar;

public class XTXBThreadTimerObj  extends Thread {
	public volatile boolean running = false;
	private XTXBTimerimp object = null;
	public long Interval = 1000;
	public XTXBThreadTimerObj(){		
	}
	public XTXBThreadTimerObj(XTXBTimerimp _object){		
		this.object=_object;		
	}	
	@Override
	public void run() {
		Calendar c = Calendar.getInstance();
		long startTime = c.getTimeInMillis();
		// running must be set true before start(), or the loop exits at once.
		while (running) {			
			c = Calendar.getInstance();
			long s = c.getTimeInMillis()-startTime;	
			if(s<Interval)
			{
				XTXBBitConvert.wait(1);
				continue;
			}
			// The next interval is measured from before the callback, so the callback's own
			// duration counts toward it.
			startTime = c.getTimeInMillis();
			object.DoonTimer();
		}

	}
}
