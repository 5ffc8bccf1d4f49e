package jp.co.velralio.advop.ssdk.function.copy.event;

/**
 * ListenerInterface when status of job changed
 * 
 *
 */
public interface CopyJobListener {

	/**
	 * When status of job is processing
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobProcessing(CopyJobEvent e);

	/**
	 * When status of job is processing-stop
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobProcessingStop(CopyJobEvent e);

	/**
	 * When status of job is abort
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobAborted(CopyJobEvent e);

	/**
	 * When status of job is completed
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobCompleted(CopyJobEvent e);

	/**
	 * When status of job is canceled
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobCanceled(CopyJobEvent e);

	/**
	 * When status of job is pending
	 * 
	 * @param e
	 *            CopyJobEvent
	 */
	public void jobPending(CopyJobEvent e);
}
