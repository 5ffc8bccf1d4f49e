/*
 * Turns a decoded JSON array into a list of typed elements, asking the subclass's createElement to
 * build one element per object, and exposes that list by index, size and iteration.
 */
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON array of objects, each given as an element of type E.
 */
public abstract class ArrayElement<E> implements Iterable<E> {

	private final List<E> elements = new ArrayList<E>();

	@SuppressWarnings("unchecked")
	public ArrayElement(List<?> list) {
		// createElement runs inside this constructor, before the subclass's own fields are
		// initialized, so it must not rely on them; a null list and non-object items are skipped.
		if (list != null) {
			for (Object item : list) {
				if (item instanceof Map) {
					elements.add(createElement((Map<String, Object>) item));
				}
			}
		}
	}

	protected abstract E createElement(Map<String, Object> values);

	public int size() {
		return elements.size();
	}

	public E get(int index) {
		return elements.get(index);
	}

	@Override
	public Iterator<E> iterator() {
		return elements.iterator();
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
