package com.cyvaza.cytetia.core.events;

// 游戏更多事件

public class WebGameMoreEvent {

}
