/*
 * Attribute set type limited to copy service attributes, adding no members.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.AttributeSet;

public interface CopyServiceAttributeSet extends AttributeSet<CopyServiceAttribute> {

}
