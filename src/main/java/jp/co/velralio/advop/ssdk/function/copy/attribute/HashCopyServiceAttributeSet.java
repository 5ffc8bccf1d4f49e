/*
 * Hash-based set of copy service attributes. Each of its four constructors (empty, one attribute,
 * an array, or another set) passes straight to HashAttributeSet, so all storage and lookup
 * behavior is inherited.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.HashAttributeSet;

@SuppressWarnings("serial")
public final class HashCopyServiceAttributeSet extends
		HashAttributeSet<CopyServiceAttribute> implements CopyServiceAttributeSet {

    public HashCopyServiceAttributeSet() {
		super ();
	}

	public HashCopyServiceAttributeSet(CopyServiceAttribute attribute) {
		super (attribute);
	}

	public HashCopyServiceAttributeSet(CopyServiceAttribute[] attributes) {
		super (attributes);
	}

	public HashCopyServiceAttributeSet(CopyServiceAttributeSet attributeSet) {
		super (attributeSet);
	}

}
