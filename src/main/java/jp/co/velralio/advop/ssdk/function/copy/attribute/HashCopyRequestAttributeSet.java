/*
 * Hash-based set of copy request attributes. Each of its four constructors (empty, one attribute,
 * an array, or another set) passes straight to HashAttributeSet, so all storage and lookup
 * behavior is inherited.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.HashAttributeSet;

@SuppressWarnings("serial")
public final class HashCopyRequestAttributeSet extends
		HashAttributeSet<CopyRequestAttribute> implements CopyRequestAttributeSet
		{

    public HashCopyRequestAttributeSet() {
		super ();
	}

	public HashCopyRequestAttributeSet(CopyRequestAttribute attribute) {
		super (attribute);
	}

	public HashCopyRequestAttributeSet(CopyRequestAttribute[] attributes) {
		super (attributes);
	}

	public HashCopyRequestAttributeSet(CopyRequestAttributeSet attributeSet) {
		super (attributeSet);
	}

}
