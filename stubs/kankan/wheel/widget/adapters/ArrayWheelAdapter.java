// Stand-in for the kankan wheel widget (not served by any registry): only the members this app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel, shown by their toString().
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** Null for an index outside the items. */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
