/*
 * Hash-based set of copy job attributes. Each of its four constructors (empty, one attribute, an
 * array, or another set) passes straight to HashAttributeSet, so storage and lookup rules come
 * from that class.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.HashAttributeSet;

@SuppressWarnings("serial")
public final class HashCopyJobAttributeSet extends
		HashAttributeSet<CopyJobAttribute> implements CopyJobAttributeSet{

    public HashCopyJobAttributeSet() {
		super ();
	}

	public HashCopyJobAttributeSet(CopyJobAttribute attribute) {
		super (attribute);
	}

	public HashCopyJobAttributeSet(CopyJobAttribute[] attributes) {
		super (attributes);
	}

	public HashCopyJobAttributeSet(CopyJobAttributeSet attributeSet) {
		super (attributeSet);
	}

}
