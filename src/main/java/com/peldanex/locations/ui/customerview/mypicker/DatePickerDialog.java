/*
 * Builds a dialog with three NumberPickers for year, month and day, held between a configurable
 * minimum and maximum date. The Builder collects the listener, the first selection (month and day
 * as zero-based indices) and the bounds (month and day one-based). create inflates the layout and
 * sets the year range. It then selects the year, month and day in turn, narrowing the ranges
 * between steps, and wires OK and Cancel to dismiss the dialog and report to the listener. Later
 * year and month changes re-run the range update, so the day range follows the chosen month.
 */
package com.peldanex.locations.ui.customerview.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.peldanex.locations.R;

import java.util.Calendar;

/**
 * 年月日选择框，选择范围限制在最小和最大日期之间
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /**
         * @param dates {年, 月(1-12), 日}
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Read once when the Builder is made; the default selection comes from this instant.
         */
        private final Calendar today = Calendar.getInstance();
        //选中的年，月和日为从0开始的序号
        private int selectYear = today.get(Calendar.YEAR);
        private int selectMonth = today.get(Calendar.MONTH);
        /**
         * DAY_OF_MONTH is one-based, so subtracting 1 gives the zero-based index that create turns
         * back with +1; the 15th is stored as 14.
         */
        private int selectDay = today.get(Calendar.DAY_OF_MONTH) - 1;
        //最小和最大日期，月和日从1开始
        private int minYear = 1970, minMonth = 1, minDay = 1;
        /**
         * Bounds are inclusive. maxDay is also capped by the real length of the month in
         * updateRange.
         */
        private int maxYear = 2100, maxMonth = 12, maxDay = 31;
        /**
         * Kept as fields because updateRange and the OK listener read them after create has
         * returned.
         */
        private NumberPicker yearPicker, monthPicker, dayPicker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /**
         * Zero-based like Calendar.MONTH: 0 is January, and create shows it as 1.
         */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /**
         * Zero-based: pass 0 for the first of the month.
         */
        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        /**
         * One-based, unlike setSelectMonth: 1 is January.
         */
        public Builder setMinMonth(int month) {
            minMonth = month;
            return this;
        }

        public Builder setMinDay(int day) {
            minDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
            yearPicker = view.findViewById(R.id.np_year);
            monthPicker = view.findViewById(R.id.np_month);
            dayPicker = view.findViewById(R.id.np_day);
            // The year range has to be set first, because updateRange reads the year picker's
            // value to choose the month bounds.
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            select(yearPicker, selectYear);
            // Runs between the selections so the month picker already has this year's bounds when
            // the month is chosen; the second call gives the day picker this month's bounds before
            // the day is chosen.
            updateRange();
            select(monthPicker, selectMonth + 1);
            updateRange();
            select(dayPicker, selectDay + 1);
            // The day picker gets no listener because a day change never alters another picker's
            // range.
            NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRange();
            yearPicker.setOnValueChangedListener(onChange);
            monthPicker.setOnValueChangedListener(onChange);
            view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    // Values are read at tap time and are all one-based, unlike the zero-based
                    // month and day given to the Builder.
                    listener.onDateSelected(new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()});
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
            dialog.setContentView(view);
            return dialog;
        }

        private static void select(NumberPicker picker, int value) {
            // Clamps to the picker's current range: 31 on a 1..28 picker becomes 28, and 0 on a
            // 1..12 picker becomes 1.
            picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
        }

        /**
         * 按当前选中的年和月，重新限定月和日的范围
         */
        private void updateRange() {
            int year = yearPicker.getValue();
            // Month bounds narrow only in the boundary years; with minMonth 3, minYear gives 3..12
            // and every other year gives 1..12.
            monthPicker.setMinValue(year == minYear ? minMonth : 1);
            monthPicker.setMaxValue(year == maxYear ? maxMonth : 12);
            int month = monthPicker.getValue();
            Calendar calendar = Calendar.getInstance();
            // Day 1 exists in every month, so the calendar cannot roll into the next month while
            // the length is looked up; getActualMaximum then gives, for example, 30 for April or
            // 29 for a leap February.
            calendar.set(year, month - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMinValue(year == minYear && month == minMonth ? minDay : 1);
            // The day cap is the smaller of maxDay and the month length only in the last allowed
            // month; maxDay 31 in a 30-day month gives 30.
            dayPicker.setMaxValue(year == maxYear && month == maxMonth ? Math.min(maxDay, days) : days);
        }
    }
}
