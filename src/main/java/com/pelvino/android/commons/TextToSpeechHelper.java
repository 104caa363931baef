/*
 * Creates a TextToSpeech engine, then applies the language stored in shared preferences to the
 * context. Readiness and the language result are filled in later when the engine calls onInit.
 */
package com.pelvino.android.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import com.pelvino.android.commons.injection.DaggerHelper;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.AppUtils;

import java.util.Locale;

import timber.log.Timber;

@Deprecated
public class TextToSpeechHelper implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private boolean ttsReady;

    /**
     * Sentinel value until onInit receives a successful status and records setLanguage's result.
     */
    private int languageResult = Integer.MIN_VALUE;

    public TextToSpeechHelper(@ApplicationContext Context context) {
        SharedPreferences preferences = DaggerHelper.getAppComponent(context).getSharedPreferences();
        tts = isTtsEnabled() ? new TextToSpeech(context, this) : null;

        String language = preferences.getString("LANGUAGE_PREF_KEY", null);

        // Uses the LANGUAGE_PREF_KEY value, which is null when never saved.
        AppUtils.setLocale(context, language);

    }

    public boolean isTtsEnabled() {
        return true;
    }

    @Override
    public void onInit(int status) {
        // Called asynchronously after construction.
        if (status == TextToSpeech.SUCCESS) {
            if (tts != null) {
                Timber.i("TextToSpeech.SUCCESS");
                ttsReady = true;

                Locale loc = Locale.getDefault();
                languageResult = tts.setLanguage(loc);

                Timber.i("Current language: " + loc);
                Timber.i("TTS result: " + languageResult);
            }
        } else if (TextToSpeech.ERROR == status) {
            ttsReady = false;
            Timber.i("TextToSpeech.ERROR");
        }
    }

}
