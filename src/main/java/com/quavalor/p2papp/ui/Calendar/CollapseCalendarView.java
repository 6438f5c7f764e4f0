/*
 * Turns a CalendarManager's state into views and sends taps back to it. The arrows call prev or
 * next and redraw only when the manager moved; a day tap selects that day, redraws, then tells the
 * date listener; a title tap is only forwarded. Until init sets a manager, populateLayout, the
 * arrows and changeDate do nothing. Each redraw rebuilds every row from the manager, arrayData and
 * showChinaDay.
 */
package com.quavalor.p2papp.ui.Calendar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.p2papp.R;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Month (or week) calendar: a title with arrows, the day names and one row of 7 days per week.
 * Days named in the array data ("yyyy-MM-dd" keys) are marked: "list" in blue (repaid),
 * "list_red" in red (not yet repaid).
 */
public class CollapseCalendarView extends LinearLayout {

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    /**
     * Numerals one to ten in order, so substring(n - 1, n) gives the numeral for n.
     */
    private static final String NUMBERS = "一二三四五六七八九十";

    private CalendarManager manager;
    private JSONObject arrayData;
    private boolean showChinaDay = true;
    private OnDateSelect dateSelectListener;
    private OnTitleClickListener titleClickListener;
    private final LayoutInflater inflater;
    private final TextView title;
    private final LinearLayout weeks;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.calendar_layout, this, true);
        title = (TextView) findViewById(R.id.selection_title);
        weeks = (LinearLayout) findViewById(R.id.weeks);
        LinearLayout days = (LinearLayout) findViewById(R.id.days);
        // Header names must run Sunday first, the column order weekStart gives the day rows.
        for (String name : getResources().getStringArray(R.array.weeks)) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(android.view.Gravity.CENTER);
            days.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
            }
        });
        findViewById(R.id.prev).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means the end of the range was reached, so the view is left as it
                // is.
                if (manager != null && manager.prev()) {
                    populateLayout();
                }
            }
        });
        findViewById(R.id.next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null && manager.next()) {
                    populateLayout();
                }
            }
        });
    }

    /**
     * Shows the manager's month. The month listener hears of a month only the first time it is
     * shown, so calling init again (to redraw new data) sends no new month change.
     */
    public void init(CalendarManager manager) {
        this.manager = manager;
        manager.notifyMonth();
        populateLayout();
    }

    /** Keys "yyyy-MM-dd" whose value holds "list" or "list_red" mark that day; null marks none. */
    public void setArrayData(JSONObject data) {
        // Only stored; the marks show after the next populateLayout or init.
        arrayData = data;
    }

    /** Jumps to a day given as "yyyy-MM-dd" and selects it. */
    public void changeDate(String date) {
        if (manager == null) {
            return;
        }
        // init moves the selection, month and week to that day; notifyMonth fires only if the
        // month differs from the last one reported.
        manager.init(LocalDate.parse(date));
        manager.notifyMonth();
        populateLayout();
    }

    public void showChinaDay(boolean show) {
        showChinaDay = show;
        populateLayout();
    }

    public void setDateSelectListener(OnDateSelect listener) {
        dateSelectListener = listener;
    }

    public void setTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    /** Draws the month (or the week) again: 7 days a row, days of other months left blank. */
    public void populateLayout() {
        if (manager == null) {
            return;
        }
        title.setText(manager.getTitle());
        weeks.removeAllViews();
        boolean monthView = manager.getState() == CalendarManager.State.MONTH;
        // Month view runs from the Sunday on or before the 1st to the month's last day: June 2016
        // began on a Wednesday, so its rows start 29 May, 5, 12, 19 and 26 June. Week view is one
        // row of seven days.
        LocalDate first = monthView ? CalendarManager.weekStart(manager.getActiveMonth()) : manager.getWeekStart();
        LocalDate last = monthView ? manager.getActiveMonth().plusMonths(1).minusDays(1) : first.plusDays(6);
        for (LocalDate row = first; !row.isAfter(last); row = row.plusWeeks(1)) {
            LinearLayout week = (LinearLayout) inflater.inflate(R.layout.week_layout, weeks, false);
            for (int i = 0; i < 7; i++) {
                LocalDate date = row.plusDays(i);
                View day = inflater.inflate(R.layout.day_layout, week, false);
                // INVISIBLE, not GONE, keeps each weekday in its column; week view binds days of a
                // neighbouring month too.
                if (monthView && !manager.isInMonth(date)) {
                    day.setVisibility(INVISIBLE);
                } else {
                    bindDay(day, date);
                }
                week.addView(day);
            }
            weeks.addView(week);
        }
    }

    private void bindDay(View day, final LocalDate date) {
        TextView number = (TextView) day.findViewById(R.id.tvDayView);
        number.setText(String.valueOf(date.getDayOfMonth()));
        // LocalDate.toString gives yyyy-MM-dd, the key form; list is tested first, so a day with
        // both keys shows blue.
        JSONObject mark = arrayData == null ? null : arrayData.optJSONObject(date.toString());
        if (mark != null && mark.has("list")) {
            number.setBackgroundResource(R.drawable.bg_day_type_blue);
        } else if (mark != null && mark.has("list_red")) {
            number.setBackgroundResource(R.drawable.bg_day_type_red);
        }
        TextView china = (TextView) day.findViewById(R.id.tvChina);
        china.setText(showChinaDay ? chinaDay(date) : "");
        china.setVisibility(showChinaDay ? VISIBLE : GONE);
        // Compared by value, so the highlight follows the manager's selection across redraws.
        day.setSelected(date.equals(manager.getSelectedDay()));
        day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is updated first so the redraw highlights the new day; the listener
                // hears of it after the rebuild.
                manager.selectDay(date);
                populateLayout();
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(date);
                }
            }
        });
    }

    /** The Chinese lunar day ("初五", "廿一"; the month name on its first day), "" before Android 7. */
    private static String chinaDay(LocalDate date) {
        // android.icu.util.ChineseCalendar exists only from API level 24.
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        android.icu.util.ChineseCalendar c = new android.icu.util.ChineseCalendar(date.toDate());
        // MONTH is zero-based, hence the plus one.
        int month = c.get(android.icu.util.Calendar.MONTH) + 1;
        int day = c.get(android.icu.util.Calendar.DAY_OF_MONTH);
        if (day == 1) {
            // Month 5 gives substring(4, 5), 五, so 五月; months 1, 11 and 12 use 正, 冬 and 腊.
            String name = month == 1 ? "正" : month == 11 ? "冬" : month == 12 ? "腊" : NUMBERS.substring(month - 1, month);
            return (c.get(android.icu.util.Calendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + name + "月";
        }
        // Multiples of ten are spelled out because the digit lookup below has no numeral for 0.
        if (day % 10 == 0) {
            return day == 10 ? "初十" : day == 20 ? "二十" : "三十";
        }
        // day / 10 picks the prefix and day % 10 the digit: 5 gives 初五, 15 gives 十五, 21 gives 廿一.
        return "初十廿".charAt(day / 10) + NUMBERS.substring(day % 10 - 1, day % 10);
    }
}
