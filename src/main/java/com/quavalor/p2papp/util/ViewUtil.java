package com.quavalor.p2papp.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ViewUtil {

	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * A click on {@code button} opens a date picker (starting at the date in {@code textView}, if
	 * any); the picked date is written into {@code textView} as yyyy-MM-dd.
	 */
	public static void setDatePickerButton(final Activity activity, final TextView textView, View button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				final Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(format.parse(textView.getText().toString().trim()));
				} catch (Exception e) {
					// empty or other text: start today
				}
				new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						calendar.set(year, month, day);
						textView.setText(format.format(calendar.getTime()));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}
}
