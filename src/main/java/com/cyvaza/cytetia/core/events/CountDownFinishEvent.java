package com.cyvaza.cytetia.core.events;

/**
 * 倒计时结束
 */

public class CountDownFinishEvent {
}
