/*
 * TimerTask that schedules itself on its own non-daemon Timer, calling DoonTimer on the given
 * object every Interval ms after an initial delay of arterInterval ms.
 */
package MelteDex;

import java.util.Timer;
import java.util.TimerTask;

public class XTXBTimerObj extends TimerTask {
	private Timer m_timer = null;	

	public long Interval = 1000;
	protected long arterInterval = 0;
	private XTXBTimerimp object;
	public XTXBTimerObj(){
	
	}
	public XTXBTimerObj(XTXBTimerimp sender){
		this.object=sender;
		m_timer = new Timer(false);	
	}
	/**
	 * Needs the constructor taking a sender, since only it creates the Timer.
	 */
	public void start() {	
		m_timer.scheduleAtFixedRate(this, arterInterval, Interval);
	}
	public void stop() {
		m_timer.cancel();
	}
	@Override
	public void run() {
		object.DoonTimer();
	}
	
}
