/*
 * STAND-IN for the device's microphone (see Console): what Android's AudioRecord reads under Robolectric. It gives
 * a 440 Hz tone as 16-bit PCM in the recording's format and, like a real microphone, at the pace of real time, so
 * that holding the record button for MS milliseconds records MS milliseconds of sound.
 */
package com.norsarix.stubs.host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

public class Microphone implements ShadowAudioRecord.AudioRecordSource {

    private final int sampleRate;
    private final int channels;
    private long frame;

    public Microphone(AudioRecord record) {
        sampleRate = record.getSampleRate();
        channels = record.getChannelCount();
    }

    /** Plugs the microphone in for every AudioRecord made from now on. */
    public static void plugIn() {
        ShadowAudioRecord.setSourceProvider(Microphone::new);
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int frames = sizeInBytes / (2 * channels);
        for (int i = 0; i < frames; i++, frame++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame / sampleRate));
            for (int c = 0; c < channels; c++) {
                int at = offsetInBytes + (i * channels + c) * 2;
                audioData[at] = (byte) sample;
                audioData[at + 1] = (byte) (sample >> 8);
            }
        }
        try {
            Thread.sleep(frames * 1000L / sampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return frames * 2 * channels;
    }
}
