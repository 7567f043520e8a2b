/*
 * A bottom popup holds three cascading NumberPickers. Each picker's value is an index into the
 * current level of the province list. Changing the province refills the cities, and refilling the
 * cities refills the districts, each reset to its first row. Confirm reads the three current
 * selections and stores them only when a district exists.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.SelCityModel;
import io.dcloud.H53CF7286.Model.Interface.SelProviceModel;
import io.dcloud.H53CF7286.Model.Interface.SelQuModel;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择框 (bottom popup, shown on creation)
 * Picks province, city and district from the /city/queryCity tree. On confirm it stores the names under "sheng",
 * "shi" and "qu" and the district's code under "code", then posts MsgEvent detail "area". A PopupWindow, so the
 * application context will do.
 */
public class SelCityDialog extends PopupWindow {
	/**
	 * Each picker's value indexes into this tree: the province value into provinces, the city
	 * value into that province's cities, and the district value into that city's districts.
	 */
	private final List<SelProviceModel> provinces;
	private NumberPicker provincePicker, cityPicker, districtPicker;

	public SelCityDialog(final Context mContext, View parent, List<SelProviceModel> list) {
		// A null list becomes empty, so every picker shows one blank row.
		provinces = list == null ? new ArrayList<SelProviceModel>() : list;
		View view = View.inflate(mContext, R.layout.selcity_layout, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_citydialog);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		provincePicker = (NumberPicker) view.findViewById(R.id.id_province);
		cityPicker = (NumberPicker) view.findViewById(R.id.id_city);
		districtPicker = (NumberPicker) view.findViewById(R.id.id_district);
		List<String> names = new ArrayList<String>();
		for (SelProviceModel p : provinces) {
			names.add(p.getName());
		}
		fill(provincePicker, names);
		// Called once here so that cities and districts match the first province before any
		// scroll.
		showCities();
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Refills cities and districts from the new province, so the old city index is
				// never used against the new list.
				showCities();
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showDistricts();
			}
		});

		view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelCityModel city = city();
				SelQuModel qu = district();
				// When there is no district (an empty tree, a city without districts, or a blank
				// row), nothing is stored or posted and the popup just closes.
				if (qu != null) {
					// A district exists, so the province and city behind it are not null here.
					SharedPreferencesUtils.put(mContext, "sheng", province().getName());
					SharedPreferencesUtils.put(mContext, "shi", city.getName());
					SharedPreferencesUtils.put(mContext, "qu", qu.getName());
					// Stored with whatever type getCode returns, as SharedPreferencesUtils.put
					// decides.
					SharedPreferencesUtils.put(mContext, "code", qu.getCode());
					EventBus.getDefault().post(new MsgEvent().setDetail("area"));
				}
				dismiss();
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
	}

	private SelProviceModel province() {
		// On an empty list the picker still shows a blank row at value 0, so emptiness is checked
		// before indexing.
		return provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
	}

	private List<SelCityModel> cities() {
		SelProviceModel p = province();
		return p == null || p.getCityList() == null ? new ArrayList<SelCityModel>() : p.getCityList();
	}

	private SelCityModel city() {
		List<SelCityModel> cities = cities();
		return cities.isEmpty() ? null : cities.get(cityPicker.getValue());
	}

	private SelQuModel district() {
		SelCityModel c = city();
		if (c == null || c.getQuList() == null || c.getQuList().isEmpty()) {
			return null;
		}
		// The picker range matches this list, because showDistricts filled the picker from the
		// same city.
		return c.getQuList().get(districtPicker.getValue());
	}

	private void showCities() {
		List<String> names = new ArrayList<String>();
		for (SelCityModel c : cities()) {
			names.add(c.getName());
		}
		fill(cityPicker, names);
		showDistricts();
	}

	private void showDistricts() {
		List<String> names = new ArrayList<String>();
		SelCityModel c = city();
		if (c != null && c.getQuList() != null) {
			for (SelQuModel q : c.getQuList()) {
				names.add(q.getName());
			}
		}
		fill(districtPicker, names);
	}

	/** Shows names in picker from the first; an empty list shows one blank row. */
	private static void fill(NumberPicker picker, List<String> names) {
		if (names.isEmpty()) {
			// Adds the blank row to the list it is given; every caller here passes a fresh list.
			names.add("");
		}
		// The old labels go first, or a longer list would outrun them while the range grows.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// The range is set while no labels are attached. Labels shorter than the range would make
		// NumberPicker throw.
		picker.setMaxValue(names.size() - 1);
		picker.setDisplayedValues(names.toArray(new String[names.size()]));
		// Each refill returns to the first row.
		picker.setValue(0);
		// Turned off so the top and bottom rows do not wrap around into each other.
		picker.setWrapSelectorWheel(false);
	}
}
