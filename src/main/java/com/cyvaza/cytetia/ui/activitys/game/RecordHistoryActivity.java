/*
 * Shows a monthly check-in calendar with a streak and reward summary above it. onCreate sets up
 * the calendar and requests the current month's check-ins. Every later month swipe reaches
 * onMonthChanged, which requests that month the same way. Each list request also asks for the
 * summary, and the two boolean flags allow only one summary request at a time and stop further
 * requests once one has succeeded. Check-in times from each list are marked as selected dates on
 * the calendar.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.cyvaza.cytetia.ui.widget.CustomCalendar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.Calendar;
import java.util.Date;

import unnamed.PunchDayDecorator;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.PrincipleDialogHelper;
import unnamed.PunchCardApi;
import unnamed.PunchCardCallback;

public class RecordHistoryActivity extends BaseLayoutActivity implements OnMonthChangedListener {

    @BindView(R.id.calendar)
    CustomCalendar mCalendar;
    @BindView(R.id.punch_card_days)
    TextView mPunchCardDays;
    @BindView(R.id.punch_card_money)
    TextView mPunchCardMoney;

    /**
     * Set only after a summary response succeeds; once true, loadPunchCardInfo returns at once and
     * loadPunchCardList skips calling it.
     */
    private boolean punchCardLoaded = false;
    /**
     * True while a summary request is outstanding. It is reset only on error, so a later month
     * change can retry; after success it stays true, and punchCardLoaded then blocks new calls
     * anyway.
     */
    private boolean punchCardLoading = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecordHistoryActivity.class));
    }

    /**
     * Returns without a request when one is pending or has already succeeded, so repeated calls
     * from month changes and onCreate start at most one request at a time.
     */
    private synchronized void loadPunchCardInfo() {
        if (punchCardLoading || punchCardLoaded) {
            return;
        }
        punchCardLoading = true;
        PunchCardApi.getPunchCardInfo(new PunchCardCallback<PunchCardInfo>() {
            @Override
            public void onSuccess(int code, String msg, PunchCardInfo result) {
                punchCardLoaded = true;
                // The piece count and coin total fill the two %d slots; the font tag, rendered by
                // Html.fromHtml below, draws the bracketed total in its own color.
                String moneyMessage = String.format("获得游戏券%d张<font color='#222222'>(共%d币)</font>", result.getPiece(),
                        result.getMoney());
                mPunchCardDays.setText(String.format("已连续打卡%d天", result.getLastNum()));
                mPunchCardMoney.setText(Html.fromHtml(moneyMessage));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                punchCardLoading = false;
            }
        });

    }

    private void setupCalendar() {
        mCalendar.addDecorator(new PunchDayDecorator(this));
        // Multiple selection lets every checked-in day of a month stay marked at once, not only
        // the last one set.
        mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        mCalendar.setTileHeightDp(42);
        // 2 equals Calendar.MONDAY, so each week row in the grid begins on Monday.
        mCalendar.state().edit()
                .setFirstDayOfWeek(2)
                .commit();

        mCalendar.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // month is zero-based
                return day.getYear() + "年" + (day.getMonth() + 1) + "月";
            }

        });

        mCalendar.setOnMonthChangedListener(this);
    }


    /**
     * Only adds selections for the days returned and ignores a null or empty result. It also
     * starts the summary request while the summary has not loaded yet.
     */
    public void loadPunchCardList(int year, int month) {
        Logger.log("loadPunchCardList %d-%d", year, month);
        PunchCardApi.getPunchCardList(year, month, new PunchCardCallback<PunchCardList>() {
            @Override
            public void onSuccess(int code, String msg, PunchCardList result) {
                if (result != null && !ListUtils.isEmpty(result.getList())) {
                    // Multiplying by 1000L turns seconds into milliseconds in long arithmetic,
                    // e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, too large for an int.
                    for (PunchCardEntity entity : result.getList()) {
                        // time is in seconds
                        mCalendar.setDateSelected(new Date(entity.getTime() * 1000L), true);
                    }
                }
            }
        });

        if (!punchCardLoaded) {
            loadPunchCardInfo();
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // CalendarDay months count from zero while the request takes 1 to 12, so March (month 2)
        // is requested as 3.
        loadPunchCardList(date.getYear(), date.getMonth() + 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setRightText("奖励规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrincipleDialogHelper.showRewardRules(RecordHistoryActivity.this);
            }
        });
        getRootLayout().setBackgroundResource(R.drawable.top_round_rect_gray_bg);
        setupCalendar();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based as well, hence the +1, matching what onMonthChanged sends.
        loadPunchCardList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // loadPunchCardList above has already started this request, so the flags make this call
        // return at once.
        loadPunchCardInfo();
    }

}
