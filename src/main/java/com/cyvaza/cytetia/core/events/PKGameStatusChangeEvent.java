package com.cyvaza.cytetia.core.events;

/**
 * pk游戏状态改变事件
 */

public class PKGameStatusChangeEvent {
}
