/*
 * Generic read-only page of T items with a paging cursor and a total count. Subclasses only bind
 * T, so a deserializer knows the item type.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list. next is the cursor of the following page: "" asks for the first page, and an
 * empty next in an answer means there is no more.
 */
public class ListEntity<T> implements Serializable {
	private List<T> list;
	private String next;
	private int totalNum;

	public List<T> getList() {
		return list;
	}

	public String getNext() {
		return next;
	}

	public int getTotalNum() {
		return totalNum;
	}
}
