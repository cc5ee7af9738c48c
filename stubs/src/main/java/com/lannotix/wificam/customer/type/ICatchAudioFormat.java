// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer.type;

/** PCM format of an audio stream. (The stand-in's videos carry no audio, so none is handed out.) */
public class ICatchAudioFormat {
    private final int frequency;
    private final int nChannels;
    private final int sampleBits;

    public ICatchAudioFormat(int frequency, int nChannels, int sampleBits) {
        this.frequency = frequency;
        this.nChannels = nChannels;
        this.sampleBits = sampleBits;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getNChannels() {
        return nChannels;
    }

    public int getSampleBits() {
        return sampleBits;
    }
}
