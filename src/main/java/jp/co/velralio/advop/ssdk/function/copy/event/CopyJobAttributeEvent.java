package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.copy.CopyJob;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

/**
 * Copy jobAttribute Event
 * 
 *
 */
public final class CopyJobAttributeEvent {

	/* Source */
	private CopyJob mEventSource = null;

	/* jobAttribute */
	private CopyJobAttributeSet mScanJobAttributeSet = null;

	/**
	 * Constructor
	 * 
	 * @param source
	 *            Event source
	 * @param attributes
	 *            jobAttribute
	 */
	public CopyJobAttributeEvent(final CopyJob source,
			final CopyJobAttributeSet attributes) {
		// Neither argument is checked; a null source or set is stored and returned as is.
		mEventSource = source;
		// The set is kept by reference, so later changes to it show through getUpdateAttributes.
		mScanJobAttributeSet = attributes;
	}

	/**
	 * Get source (CopyJob Obj)
	 * 
	 * @return CopyJob
	 */
	public CopyJob getSource() {
		return mEventSource;
	}

	/**
	 * Get jobAttribute
	 * 
	 * @return CopyJobAttributeSet
	 */
	public CopyJobAttributeSet getUpdateAttributes() {
		return mScanJobAttributeSet;
	}

}
