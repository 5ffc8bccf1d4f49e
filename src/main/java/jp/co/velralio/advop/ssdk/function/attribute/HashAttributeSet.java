/*
 * Keeps at most one attribute per category: a HashMap maps each attribute's getCategory() to the
 * attribute, so adding a second attribute of the same category replaces the first. Every way of
 * adding goes through add, which skips null and reports whether the map changed. Reads go by
 * category through get, containsKey and containsValue. getCollection and getList hand out copies
 * of the values, so later changes to the set don't disturb a walk over them.
 */
package jp.co.velralio.advop.ssdk.function.attribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link AttributeSet} kept in a hash map from category to attribute.
 *
 * @param <T> the attribute type of the elements
 */
@SuppressWarnings("serial")
public class HashAttributeSet<T extends Attribute> implements AttributeSet<T>, Serializable {

	private final Map<Class<?>, T> attributeMap = new HashMap<Class<?>, T>();

	public HashAttributeSet() {
	}

	public HashAttributeSet(T attribute) {
		add(attribute);
	}

	public HashAttributeSet(T[] attributes) {
		if (attributes != null) {
			for (T attribute : attributes) {
				add(attribute);
			}
		}
	}

	public HashAttributeSet(AttributeSet<T> attributes) {
		if (attributes != null) {
			addAll(attributes);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <A extends T> A get(Class<?> category) {
		// The cast is unchecked: the caller's A is not tested against the stored attribute's
		// class, so a wrong A fails with a ClassCastException where the caller assigns the result.
		return (A) attributeMap.get(category);
	}

	@Override
	public boolean add(T attribute) {
		if (attribute == null) {
			return false;
		}
		T old = attributeMap.put(attribute.getCategory(), attribute);
		// True when the set changed. For a new category old is null, and equals(null) is false.
		// Adding an attribute equal to the stored one returns false, though the map entry is still
		// replaced.
		return !attribute.equals(old);
	}

	@Override
	public boolean addAll(AttributeSet<T> attributes) {
		boolean changed = false;
		for (T attribute : attributes.getList()) {
			changed |= add(attribute);
		}
		return changed;
	}

	@Override
	public boolean remove(Class<?> category) {
		return category != null && attributeMap.remove(category) != null;
	}

	@Override
	public boolean containsKey(Class<?> category) {
		return category != null && attributeMap.containsKey(category);
	}

	@Override
	public boolean containsValue(T attribute) {
		return attribute != null && attribute.equals(attributeMap.get(attribute.getCategory()));
	}

	@Override
	public Collection<T> getCollection() {
		// A copy, so callers may change the set while they walk the collection.
		return Collections.unmodifiableCollection(new ArrayList<T>(attributeMap.values()));
	}

	@Override
	public List<T> getList() {
		return new ArrayList<T>(attributeMap.values());
	}

	@Override
	public int size() {
		return attributeMap.size();
	}

	@Override
	public boolean isEmpty() {
		return attributeMap.isEmpty();
	}

	@Override
	public void clear() {
		attributeMap.clear();
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof HashAttributeSet
				&& attributeMap.equals(((HashAttributeSet<?>) object).attributeMap);
	}

	@Override
	public int hashCode() {
		return attributeMap.hashCode();
	}

	@Override
	public String toString() {
		return attributeMap.values().toString();
	}
}
