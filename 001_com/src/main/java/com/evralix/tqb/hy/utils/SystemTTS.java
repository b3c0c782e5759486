/*
 * Keeps one TextToSpeech engine for the process, bound to the application context. The engine's
 * init callback sets ready, and playText either speaks at once or holds the text until then.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads text aloud with the system's TextToSpeech engine (Chinese). Text asked for before the
 * engine is ready is spoken once it is.
 */
public class SystemTTS implements TextToSpeech.OnInitListener {

    private static SystemTTS instance;

    private final TextToSpeech textToSpeech;
    private boolean ready;
    /**
     * Only the latest text asked for before init is kept; earlier ones are replaced and never
     * spoken.
     */
    private String pending;

    private SystemTTS(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (instance == null) {
            instance = new SystemTTS(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        // ready is set before the held text is replayed, so playText speaks it instead of holding
        // it again.
        ready = true;
        if (pending != null) {
            playText(pending);
            pending = null;
        }
    }

    public void playText(String text) {
        if (text == null) {
            return;
        }
        if (!ready) {
            pending = text;
            return;
        }
        // QUEUE_FLUSH cuts off anything still being spoken, so each call replaces the previous
        // utterance.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tqb");
    }
}
