/*
 * Stand-in for the phone's Nokia sound API, which no registry serves. There is no sound device
 * here: a sound cannot sound, so it is over at once and never holds up the next one.
 */
package com.nokia.mid.sound;

public class Sound {
    /** 0 means playing; 1, stopped. */
    private static final int SOUND_STOPPED = 1;

    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }

    public int getState() {
        return SOUND_STOPPED;
    }
}
