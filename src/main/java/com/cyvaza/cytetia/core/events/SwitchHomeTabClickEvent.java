/*
 * Carries a tab index in switchTo. The constants PK_GAME 0, SINGLE_GAME 1 and MINE 2 name the
 * values, but any int is accepted.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 用于切换主 Fragment - 点击 Tab 到指定的 Tab
 */
public class SwitchHomeTabClickEvent {

    public static final int PK_GAME = 0;
    public static final int SINGLE_GAME = 1;
    public static final int MINE = 2;

    public final int switchTo;

    public SwitchHomeTabClickEvent(int switchTo) {
        this.switchTo = switchTo;
    }
}
