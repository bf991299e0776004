// Stand-in for the kankan wheel widget (not served by any registry): only the members this app calls.
package kankan.wheel.widget;

/**
 * Told each time the current item of a wheel changes, by touch or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
