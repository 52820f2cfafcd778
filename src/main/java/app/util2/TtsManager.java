/*
 * Wraps one lazily created TextToSpeech engine that reads text aloud. init must be called before
 * speak does anything. The engine reports back through onInit, which sets the Chinese locale and
 * then marks the manager ready, and shutdown acts only after that callback has run.
 */
package app.util2;

import android.speech.tts.TextToSpeech;

import com.calsalia.wii.core.CoreApplication;

import java.util.Locale;

import com.app.common.core.util.ToastUtils;

/**
 * 模块名：TtsManager
 */
public class TtsManager {

    public static TtsManager instance;

    public TextToSpeech tts;


    public boolean ready = false;

    public static TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }


    /**
     * ready becomes true for any status, and an unsupported language only shows a toast.
     */
    private void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts != null) {
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    ToastUtils.show("不支持朗读功能");
                }
            }

        }
        ready = true;
    }


    public void shutdown() {
        if (tts != null && ready) {
            tts.stop();
            tts.shutdown();
        }
    }

    public void init() {
        // Requests a specific engine package by name. The init callback arrives later, so ready is
        // still false when this returns.
        tts = new TextToSpeech(CoreApplication.getInstance(), this::onInit, "com.iflytek.speechcloud");
    }

    public void speak(String content) {
        if (tts != null) {
            // QUEUE_FLUSH drops any speech still playing or queued, so each call replaces the
            // previous text.
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
