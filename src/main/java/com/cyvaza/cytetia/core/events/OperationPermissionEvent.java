/*
 * Declares no fields, so the type of an instance alone is the signal.
 */
package com.cyvaza.cytetia.core.events;

public class OperationPermissionEvent {
    /**
     * 用户获得操作娃娃权限事件
     */
}
