package com.cyvaza.cytetia.core.events;

/*
用于跳到娃娃机页面
 */
public class SwitchToSingleGameFragmentEvent {
}
