/*
 * Declares no fields, so the type of an instance alone is the signal.
 */
package com.cyvaza.cytetia.core.events;

public class LoginSuccessEvent {
    // 登录成功事件
}
