/*
 * Presets a date picker from a TextView's text and writes the chosen date back into it. The
 * constructor keeps the host Activity and a fallback string; each dateTimePicKDialog call parses
 * the text, shows the dialog, and formats the pick through one shared SimpleDateFormat.
 */
package com.renmevex.dha.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框，选中的日期以yyyy-MM-dd写入TextView
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	private String initDateTime;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * initDateTime (yyyy-MM-dd) is the date shown when the TextView holds none.
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		String text = inputDate.getText().toString();
		Calendar calendar = Calendar.getInstance();
		try {
			// Empty text uses initDateTime in place of the TextView's contents.
			calendar.setTime(format.parse(text.length() > 0 ? text : initDateTime));
		} catch (ParseException e) {
			// 无法解析时显示今天
		}
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar date = Calendar.getInstance();
				// DatePicker and Calendar both count months from 0, so month passes through
				// unchanged.
				date.set(year, month, day);
				inputDate.setText(format.format(date.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
