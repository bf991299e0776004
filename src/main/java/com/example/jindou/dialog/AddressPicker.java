/*
 * Shows wheel pickers in a PopupWindow anchored to the bottom of the screen. The main one is a
 * cascading province, city and optional area picker filled from a JSON asset; there are also
 * single-list and year-month pickers. One shared instance keeps the wheels, the parsed maps and
 * the current selection in fields, and each show method overwrites them, so a later call replaces
 * the state left by an earlier one. In the cascade, onChanged reacts to a scroll by refilling the
 * wheels below it through updateCities and updateAreas, which keep province, city and area in step
 * with what the wheels show. Button clicks go to small listener classes that call back into
 * dismiss(), singlePopup or the caller's listener. Callers read the result through
 * getSelectedAddress() or getSingleSelectedIndex().
 */
package com.example.jindou.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.biz.borrow.ValueSelectListener;
import com.sylavik.lib.log.LogUtil;
import com.sylavik.lib.http.jsonUtil.MyJSON;
import com.sylavik.lib.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.util.EncodingUtils;

/**
 * Every wheel passed to setupWheels registers this picker as its changing listener, so onChanged
 * receives scrolls from all pickers and tells them apart by comparing against the wheel fields.
 */
public class AddressPicker implements OnWheelChangedListener {
    /**
     * Created lazily by getInstance and then shared, so field state carries over from one show
     * call to the next.
     */
    private static AddressPicker instance;
    /**
     * Popup of showSinglePicker, kept apart from popupWindow; dismiss() does not close it, so
     * PopupConfirmListener and PopupDismissListener close it directly.
     */
    PopupWindow singlePopup;
    private View.OnClickListener singleListener;
    private WheelView singleWheel;
    private Button singleConfirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private Context context;
    private String[] provinces;
    private String province;
    private String city;
    /**
     * Maps a province name to its city names and is filled by loadCityData; it is never cleared,
     * so a later load adds to or overwrites earlier entries.
     */
    private Map<String, String[]> cityMap = new HashMap();
    /**
     * Maps a city name to its area names, keyed by city name alone, so a repeated city name in a
     * later province replaces the earlier list; cities without areas have no entry.
     */
    private Map<String, String[]> areaMap = new HashMap();
    private WheelView areaWheel;
    /**
     * Current area; empty string when the current city has no area list.
     */
    private String area = "";
    /**
     * Latest popup opened by showAddressPicker or showPopup; each call replaces it, and dismiss()
     * closes only this one.
     */
    private PopupWindow popupWindow;
    /**
     * When true, loadCityData reads city_new.txt instead of school_city.txt and the area wheel is
     * shown.
     */
    private boolean useNewCityData;

    public static AddressPicker getInstance() {
        if (instance == null) {
            instance = new AddressPicker();
        }

        return instance;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null after logging when opening or reading
     * fails; the buffer is sized by available() and filled by a single read.
     */
    public static String readAssetFile(Context context, String fileName) {
        String content = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            content = EncodingUtils.getString(bytes, "UTF-8");
        } catch (IOException ex) {
            LogUtil.logException(ex);
        }
        return content;
    }

    /**
     * Opens view at the bottom of anchor's window at full screen width and half the screen height,
     * so a 1080x1920 display gives a 1080x960 popup. The background drawable, together with the
     * outside-touchable and focusable settings, lets a touch outside close it.
     */
    private void showPopup(View anchor, View view) {
        popupWindow = new PopupWindow(view, context.getResources()
                .getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels / 2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Besides the shared styling and six visible rows, this registers the picker as the changing
     * listener, so any wheel passed here sends its scrolls to onChanged.
     */
    private void setupWheels(WheelView... wheels) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(View.VISIBLE);
            wheels[i].addChangingListener(this);
            wheels[i].setVisibleItems(6);
            wheels[i].setDrawShadows(false);
            wheels[i].setWheelBackground(R.drawable.wheel_bg_holo);
            wheels[i].setWheelForeground(R.drawable.wheel_val_holo);
            wheels[i].setWheelForBackground(R.drawable.wheel_val_holo_bg);
        }
    }

	/**
	 * Takes the city at the city wheel's index from the current province's list, then fills the
	 * area wheel from areaMap and resets it to row 0, so area matches the first row shown.
	 * province must already be set, which updateCities does before calling this.
	 */
	private void updateAreas() {
		int selectedIndex = cityWheel.getCurrentItem();
		city = cityMap.get(province)[selectedIndex];
		String[] data = areaMap.get(city);
		// A city missing from areaMap gets one blank row, so the wheel is not left empty and area
		// becomes "".
		if (null == data) {
			data = new String[] { "" };
		}

		ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<>(context, data);
		areaWheel.setViewAdapter(areaAdapter);
		areaWheel.setCurrentItem(0);
		area = data[0];
	}

	/**
	 * Sets province from the province wheel's index, refills the city wheel at row 0 and cascades
	 * to updateAreas; picking the third province, for example, shows its cities with the first
	 * selected and that city's areas below.
	 */
	private void updateCities() {
		int selectedIndex = provinceWheel.getCurrentItem();
		province = provinces[selectedIndex];

		String[] data = cityMap.get(province);
		if (null == data) {
			data = new String[] { "" };
		}

		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(context, data);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Parses the asset into provinces, cityMap and areaMap. Under "citylist", key "0" lists the
	 * provinces, "0_i" the cities of province i, and "0_i_j" the areas of city j in province i;
	 * the areas of the second province's third city, for example, are under "0_1_2".
	 */
	private void loadCityData() {
		String json = readAssetFile(context,
				(this.useNewCityData) ? "city_new.txt" : "school_city.txt");
		Map jsonMap = MyJSON.parseObject(json);
		Map cityListMap = (Map) jsonMap.get("citylist");

		List provinceList = (List) cityListMap.get("0");
		provinces = new String[provinceList.size()];

		for (int i = 0; i < provinceList.size(); i++) {
			provinces[i] = ((String) provinceList.get(i));

			List citysList = (List) cityListMap.get("0" + "_" + i);
			String[] cityNames = new String[citysList.size()];

			for (int j = 0; j < citysList.size(); j++) {
				cityNames[j] = ((String) citysList.get(j));

				List areas = (List) cityListMap.get("0" + "_" + i + "_"
						+ j);
				// Only a list that StringUtil.isEmpty does not reject is stored; otherwise the
				// city gets no areaMap entry and updateAreas later shows one blank row.
				if (!StringUtil.isEmpty(areas)) {
                    String[] tmpAreas = new String[areas.size()];
                    for (int k = 0; k < areas.size(); ++k) {
                        tmpAreas[k] = (String) areas.get(k);
                    }
                    areaMap.put((String) citysList.get(j), tmpAreas);
                }
            }
            cityMap.put((String)provinceList.get(i), cityNames);
        }
    }

    /**
     * Builds the cascading picker, showing the area wheel only when useNewCityData is true.
     * Confirm forwards the click to listener without closing the popup, and the choice is read
     * through getSelectedAddress(); cancel closes the popup through dismiss().
     */
    public void showAddressPicker(Context context, View anchor, View.OnClickListener listener, boolean useNewCityData) {
        this.context = context;
        this.useNewCityData = useNewCityData;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wheel_holo, null);
        provinceWheel = (WheelView) contentView.findViewById(R.id.province_wheel);
        cityWheel = (WheelView) contentView.findViewById(R.id.city_wheel);
        areaWheel = (WheelView) contentView.findViewById(R.id.area_wheel);

        setupWheels(provinceWheel);
        setupWheels(cityWheel);
        setupWheels(areaWheel);
        // After setupWheels, which makes every wheel it sets up visible.
        if (useNewCityData) {
            areaWheel.setVisibility(View.VISIBLE);
        } else {
            areaWheel.setVisibility(View.GONE);
        }

        Button cancelBtn = (Button)contentView.findViewById(R.id.btn_datetime_cancel);
        Button confirmBtn = (Button)contentView.findViewById(R.id.btn_datetime_sure);

        // Must run before the province adapter is built, since it fills provinces.
        loadCityData();
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<>(context, provinces);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);
        provinceWheel.setVisibleItems(6);
        cityWheel.setVisibleItems(6);
        areaWheel.setVisibleItems(6);

        // Fills the city and area wheels from the first province, so province, city and area hold
        // the first entries before any scroll.
        updateCities();
        updateAreas();

        popupWindow = new PopupWindow(contentView, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels / 2);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        cancelBtn.setOnClickListener(new PickerDismissListener(this));
        confirmBtn.setOnClickListener(new PickerClickListener(this, listener));
    }

    /**
     * Shows items on one wheel in its own popup, singlePopup. The choice is reported as a row
     * index through getSingleSelectedIndex(), not as a value. Confirm runs listener and then
     * closes singlePopup; cancel only closes it.
     */
    public void showSinglePicker(Context context, View anchor, View.OnClickListener listener, String[] items) {
        this.context = context;
        singleListener = listener;
        View popupView = LayoutInflater.from(context).inflate(R.layout.wheel_holo_1, null);
        singleWheel = (WheelView) popupView.findViewById(R.id.single_wheel);
        setupWheels(singleWheel);
        Button cancelBtn = (Button)popupView.findViewById(R.id.btn_datetime_cancel);
        singleConfirmButton = (Button)popupView.findViewById(R.id.btn_datetime_sure);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, items);
        singleWheel.setViewAdapter(adapter);
        singleWheel.setVisibleItems(6);
        // setupWheels has registered the picker on this wheel, so every scroll fires the caller's
        // listener once, as if confirm were clicked. It reads the choice through
        // getSingleSelectedIndex().

        singlePopup = new PopupWindow(popupView, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels / 2);
        singlePopup.setBackgroundDrawable(new BitmapDrawable());
        singlePopup.setOutsideTouchable(true);
        singlePopup.setFocusable(true);
        singlePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        cancelBtn.setOnClickListener(new PopupDismissListener(this));
        singleConfirmButton.setOnClickListener(new PopupConfirmListener(this, listener));
    }

    /**
     * One-wheel picker that, on confirm, reports the chosen string together with anchor to
     * listener.onValueSelected and then closes the popup. The wheel is a local variable, not
     * provinceWheel, so onChanged ignores its scrolls.
     */
    public void showPickerWithCallback(Context context, View anchor, final String[] items, final ValueSelectListener listener) {
        this.context = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.wheel_holo, null);
        WheelView provinceWheelView = (WheelView) popupView.findViewById(R.id.province_wheel);
        WheelView cityWheelView = (WheelView) popupView.findViewById(R.id.city_wheel);
        WheelView areaWheelView = (WheelView) popupView.findViewById(R.id.area_wheel);
        // Only the first wheel of the shared three-wheel layout is used here.
        cityWheelView.setVisibility(View.GONE);
        areaWheelView.setVisibility(View.GONE);

        showPopup(anchor, popupView);
        setupWheels(provinceWheelView);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, items);
        provinceWheelView.setViewAdapter(adapter);
        Button cancelBtn = (Button)popupView.findViewById(R.id.btn_datetime_cancel);
        Button confirmBtn = (Button)popupView.findViewById(R.id.btn_datetime_sure);
        cancelBtn.setOnClickListener(new ValuePickerCancelListener(this));
        confirmBtn.setOnClickListener(new PickerConfirmListener(this, listener, anchor, items, provinceWheelView));
    }

    /**
     * Builds year and month wheels from the first two wheels of the three-wheel layout; confirm
     * goes to YearMonthConfirmListener with both wheels and anchor. These wheels are freshly
     * inflated and stored in no field that onChanged compares against, so scrolling them changes
     * no picker state.
     */
    public void showYearMonthPicker(Context context, TextView anchor) {
        this.context = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.wheel_holo, null);
        WheelView yearWheel = (WheelView) popupView.findViewById(R.id.province_wheel);
        WheelView monthWheel = (WheelView) popupView.findViewById(R.id.city_wheel);
        areaWheel = (WheelView) popupView.findViewById(R.id.area_wheel);
        areaWheel.setVisibility(View.GONE);
        setupWheels(yearWheel);
        setupWheels(monthWheel);

        Button cancelBtn = (Button)popupView.findViewById(R.id.btn_datetime_cancel);
        Button confirmBtn = (Button)popupView.findViewById(R.id.btn_datetime_sure);
        yearWheel.setViewAdapter(new ArrayWheelAdapter<>(context,
                DateUtil.getYearNumbers()));
        monthWheel.setViewAdapter(new ArrayWheelAdapter<>(context,
                DateUtil.getMonthNumbers()));
        yearWheel.setVisibleItems(6);
        monthWheel.setVisibleItems(6);
        showPopup(anchor, popupView);

        cancelBtn.setOnClickListener(new YearMonthCancelListener(this));
        confirmBtn.setOnClickListener(new YearMonthConfirmListener(this, yearWheel, monthWheel, anchor));
    }

    /**
     * Shows items on one wheel; on confirm it writes the chosen string into anchor and closes the
     * popup, and cancel just closes it.
     */
    public void showSinglePickerForView(Context context, TextView anchor, String[] items) {
        this.context = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.wheel_holo, null);
        WheelView wheelView = (WheelView) popupView.findViewById(R.id.province_wheel);
        WheelView cityWheel = (WheelView) popupView.findViewById(R.id.city_wheel);
        areaWheel = (WheelView) popupView.findViewById(R.id.area_wheel);
        areaWheel.setVisibility(View.GONE);
        cityWheel.setVisibility(View.GONE);
        setupWheels(wheelView);

        Button cancelBtn = (Button)popupView.findViewById(R.id.btn_datetime_cancel);
        Button confirmBtn = (Button)popupView.findViewById(R.id.btn_datetime_sure);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, items));
        wheelView.setVisibleItems(6);
        showPopup(anchor, popupView);

        cancelBtn.setOnClickListener(new SinglePickerCancelListener(this));
        confirmBtn.setOnClickListener(new SinglePickerConfirmListener(this, anchor, items, wheelView));
    }

    /**
     * Does nothing when no popup has been opened yet or the last one is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Valid only after showSinglePicker has run, since singleWheel is set there; the result is an
     * index into the items array given to that call.
     */
    public int getSingleSelectedIndex() {
        return singleWheel.getCurrentItem();
    }

    /**
     * Returns a new map of the current province, city and area under the keys "PROVICE", "CITY"
     * and "AREA", spelled exactly so; area is "" when the city has no areas.
     */
    public Map<String, String> getSelectedAddress() {
        Map<String, String> addressMap = new HashMap<String, String>();
        addressMap.put("PROVICE", province);
        addressMap.put("CITY", city);
        addressMap.put("AREA", area);
        return addressMap;
    }

    /**
     * Dispatches by wheel identity. A province scroll refills cities and areas, a city scroll
     * refills areas, an area scroll sets area from the new row, and a scroll on the single wheel
     * is forwarded as a confirm click. Scrolls from any other wheel change nothing.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        } else if (wheel == areaWheel) {
            // newValue indexes the current city's area list; when the city has no list, area stays
            // "".
            if (!StringUtil.isEmpty(areaMap.get(city))) {
                area = areaMap.get(city)[newValue];
            } else {
                area = "";
            }
        } else if (wheel == singleWheel) {
            if (singleListener != null) {
                singleListener.onClick(singleConfirmButton);
            }
        }
    }
}
