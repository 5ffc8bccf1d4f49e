/*
 * Collection contract keyed by Attribute.getCategory: adding replaces any attribute of the same
 * category, and lookup, removal and containsKey go by category class, while containsValue compares
 * the attribute itself. get is generic in its return type, so the value is cast to the caller's
 * variable type, and a mismatch shows up as ClassCastException where it is assigned.
 */
package jp.co.velralio.advop.ssdk.function.attribute;

import java.util.Collection;
import java.util.List;

/**
 * A set of attributes that holds at most one attribute per category.
 *
 * @param <T> the attribute type of the elements
 */
public interface AttributeSet<T extends Attribute> {

	/**
	 * Returns the attribute of the given category.
	 *
	 * @param category the category
	 * @return the attribute, or null when the set holds none of that category; typed as the
	 *         caller's variable, which must fit the category
	 */
	public abstract <A extends T> A get(Class<?> category);

	/**
	 * Adds the attribute, replacing the one of the same category.
	 *
	 * @param attribute the attribute; null adds nothing
	 * @return true when the set changed
	 */
	public abstract boolean add(T attribute);

	/**
	 * Adds every attribute of the other set.
	 *
	 * @param attributes the other set
	 * @return true when the set changed
	 */
	public abstract boolean addAll(AttributeSet<T> attributes);

	/**
	 * Removes the attribute of the given category.
	 *
	 * @param category the category
	 * @return true when the set held an attribute of that category
	 */
	public abstract boolean remove(Class<?> category);

	/**
	 * Tells whether the set holds an attribute of the given category.
	 */
	public abstract boolean containsKey(Class<?> category);

	/**
	 * Tells whether the set holds this attribute (equal value in its category).
	 */
	public abstract boolean containsValue(T attribute);

	/**
	 * Returns a read-only view of the attributes.
	 */
	public abstract Collection<T> getCollection();

	/**
	 * Returns the attributes as a new list.
	 */
	public abstract List<T> getList();

	/**
	 * Counts categories held, since each category holds at most one attribute.
	 */
	public abstract int size();

	public abstract boolean isEmpty();

	/**
	 * Empties the set; afterwards size is 0 and isEmpty is true.
	 */
	public abstract void clear();
}
