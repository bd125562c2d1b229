/*
 * Holds a cast target's id and name; getDeviceList compares names to skip duplicates.
 */
package com.tordanor.media_ui.cast;

public abstract class Device {
    public final String id;
    public final String name;

    public Device(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
