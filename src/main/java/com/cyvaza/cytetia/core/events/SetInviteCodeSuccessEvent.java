/*
 * Declares no fields, so the type of an instance alone is the signal.
 */
package com.cyvaza.cytetia.core.events;

public class SetInviteCodeSuccessEvent {
    // 设置邀请码成功事件
}
