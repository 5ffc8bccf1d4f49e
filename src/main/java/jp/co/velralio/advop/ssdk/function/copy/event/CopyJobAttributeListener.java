package jp.co.velralio.advop.ssdk.function.copy.event;

/**
 * ListenerInterface when jobAttribute changed
 * 
 *
 */
public interface CopyJobAttributeListener {

	/**
	 * Called when jobAttribute is updated.
	 * 
	 * @param e
	 *            CopyJobAttributeEvent
	 */
	public void updateAttributes(CopyJobAttributeEvent e);
}
