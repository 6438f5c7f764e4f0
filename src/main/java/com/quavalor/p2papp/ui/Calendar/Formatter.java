package com.quavalor.p2papp.ui.Calendar;

import org.joda.time.LocalDate;

/**
 * Supplies locale-dependent calendar text. Callers pass the dates, and implementations choose the
 * wording.
 */
public interface Formatter {

    // function to provide day name (mon, tue, ...) based on locale
    public String getDayName(LocalDate iDayDate);

    // function to provide header text (like December 2012)
    public String getHeaderText(int pMode, LocalDate iDateFirst, LocalDate iDateLast, LocalDate iDateMonth);
}
