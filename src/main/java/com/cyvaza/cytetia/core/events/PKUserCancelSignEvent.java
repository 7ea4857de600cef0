package com.cyvaza.cytetia.core.events;

/**
 * 用户取消报名事件
 */

public class PKUserCancelSignEvent {
}
