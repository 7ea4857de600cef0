/*
 * Wraps the platform date picker behind 1-based months: the setters turn dates into Calendars
 * through date(), and show() opens the picker at the selected date (today if none was set),
 * applies the optional bounds and turns the picked date into zero-padded strings for the listener.
 * Bounds and selection must be set before show(); later changes do not reach a dialog that is
 * already open.
 */
package unnamed;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker with a selectable range. All months here are 1-based; the picked date is reported as
 * zero-padded strings ("2018", "03", "07") so "y-m-d" parses as yyyy-MM-dd.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(String year, String month, String day);
    }

    private final Context context;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Calendar selected = Calendar.getInstance();
    private OnDateSetListener listener;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so each bound sits at local midnight of its day.
        calendar.clear();
        // Calendar months are 0-based: month 3 is stored as index 2.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = date(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = date(year, month, day);
    }

    public void setSelectedDate(int year, int month, int day) {
        selected = date(year, month, day);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (listener != null) {
                            // The picker reports 0-based months; month 2 becomes "03" after adding
                            // 1 and padding. Locale.US keeps the digits ASCII.
                            listener.onDateSet(String.valueOf(year),
                                    String.format(Locale.US, "%02d", month + 1),
                                    String.format(Locale.US, "%02d", dayOfMonth));
                        }
                    }
                },
                selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // A missing bound leaves the picker's own limit.
        if (rangeStart != null) {
            dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null) {
            dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        }
        dialog.show();
    }
}
