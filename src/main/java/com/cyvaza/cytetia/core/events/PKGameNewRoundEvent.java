package com.cyvaza.cytetia.core.events;

/**
 * 轮换房间开始新一轮事件
 */

public class PKGameNewRoundEvent {
}
