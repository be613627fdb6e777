package MelteDex;

/**
 * Callback of XTXBTimerObj and XTXBThreadTimerObj, called once per interval.
 */
public interface XTXBTimerimp {
	void DoonTimer();
}
