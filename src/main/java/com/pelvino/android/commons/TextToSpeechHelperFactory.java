/*
 * Dagger-style factory that creates a TextToSpeechHelper from the provided context.
 */
package com.pelvino.android.commons;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TextToSpeechHelperFactory implements Factory<TextToSpeechHelper> {
  private final Provider<Context> contextProvider;

  public TextToSpeechHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeechHelper get() {
    return newInstance();
  }

  public static TextToSpeechHelperFactory create(Provider<Context> contextProvider) {
    return new TextToSpeechHelperFactory(contextProvider);
  }

  public TextToSpeechHelper newInstance() {
    // Each call starts a new helper, and with it a new speech engine.
    return new TextToSpeechHelper(contextProvider.get());
  }
}
