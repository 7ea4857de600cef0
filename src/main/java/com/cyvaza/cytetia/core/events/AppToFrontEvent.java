package com.cyvaza.cytetia.core.events;

/**
 * App 进入前台事件
 */

public class AppToFrontEvent {
}
