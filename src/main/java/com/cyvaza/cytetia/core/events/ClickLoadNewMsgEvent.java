/*
 * Holds no fields, so the type of an instance is the whole signal.
 */
package com.cyvaza.cytetia.core.events;

public class ClickLoadNewMsgEvent {
}
