package com.quavalor.p2papp.ui.Calendar;

import org.joda.time.LocalDate;

/**
 * Holds what the calendar shows: the selected day, the month (or, in WEEK state, the week) on
 * screen and the allowed range. Weeks start on Sunday.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    public interface OnMonthChangeListener {
        // month is the title, e.g. "2016年 5月"
        void monthChange(String month, LocalDate mSelected);
    }

    private State state;
    private LocalDate selected;
    private final LocalDate minDate;
    private final LocalDate maxDate;
    // first day of the month on screen
    private LocalDate month;
    // first day of the week on screen (WEEK state)
    private LocalDate week;
    // month last reported to the listener
    private LocalDate reported;
    private OnMonthChangeListener monthChangeListener;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
        init(selected);
    }

    public void setMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Switches between the month grid and the single week row. */
    public void toggleView() {
        if (state == State.MONTH) {
            state = State.WEEK;
            week = weekStart(isInMonth(selected) ? selected : month);
        } else {
            state = State.MONTH;
        }
    }

    /** Selects date and shows its month (and week). */
    void init(LocalDate date) {
        selected = date;
        month = date.withDayOfMonth(1);
        week = weekStart(date);
    }

    void selectDay(LocalDate date) {
        selected = date;
    }

    /** Moves one month (or week) on; false at the end of the range. */
    boolean next() {
        if (state == State.MONTH) {
            if (month.plusMonths(1).isAfter(maxDate)) {
                return false;
            }
            month = month.plusMonths(1);
        } else {
            if (week.plusWeeks(1).isAfter(maxDate)) {
                return false;
            }
            week = week.plusWeeks(1);
            month = week.plusDays(3).withDayOfMonth(1);
        }
        notifyMonth();
        return true;
    }

    /** Moves one month (or week) back; false at the start of the range. */
    boolean prev() {
        if (state == State.MONTH) {
            if (month.minusDays(1).isBefore(minDate)) {
                return false;
            }
            month = month.minusMonths(1);
        } else {
            if (week.minusDays(1).isBefore(minDate)) {
                return false;
            }
            week = week.minusWeeks(1);
            month = week.plusDays(3).withDayOfMonth(1);
        }
        notifyMonth();
        return true;
    }

    /** Tells the listener the month on screen, once for each month shown. */
    void notifyMonth() {
        if (monthChangeListener != null && !month.equals(reported)) {
            reported = month;
            monthChangeListener.monthChange(getTitle(), selected);
        }
    }

    String getTitle() {
        return month.getYear() + "年 " + month.getMonthOfYear() + "月";
    }

    State getState() {
        return state;
    }

    LocalDate getSelectedDay() {
        return selected;
    }

    LocalDate getActiveMonth() {
        return month;
    }

    LocalDate getWeekStart() {
        return week;
    }

    boolean isInMonth(LocalDate date) {
        return date.getYear() == month.getYear() && date.getMonthOfYear() == month.getMonthOfYear();
    }

    static LocalDate weekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek() % 7);
    }
}
