package com.cyvaza.cytetia.core.events;

/**
 * 获取最近一次的游戏信息事件
 */

public class GetLastGameInfoEvent {
}
