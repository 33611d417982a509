/**
 * Part of the speech-engine stand-in (see {@link AIEngine}): scores one recording (16-bit mono
 * PCM, little endian) against its reference text from what can be measured in the sound itself.
 * The audio is cut into 20 ms frames; a frame is voiced when its level stands clearly above the
 * recording's noise floor.
 * <ul>
 * <li>integrity: voiced time against the time the reference text takes to say (about 0.32 s of
 * voice per word);</li>
 * <li>fluency: share of long pauses (300 ms or more) inside the spoken part, and how far the
 * speaking rate is from an even pace (about 0.4 s per word);</li>
 * <li>pron: how clearly the voice stands out from the noise floor, less for clipped samples, and
 * scaled by how much of the text was said;</li>
 * <li>overall: 0.5 pron + 0.25 fluency + 0.25 integrity.</li>
 * </ul>
 * A silent recording scores 0 throughout.
 */
package com.chivox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SpeechScorer {

    private static final float FRAME_SECONDS = 0.02f;
    private static final float VOICE_SECONDS_PER_WORD = 0.32f;
    private static final float SPOKEN_SECONDS_PER_WORD = 0.4f;
    private static final int LONG_PAUSE_FRAMES = 15;
    private static final float SILENCE_DB = -100f;
    private static final float QUIET_ROOM_DB = -45f;

    private final int frameSamples;
    private final List<Float> frameDb = new ArrayList<>();
    private long frameSumSquares;
    private int frameCount;
    private long clippedSamples;
    private long totalSamples;
    private int pendingByte = -1;

    SpeechScorer(int sampleRate) {
        frameSamples = Math.max(1, (int) (sampleRate * FRAME_SECONDS));
    }

    /** Takes the next chunk; returns the chunk's loudness on a 0..100 scale. */
    int feed(byte[] data, int size) {
        long chunkSquares = 0;
        int chunkSamples = 0;
        int i = 0;
        if (pendingByte >= 0 && size > 0) {
            chunkSquares += addSample((short) ((data[0] << 8) | pendingByte));
            chunkSamples++;
            pendingByte = -1;
            i = 1;
        }
        for (; i + 1 < size; i += 2) {
            short sample = (short) ((data[i + 1] << 8) | (data[i] & 0xff));
            chunkSquares += addSample(sample);
            chunkSamples++;
        }
        if (i < size) {
            pendingByte = data[i] & 0xff;
        }
        if (chunkSamples == 0) {
            return 0;
        }
        float db = toDb(chunkSquares, chunkSamples);
        // -60 dBFS and below reads 0, full scale 100.
        return Math.max(0, Math.min(100, Math.round((db + 60f) * 100f / 60f)));
    }

    private long addSample(short sample) {
        long square = (long) sample * sample;
        frameSumSquares += square;
        frameCount++;
        totalSamples++;
        if (sample >= 32767 || sample <= -32768) {
            clippedSamples++;
        }
        if (frameCount == frameSamples) {
            frameDb.add(toDb(frameSumSquares, frameCount));
            frameSumSquares = 0;
            frameCount = 0;
        }
        return square;
    }

    private static float toDb(long sumSquares, int samples) {
        double rms = Math.sqrt((double) sumSquares / samples);
        if (rms < 1) {
            return SILENCE_DB;
        }
        return (float) (20 * Math.log10(rms / 32768.0));
    }

    JSONObject score(String refText) throws JSONException {
        int words = countWords(refText);
        int n = frameDb.size();
        float[] sorted = new float[n];
        for (int i = 0; i < n; i++) {
            sorted[i] = frameDb.get(i);
        }
        Arrays.sort(sorted);
        // The quietest tenth of the frames gives the noise floor; a recording without quiet
        // frames is taken to have the floor of a quiet room.
        float floor = Math.min(n > 0 ? sorted[n / 10] : SILENCE_DB, QUIET_ROOM_DB);
        float peak = n > 0 ? sorted[n - 1] : SILENCE_DB;

        boolean[] voiced = new boolean[n];
        int voicedFrames = 0;
        int firstVoiced = -1, lastVoiced = -1;
        double voicedDbSum = 0;
        if (peak > QUIET_ROOM_DB) {
            float threshold = Math.max(-50f, floor + 0.3f * (peak - floor));
            for (int i = 0; i < n; i++) {
                if (frameDb.get(i) >= threshold) {
                    voiced[i] = true;
                    voicedFrames++;
                    voicedDbSum += frameDb.get(i);
                    if (firstVoiced < 0) {
                        firstVoiced = i;
                    }
                    lastVoiced = i;
                }
            }
        }

        int integrity = 0, fluency = 0, pron = 0;
        if (voicedFrames > 0) {
            float voicedSeconds = voicedFrames * FRAME_SECONDS;
            integrity = clamp(100f * voicedSeconds / (words * VOICE_SECONDS_PER_WORD));

            int pauseFrames = 0, run = 0;
            for (int i = firstVoiced; i <= lastVoiced; i++) {
                if (voiced[i]) {
                    if (run >= LONG_PAUSE_FRAMES) {
                        pauseFrames += run;
                    }
                    run = 0;
                } else {
                    run++;
                }
            }
            float spanFrames = lastVoiced - firstVoiced + 1;
            float pauseShare = pauseFrames / spanFrames;
            float rate = (spanFrames * FRAME_SECONDS / words) / SPOKEN_SECONDS_PER_WORD;
            float evenPace = Math.min(rate, 1f / rate);
            fluency = clamp(100f * (1f - Math.min(1f, 1.5f * pauseShare)) * (0.4f + 0.6f * evenPace));

            float voiceDb = (float) (voicedDbSum / voicedFrames);
            float contrast = voiceDb - Math.max(floor, -70f);
            float clarity = Math.max(0f, Math.min(1f, (contrast - 6f) / 24f));
            float clipShare = totalSamples > 0 ? (float) clippedSamples / totalSamples : 0f;
            clarity *= 1f - Math.min(0.5f, clipShare * 10f);
            pron = clamp(100f * clarity * (0.5f + 0.5f * integrity / 100f));
        }
        int overall = clamp(0.5f * pron + 0.25f * fluency + 0.25f * integrity);

        JSONObject result = new JSONObject();
        result.put("overall", overall);
        result.put("pron", pron);
        result.put("fluency", fluency);
        result.put("integrity", integrity);
        return result;
    }

    private static int countWords(String text) {
        int words = 0;
        if (text != null) {
            for (String token : text.trim().split("\\s+")) {
                for (int i = 0; i < token.length(); i++) {
                    if (Character.isLetterOrDigit(token.charAt(i))) {
                        words++;
                        break;
                    }
                }
            }
        }
        return Math.max(1, words);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(100, Math.round(value)));
    }
}
