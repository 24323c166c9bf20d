package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/** Speaks the text into a WAV file, then transcribes that file as "file" does. */
final class TtsInitListener extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
   private final MutableSlot ttsSlot;
   private final ContextWorker worker;
   private final String locale;
   private final String text;
   private final MethodResult result;
   private final File file;

   TtsInitListener(MutableSlot ttsSlot, ContextWorker worker, String locale, String text, MethodResult result) {
      this.ttsSlot = ttsSlot;
      this.worker = worker;
      this.locale = locale;
      this.text = text;
      this.result = result;
      this.file = new File(worker.context.getCacheDir(), "qa_tts.wav");
   }

   @Override
   public void onInit(int status) {
      TextToSpeech tts = (TextToSpeech) ttsSlot.value;
      if (status != TextToSpeech.SUCCESS) {
         fail("tts_init");
         return;
      }
      tts.setLanguage(Locale.forLanguageTag(locale));
      tts.setOnUtteranceProgressListener(this);
      if (tts.synthesizeToFile(text, new Bundle(), file, "qa_tts") != TextToSpeech.SUCCESS) {
         fail("tts_synthesis");
      }
   }

   @Override
   public void onStart(String utteranceId) {
   }

   @Override
   public void onDone(String utteranceId) {
      ((TextToSpeech) ttsSlot.value).shutdown();
      new Thread(new BackgroundTask(worker, file.getPath(), result, locale), "ullim-file-decode").start();
   }

   @Override
   public void onError(String utteranceId) {
      fail("tts_synthesis");
   }

   private void fail(String why) {
      ((TextToSpeech) ttsSlot.value).shutdown();
      new Handler(Looper.getMainLooper()).post(() -> result.success(Collections.singletonMap("why", why)));
   }
}
