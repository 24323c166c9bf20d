/*
 * Drives one text-to-speech round. After a successful init it sets the locale, registers itself
 * for progress events and queues synthesis of text into a cache file. When the utterance is done
 * it shuts the engine down and decodes the file on a new thread, which replies on result. Every
 * failure replies with a one-key why map, such as {why=tts_init}, after shutting the engine down.
 */
package unnamed;

import android.os.*;
import android.speech.tts.*;

import java.io.File;
import java.util.*;

/** Speaks the text into a WAV file, then transcribes it as "file" does. */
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
      // Fixed path in the app cache directory, used by every request and read back by the decode
      // thread.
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
      // The listener must be registered before synthesis is queued, or onDone and onError would
      // never reach this object.
      tts.setOnUtteranceProgressListener(this);
      // The return value only says whether the request was queued; the real outcome arrives later
      // through onDone or onError.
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
      // BackgroundTask gets the same worker, path, result and locale that a file request would
      // use, so the reply has the same form.
      new Thread(new BackgroundTask(worker, file.getPath(), result, locale), "ullim-file-decode").start();
   }

   @Override
   public void onError(String utteranceId) {
      fail("tts_synthesis");
   }

   /** Posted: a failed init may come before the slot is filled. */
   private void fail(String why) {
      new Handler(Looper.getMainLooper()).post(() -> {
         ((TextToSpeech) ttsSlot.value).shutdown();
         result.success(Collections.singletonMap("why", why));
      });
   }
}
