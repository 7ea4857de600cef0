/*
 * Calendar view that overrides the base class's date-click handling with an empty method, so
 * tapping a day goes nowhere on this path.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CustomCalendar extends MaterialCalendarView {
    public CustomCalendar(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the view is declared in XML.
     */
    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDateClicked(@NonNull CalendarDay day, boolean nowSelected) {
        // Intentionally does nothing, suppressing the base class behaviour.
    }
}
