/**
 * Stand-in for the speech engine's recorder (not served): records the microphone through
 * android.media.AudioRecord (16 kHz, mono, 16-bit PCM) into a WAV file, handing each chunk to the
 * callback as it is read (onStarted, then onData for every chunk, then onStopped, all on the
 * recording thread); plays the last recording back with android.media.MediaPlayer.
 */
package com.chivox.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AIRecorder {

    private static final String TAG = "AIRecorder";

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BYTES_PER_SAMPLE = 2;
    /** 100 ms of audio per chunk. */
    private static final int CHUNK_BYTES = SAMPLE_RATE * BYTES_PER_SAMPLE * CHANNELS / 10;

    public interface Callback {
        void onStarted();

        void onData(byte[] data, int size);

        void onStopped();
    }

    public interface PlayCallback {
        void onPlayStoped();
    }

    private volatile boolean running = false;
    private Thread recordThread;
    private String lastPath;
    private MediaPlayer player;

    public boolean isRunning() {
        return running;
    }

    public void setLastPath(String path) {
        lastPath = path;
    }

    /**
     * Starts recording into wavPath (stopping a recording still running). Returns 0, or -1 when the
     * file or the microphone cannot be opened.
     */
    public synchronized int start(String wavPath, final Callback callback) {
        stop();
        stopPlayback();
        final RandomAccessFile file;
        try {
            File wav = new File(wavPath);
            if (wav.getParentFile() != null) {
                wav.getParentFile().mkdirs();
            }
            file = new RandomAccessFile(wav, "rw");
            file.setLength(0);
            writeWavHeader(file, 0);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + wavPath, e);
            return -1;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK_BYTES * 2));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IllegalStateException("microphone not initialised");
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot record", e);
            closeQuietly(file);
            return -1;
        }
        lastPath = wavPath;
        running = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, file, callback);
            }
        }, "AIRecorder");
        recordThread.start();
        return 0;
    }

    private void record(AudioRecord audioRecord, RandomAccessFile file, Callback callback) {
        long dataBytes = 0;
        try {
            if (callback != null) {
                callback.onStarted();
            }
            byte[] buffer = new byte[CHUNK_BYTES];
            long startTime = System.nanoTime() / 1000000;
            while (running) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n < 0) {
                    Log.w(TAG, "read failed: " + n);
                    break;
                }
                if (n == 0) {
                    Thread.sleep(10);
                    continue;
                }
                file.write(buffer, 0, n);
                dataBytes += n;
                if (callback != null) {
                    callback.onData(buffer, n);
                }
                // A microphone hands out audio no faster than it is spoken; keep to that pace.
                long due = startTime + dataBytes * 1000 / (SAMPLE_RATE * BYTES_PER_SAMPLE * CHANNELS);
                long wait = due - System.nanoTime() / 1000000;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write the recording", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running = false;
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            audioRecord.release();
            try {
                writeWavHeader(file, dataBytes);
            } catch (IOException e) {
                Log.w(TAG, "cannot finish the recording", e);
            }
            closeQuietly(file);
            if (callback != null) {
                callback.onStopped();
            }
        }
    }

    /** Stops recording; returns once the recording is finished (onStopped has run). */
    public void stop() {
        Thread thread;
        synchronized (this) {
            running = false;
            thread = recordThread;
            recordThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Plays the last recording; the callback hears when it ends or cannot be played. */
    public void playback(final PlayCallback callback) {
        stopPlayback();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        MediaPlayer.OnCompletionListener done = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player == mp) {
                    player = null;
                }
                mp.release();
                if (callback != null) {
                    callback.onPlayStoped();
                }
            }
        };
        mp.setOnCompletionListener(done);
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                return false;
            }
        });
        try {
            mp.setDataSource(lastPath);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + lastPath, e);
            done.onCompletion(mp);
        }
    }

    private void stopPlayback() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    /** A 44-byte RIFF/WAVE header for dataBytes of 16 kHz mono 16-bit PCM. */
    private static void writeWavHeader(RandomAccessFile file, long dataBytes) throws IOException {
        int byteRate = SAMPLE_RATE * CHANNELS * BYTES_PER_SAMPLE;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, CHANNELS * BYTES_PER_SAMPLE);
        putShort(h, 34, 8 * BYTES_PER_SAMPLE);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        long position = file.getFilePointer();
        file.seek(0);
        file.write(h);
        file.seek(Math.max(position, 44));
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }

    private static void closeQuietly(RandomAccessFile file) {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
