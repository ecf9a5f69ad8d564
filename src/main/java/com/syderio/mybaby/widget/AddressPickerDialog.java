/*
 * Address picking starts in execute, which reads and parses the area asset on a worker thread and
 * posts the result to the UI thread. There onAreasLoaded keeps the provinces, fills the three
 * pickers and shows the dialog. A province change refills cities and counties, and a city change
 * refills counties, each at its first entry. Every picker value is an index into the stored
 * provinces. The hide flags and the listener are read when the areas arrive, so they must be set
 * before that.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.syderio.mybaby.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province / city / county picker. execute loads the area list (assets/city.json, the
 * province → cities → counties list of the address picker: [{areaId, areaName, cities: [{areaId,
 * areaName, counties: [{areaId, areaName}]}]}]) off the main thread, then shows the picker set to
 * the given names, or tells the listener that the data could not be loaded. Confirm hands the
 * chosen areas to the listener (county null when counties are hidden) and closes the picker.
 */
public class AddressPickerDialog extends Dialog {

    /**
     * The name of the asset read in loadAreas.
     */
    static final String AREA_FILE = "city.json";

    /**
     * Told the picked areas, or that the area data could not be loaded. Each event has the names
     * the screens use for it; a screen overrides one of them.
     */
    public interface AddressPickListener {

        /**
         * The dialog calls only onAddressPicked and onAddressInitFailed; each default hands on to
         * the next name and the last does nothing, so an override of any later name still runs
         * unless an earlier one is overridden too.
         */
        default void onAddressPicked(Province province, City city, County county) {
            onAreaSelected(province, city, county);
        }

        default void onAreaSelected(Province province, City city, County county) {
        }

        default void onAddressInitFailed() {
            onInitFailed();
        }

        default void onInitFailed() {
            onAreaInitFailed();
        }

        default void onAreaInitFailed() {
        }
    }

    private final Activity activity;
    private AddressPickListener listener;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Null until onAreasLoaded; the picker listeners and confirm index into it.
     */
    private List<Province> provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AddressPickerDialog(Activity activity) {
        super(activity, R.style.Dialogs_Bottom);
        this.activity = activity;
        setContentView(R.layout.dialog_address_picker);
        provincePicker = findViewById(R.id.np_province);
        cityPicker = findViewById(R.id.np_city);
        countyPicker = findViewById(R.id.np_county);
        // A new province resets city and county to their first entries.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(0, 0));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCounties(0));
        findViewById(R.id.tv_address_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.tv_address_confirm).setOnClickListener(v -> onConfirmClick());
        // Places the dialog at the bottom, full width, as tall as its content.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Both setters fill the same field, so the last call wins.
     */
    public void setCallback(AddressPickListener listener) {
        this.listener = listener;
    }

    public void setAddressListener(AddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the areas in the background, then shows the picker with the given province, city and
     * county selected (a name matches an area whose name equals or contains it, so "广东" finds
     * "广东省"); names not found select the first entry.
     */
    public void execute(String province, String city, String county) {
        // Each call starts its own thread and loads the file again.
        new Thread(() -> {
            List<Province> loaded = loadAreas();
            // The pickers and show() must run on the main thread.
            activity.runOnUiThread(() -> onAreasLoaded(loaded, province, city, county));
        }).start();
    }

    private List<Province> loadAreas() {
        // The whole asset is collected before one UTF-8 decode, so multi-byte characters are never
        // split at a buffer edge.
        try (InputStream in = activity.getAssets().open(AREA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return parseAreas(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Missing cities or counties arrays leave empty lists; a missing areaId or areaName becomes ""
     * through optString, and a non-object element throws JSONException.
     */
    static List<Province> parseAreas(String json) throws JSONException {
        List<Province> result = new ArrayList<>();
        JSONArray provinceArray = new JSONArray(json);
        for (int i = 0; i < provinceArray.length(); i++) {
            JSONObject p = provinceArray.getJSONObject(i);
            Province province = new Province(p.optString("areaId"), p.optString("areaName"));
            JSONArray cityArray = p.optJSONArray("cities");
            for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                JSONObject c = cityArray.getJSONObject(j);
                City city = new City(c.optString("areaId"), c.optString("areaName"));
                // Each city keeps its province's id, and each county its city's id.
                city.setProvinceId(province.getAreaId());
                JSONArray countyArray = c.optJSONArray("counties");
                for (int k = 0; countyArray != null && k < countyArray.length(); k++) {
                    JSONObject co = countyArray.getJSONObject(k);
                    County county = new County(co.optString("areaId"), co.optString("areaName"));
                    county.setCityId(city.getAreaId());
                    city.getCounties().add(county);
                }
                province.getCities().add(city);
            }
            result.add(province);
        }
        return result;
    }

    private void onAreasLoaded(List<Province> loaded, String province, String city, String county) {
        // On a finishing activity nothing is shown and the listener is not told.
        if (activity.isFinishing()) {
            return;
        }
        if (loaded.isEmpty()) {
            if (listener != null) {
                listener.onAddressInitFailed();
            }
            return;
        }
        provinces = loaded;
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        // "广东" matches "广东省" here; an unknown name gives 0, the first province.
        int p = indexOf(provinces, province);
        setValues(provincePicker, provinces, p);
        List<City> cities = provinces.get(p).getCities();
        int c = indexOf(cities, city);
        // The guard covers a province without cities, where c is 0 and the list is empty; the
        // county index is then 0.
        showCities(c, c < cities.size() ? indexOf(cities.get(c).getCounties(), county) : 0);
        // Shown only after all three pickers hold values.
        show();
    }

    private void showCities(int cityIndex, int countyIndex) {
        // Reads the province picker's current value, so it follows both the initial fill and later
        // province changes.
        setValues(cityPicker, provinces.get(provincePicker.getValue()).getCities(), cityIndex);
        showCounties(countyIndex);
    }

    private void showCounties(int countyIndex) {
        List<City> cities = provinces.get(provincePicker.getValue()).getCities();
        // A province without cities leaves the city value 0 out of range, so counties get an empty
        // list.
        List<County> counties = cityPicker.getValue() < cities.size()
                ? cities.get(cityPicker.getValue()).getCounties() : new ArrayList<>();
        setValues(countyPicker, counties, countyIndex);
    }

    /**
     * Null or empty gives 0; otherwise the first area in list order that equals or contains the
     * name wins, so a short name found inside several names picks the earliest.
     */
    private static int indexOf(List<? extends Area> areas, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && (areaName.equals(name) || areaName.contains(name))) {
                return i;
            }
        }
        return 0;
    }

    private static void setValues(NumberPicker picker, List<? extends Area> areas, int selected) {
        // The old names are dropped first: the range may only shrink while no names are shown.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets range 0 to 0 and one blank name, so the picker shows a single
        // empty row.
        picker.setMaxValue(Math.max(0, areas.size() - 1));
        String[] names = new String[Math.max(1, areas.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < areas.size() ? areas.get(i).getAreaName() : "";
        }
        picker.setDisplayedValues(names);
        // Clamped, so an index past the list selects the last entry.
        picker.setValue(Math.min(selected, picker.getMaxValue()));
        picker.setWrapSelectorWheel(false);
    }

    private void onConfirmClick() {
        Province province = provinces.get(provincePicker.getValue());
        List<City> cities = province.getCities();
        // Null when the province has no cities; the dialog still closes but the listener is not
        // told.
        City city = cities.isEmpty() ? null : cities.get(cityPicker.getValue());
        County county = null;
        // No county when counties are hidden or the city has none.
        if (!hideCounty && city != null && !city.getCounties().isEmpty()) {
            county = city.getCounties().get(countyPicker.getValue());
        }
        // The dialog is dismissed before the listener hears the pick.
        dismiss();
        if (listener != null && city != null) {
            listener.onAddressPicked(province, city, county);
        }
    }
}
