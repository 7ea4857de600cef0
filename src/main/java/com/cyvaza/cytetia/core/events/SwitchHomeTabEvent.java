/*
 * Has the same constants and switchTo field as SwitchHomeTabClickEvent but is a separate type, so
 * renumbering tabs needs edits in both.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 用于切换主 Fragment 到指定的 Tab
 */
public class SwitchHomeTabEvent {

    public static final int PK_GAME = 0;
    public static final int SINGLE_GAME = 1;
    public static final int MINE = 2;

    public final int switchTo;

    public SwitchHomeTabEvent(int switchTo) {
        this.switchTo = switchTo;
    }
}
