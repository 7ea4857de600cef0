/*
 * Generic read-only response envelope. The type argument T fixes what data deserializes into, and
 * event carries the extra change block that comes next to it.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Envelope of every API answer: {"code":0,"errmsg":"","data":...,"event":{...}}. Code 0 is
 * success; data holds the entity of the request.
 */
public class HttpResult<T> implements Serializable {
	private int code;
	private String errmsg;
	private T data;
	/* 账户/统计信息是否有变化 */
	private HttpEvent event;

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public T getData() {
		return data;
	}

	public HttpEvent getEvent() {
		return event;
	}
}
