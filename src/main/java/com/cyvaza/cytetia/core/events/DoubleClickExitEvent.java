package com.cyvaza.cytetia.core.events;

/**
 * 双击退出事件
 */

public class DoubleClickExitEvent {
}
