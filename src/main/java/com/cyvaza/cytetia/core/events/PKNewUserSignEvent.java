package com.cyvaza.cytetia.core.events;

/**
 * 有新用户报名事件
 */

public class PKNewUserSignEvent {
}
