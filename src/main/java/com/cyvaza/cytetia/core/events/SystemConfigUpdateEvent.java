/*
 * Declares no fields, so the type of an instance alone is the signal.
 */
package com.cyvaza.cytetia.core.events;

public class SystemConfigUpdateEvent {

    /**
     * 系统配置更新事件
     */

}
