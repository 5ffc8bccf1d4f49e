package jp.co.velralio.advop.ssdk.function.attribute;

/**
 * One setting or status value of a device function. Attributes of the same category replace each
 * other in an {@link AttributeSet}.
 */
public interface Attribute {

	/**
	 * Returns the category that this attribute is stored under in an attribute set.
	 *
	 * @return the category class
	 */
	public abstract Class<?> getCategory();

	/**
	 * Returns the name of this attribute, the key of its value on the wire.
	 *
	 * @return the attribute name
	 */
	public abstract String getName();
}
