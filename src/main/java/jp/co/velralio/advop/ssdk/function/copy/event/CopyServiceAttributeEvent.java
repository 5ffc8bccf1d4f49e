package jp.co.velralio.advop.ssdk.function.copy.event;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;

/**
 * Event for ServiceAttribute
 * 
 *
 */
public final class CopyServiceAttributeEvent {

	/* Attributes */
	CopyServiceAttributeSet mAttributes = null;

	/**
	 * Constructor
	 * 
	 * @param attributes
	 *            CopyServiceAttributeSet
	 */
	public CopyServiceAttributeEvent(final CopyServiceAttributeSet attributes) {
		// Held by reference in a package-visible field, so same-package code may replace it after
		// construction.
		mAttributes = attributes;
	}

	/**
	 * Get attributes
	 * 
	 * @return Attributes
	 */
	public CopyServiceAttributeSet getAttributes(){
		return mAttributes;
	}
}
