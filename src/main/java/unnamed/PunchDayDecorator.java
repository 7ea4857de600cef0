/*
 * Gives every calendar day the stamp drawable as its selection background, so the stamp shows only
 * on the days the calendar marks as selected.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.cyvaza.cytetia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Calendar decorator that draws the punch-card stamp behind every selected (punched) day.
 */
public class PunchDayDecorator implements DayViewDecorator {
    private final Context context;

    public PunchDayDecorator(Context context) {
        // The application context is kept when there is one, so the decorator does not hold on to
        // an Activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Every day is decorated; which days show the stamp depends only on the calendar's
        // selection.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The selection drawable only shows on selected days, which are the punched ones.
        view.setSelectionDrawable(ContextCompat.getDrawable(context, R.drawable.ic_punch_card_stamp));
    }
}
