/*
 * Declares no fields, so the type of an instance alone is the signal.
 */
package com.cyvaza.cytetia.core.events;

public class SendMessageEvent {
    // 发送消息事件
}
