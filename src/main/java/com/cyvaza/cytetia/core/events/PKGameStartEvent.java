package com.cyvaza.cytetia.core.events;

/**
 * 准备页面开始游戏事件
 */

public class PKGameStartEvent {
}
