package com.cyvaza.cytetia.core.events;

/**
 * 提交PK快递单后通知
 */

public class DeliverPkWawaEvent {
}
