package com.cyvaza.cytetia.core.events;

/**
 * 接收到新消息事件
 */
public class RecvNewMessageEvent {
}
