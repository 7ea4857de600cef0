/*
 * Empty event type with no fields or methods.
 */
package com.cyvaza.cytetia.core.events;

public class WebGameRechargeEvent {

}
