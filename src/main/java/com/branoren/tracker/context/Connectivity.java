/*
 * Enumerates the network connection kinds, including a disconnected state.
 */
package com.branoren.tracker.context;

public enum Connectivity {
    MOBILE, WIFI, ETHERNET, DICONNECTED
}
