/*
 * Marker interface that tags attributes as copy service attributes for a CopyServiceAttributeSet.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import jp.co.velralio.advop.ssdk.function.attribute.Attribute;

public interface CopyServiceAttribute extends Attribute {

}
