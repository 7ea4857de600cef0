/*
 * Wraps an AnnouncementList together with an int start index. Both fields are plain get/set state,
 * with no checks on either.
 */
package com.cyvaza.cytetia.core.bo.home;

import com.cyvaza.cytetia.core.bo.AnnouncementList;

public class AnnouncementItem {
    private AnnouncementList announcementList;

    private int startIndex;

    /**
     * Leaves the list null and the start index at 0 until the setters are called.
     */
    public AnnouncementItem() {
    }

    /**
     * The start index stays 0 here; only setStartIndex changes it.
     */
    public AnnouncementItem(AnnouncementList announcementList) {
        this.announcementList = announcementList;
    }

    public AnnouncementList getAnnouncementList() {
        return announcementList;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setAnnouncementList(AnnouncementList announcementList) {
        this.announcementList = announcementList;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
