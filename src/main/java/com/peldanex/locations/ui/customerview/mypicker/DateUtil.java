/*
 * Date helpers on the default calendar and clock: the current year, today as yyyy-MM-dd, and
 * splitting such a string back into integers.
 */
package com.peldanex.locations.ui.customerview.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getToday() {
        // Locale.ENGLISH keeps the digits ASCII, so getDateForString can parse the result whatever
        // the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * yyyy-MM-dd 拆成 [年, 月(1-12), 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each dash-separated part becomes an int, so a part such as "07" becomes 7; a non-numeric
        // part throws NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part));
        }
        return list;
    }
}
