/*
 * Read-only serializable socket address: an ip string and an int port.
 */
package com.cyvaza.cytetia.core.bo.socket;

import java.io.Serializable;

public class SocketIpEntity implements Serializable {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
