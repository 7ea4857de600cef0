/*
 * A subclass of PKSignListEvent that adds no state; it passes num, totalNum and list straight to
 * the parent constructor.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

import java.util.List;

public class PKPlayerListEvent extends PKSignListEvent {

    public PKPlayerListEvent(int num, int totalNum, List<SocketGameUserEntity> list) {
        super(num, totalNum, list);
    }
}
