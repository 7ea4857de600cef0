/*
 * Wraps an AnnouncementList in a public final field that is set once by the constructor and cannot
 * be reassigned afterwards.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.AnnouncementList;

public class AnnouncementUpdateEvent {
    public final AnnouncementList announcementList;

    public AnnouncementUpdateEvent(AnnouncementList announcementList) {
        this.announcementList = announcementList;
    }
}
