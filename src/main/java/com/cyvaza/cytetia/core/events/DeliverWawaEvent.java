package com.cyvaza.cytetia.core.events;

/**
 * 提交快递单后通知
 */

public class DeliverWawaEvent {
}
