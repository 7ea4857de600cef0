/*
 * Cycles announcement titles through a text switcher, sliding a new title in every three seconds
 * on a handler created with the view. setSwitcherTextList loads an item's list and starting index
 * and shows that title without animation. When there is more than one entry, it then schedules the
 * repeating runnable. The runnable advances currentIndex and writes the shown position back into
 * the item, so a later rebind resumes there. stopAutoSwitch cancels the pending switch, and
 * getCurrentAnnouncement reads the entry currently shown.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.AnnouncementEntity;
import com.cyvaza.cytetia.core.bo.home.AnnouncementItem;

import java.util.List;

import unnamed.ListUtils;

public class AnnouncementTextSwitcher extends TextSwitcher {

    private List<AnnouncementEntity> announcements;
    private int currentIndex;
    private Handler handler = new Handler();
    private AnnouncementItem announcementItem;

    public AnnouncementTextSwitcher(Context context) {
        this(context, null);
    }

    public AnnouncementTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both child views that the switcher alternates between on setText are inflated from the
        // same layout.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.announcement_switcher_text, null);
            }
        });
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_top_out);
        noAnimation = AnimationUtils.loadAnimation(context, R.anim.nothing);

        setInAnimation(slideInAnimation);
        setOutAnimation(slideOutAnimation);
    }

    public void stopAutoSwitch() {
        handler.removeCallbacks(switchRunnable);
    }

    public AnnouncementEntity getCurrentAnnouncement() {
        try {
            // currentIndex only grows, so the modulo maps it into the list. An empty list divides
            // by zero, and any exception here becomes a null result.
            int realIndex = currentIndex % ListUtils.size(announcements);
            return announcements.get(realIndex);
        } catch (Exception e) {
            return null;
        }
    }

    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // With 3 titles and currentIndex 4, the next tick shows index 5 % 3 = 2 and stores 2
            // as the item's start index. Reposting itself keeps the cycle going until
            // removeCallbacks runs.
            currentIndex++;
            int realIndex = currentIndex % ListUtils.size(announcements);
            setText(announcements.get(realIndex).getTitle());
            announcementItem.setStartIndex(realIndex);
            handler.postDelayed(this, 3000);
        }
    };

    public void setSwitcherTextList(AnnouncementItem item) {
        // Cancelling first keeps a rebind from leaving two runnables cycling at once.
        handler.removeCallbacks(switchRunnable);

        announcementItem = item;

        // Animations are turned off so the first title appears at once instead of sliding in. They
        // are restored afterwards for the timed switches.
        setInAnimation(noAnimation);
        setOutAnimation(noAnimation);

        currentIndex = announcementItem.getStartIndex();
        announcements = announcementItem.getAnnouncementList().getList();
        // An empty list returns here with no text change and no timer, and the no-op animations
        // stay set until the next non-empty bind.
        if (ListUtils.isEmpty(announcements)) return;
        setText(announcements.get(currentIndex % ListUtils.size(announcements)).getTitle());
        setInAnimation(slideInAnimation);
        setOutAnimation(slideOutAnimation);

        // A single announcement stays static.
        if (ListUtils.size(announcements) > 1) {
            handler.postDelayed(switchRunnable, 3000L);
        }
    }

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Animation noAnimation;
}
