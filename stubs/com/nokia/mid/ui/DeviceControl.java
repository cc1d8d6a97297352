/*
 * Stand-in for the phone's Nokia UI API, which no registry serves. There is no vibration motor
 * here, so vibrating does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int frequency, long duration) {
    }

    public static void stopVibra() {
    }
}
