/**
 * Stand-in for the speech-scoring engine (not served; the real one scores in its cloud): an
 * in-process scoring service with the engine's calls. aiengine_start opens a session for one
 * reference text (request.refText of the start parameters) and writes its token id into the id
 * buffer; aiengine_feed takes the recorded 16-bit PCM and, when soundIntensityEnable is set,
 * answers each chunk with {"sound_intensity": 0..100}; aiengine_stop scores the whole recording
 * (see {@link SpeechScorer}) and answers, from another thread, with
 * {"recordId", "result": {"overall", "pron", "fluency", "integrity"}}.
 * Every answer is JSON (type AIENGINE_MESSAGE_TYPE_JSON) through the session's callback.
 */
package com.chivox;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AIEngine {

    private static final String TAG = "AIEngine";

    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;

    /** Receives the engine's answers: id is the session's token id, data[0..size) the message. */
    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final Map<Long, Engine> engines = new HashMap<>();
    private static long nextHandle = 1;

    private static class Engine {
        Session session;
    }

    private static class Session {
        final String tokenId;
        final String refText;
        final boolean soundIntensity;
        final aiengine_callback callback;
        final SpeechScorer scorer;

        Session(String tokenId, String refText, int sampleRate, boolean soundIntensity, aiengine_callback callback) {
            this.tokenId = tokenId;
            this.refText = refText;
            this.soundIntensity = soundIntensity;
            this.callback = callback;
            this.scorer = new SpeechScorer(sampleRate);
        }
    }

    /** Makes an engine from its configuration; returns its handle (0: failed). */
    public static synchronized long aiengine_new(String cfg, Context context) {
        try {
            new JSONObject(cfg);
        } catch (JSONException e) {
            Log.w(TAG, "bad engine configuration: " + e.getMessage());
            return 0;
        }
        long handle = nextHandle++;
        engines.put(handle, new Engine());
        return handle;
    }

    public static synchronized int aiengine_delete(long engine) {
        return engines.remove(engine) != null ? 0 : -1;
    }

    /**
     * Opens a scoring session (replacing one still open). Returns 0, or -1 for an unknown engine
     * or unreadable parameters.
     */
    public static int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Context context) {
        String refText;
        int sampleRate;
        boolean soundIntensity;
        try {
            JSONObject json = new JSONObject(param);
            JSONObject request = json.optJSONObject("request");
            refText = request != null ? request.optString("refText", "") : "";
            JSONObject audio = json.optJSONObject("audio");
            sampleRate = audio != null ? audio.optInt("sampleRate", 16000) : 16000;
            soundIntensity = json.optInt("soundIntensityEnable", 0) == 1;
        } catch (JSONException e) {
            Log.w(TAG, "bad start parameters: " + e.getMessage());
            return -1;
        }
        String tokenId = UUID.randomUUID().toString().replace("-", "");
        synchronized (AIEngine.class) {
            Engine e = engines.get(engine);
            if (e == null) {
                return -1;
            }
            e.session = new Session(tokenId, refText, sampleRate, soundIntensity, callback);
        }
        if (id != null) {
            byte[] token = tokenId.getBytes(Charset.forName("US-ASCII"));
            int n = Math.min(token.length, id.length - 1);
            System.arraycopy(token, 0, id, 0, n);
            id[n] = 0;
        }
        return 0;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        Session session;
        synchronized (AIEngine.class) {
            Engine e = engines.get(engine);
            session = e != null ? e.session : null;
        }
        if (session == null || data == null || size <= 0) {
            return -1;
        }
        int intensity;
        synchronized (session) {
            intensity = session.scorer.feed(data, Math.min(size, data.length));
        }
        if (session.soundIntensity) {
            send(session, "{\"sound_intensity\": " + intensity + "}");
        }
        return 0;
    }

    /** Ends the open session and scores it; -1 when none is open. */
    public static int aiengine_stop(long engine) {
        final Session session;
        synchronized (AIEngine.class) {
            Engine e = engines.get(engine);
            session = e != null ? e.session : null;
            if (session == null) {
                return -1;
            }
            e.session = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = new JSONObject();
                try {
                    JSONObject result;
                    synchronized (session) {
                        result = session.scorer.score(session.refText);
                    }
                    answer.put("recordId", session.tokenId);
                    answer.put("result", result);
                } catch (JSONException e) {
                    Log.w(TAG, "cannot build result", e);
                }
                send(session, answer.toString());
            }
        }, "aiengine-result").start();
        return 0;
    }

    private static void send(Session session, String message) {
        if (session.callback == null) {
            return;
        }
        byte[] id = session.tokenId.getBytes(Charset.forName("US-ASCII"));
        byte[] data = message.getBytes(Charset.forName("UTF-8"));
        session.callback.run(id, AIENGINE_MESSAGE_TYPE_JSON, data, data.length);
    }
}
