package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

/**
 * Copy job event
 * 
 *
 */
public final class CopyJobEvent {

	/* jobAttribute */
	private CopyJobAttributeSet mAttributeSet;

	/**
	 * Constructor
	 * 
	 * @param attributeSet
	 *            jobAttribute
	 */
	public CopyJobEvent(final CopyJobAttributeSet attributeSet) {
		// No null check; a null set is stored and later returned unchanged, so listeners must
		// handle it.
		mAttributeSet = attributeSet;
	}

	/**
	 * Get jobAttribute
	 * 
	 * @return CopyJobAttributeSet
	 */
	public CopyJobAttributeSet getAttributeSet() {
		return mAttributeSet;
	}
}
