package com.cyvaza.cytetia.core.events;

/**
 * Pk兑换声音页面刷新娃娃事件
 */

public class PkWawaRefreshEvent {
}
