/*
 * Runs off the main thread and does one of two jobs, chosen by tag. With tag 9 it reads every byte
 * behind a content Uri and replies with those bytes and their MIME type. Otherwise it checks that
 * a WAV file is 16-bit PCM, copies its samples to a cache file and then, on the main thread, feeds
 * that file to an on-device speech recognizer. The recognizer's onResults or onError then replies
 * through finish(). Bad WAV input and recognizer errors come back as successful replies with a
 * "why" key, not as errors.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.*;
import android.speech.*;

import java.io.*;
import java.nio.*;
import java.nio.file.Files;
import java.util.*;

/** Replies on the main thread. */
final class BackgroundTask implements Runnable, RecognitionListener {
   private final ContextWorker worker;
   private final Object source;
   private final MethodResult result;
   private final String detail;
   private final int tag;
   private final Handler main = new Handler(Looper.getMainLooper());
   private SpeechRecognizer recognizer;
   private ParcelFileDescriptor audio;

   /** Tag 9: the source is a Uri, the detail its MIME type; else a WAV path and its locale. */
   BackgroundTask(ContextWorker worker, Object source, MethodResult result, String detail, int tag) {
      this.worker = worker;
      this.source = source;
      this.result = result;
      this.detail = detail;
      this.tag = tag;
   }

   /**
    * Speech form: tag 0, so run() takes the WAV branch.
    */
   BackgroundTask(ContextWorker worker, String path, MethodResult result, String locale) {
      this(worker, path, result, locale, 0);
   }

   @Override
   public void run() {
      if (tag == 9) {
         // A stream that fails to open, or comes back null, ends in the catch and produces a
         // read_failed error.
         try (InputStream in = worker.context.getContentResolver().openInputStream((Uri) source)) {
            byte[] bytes = in.readAllBytes();
            main.post(() -> result.success(MapUtils.mapOf(new KeyValuePair("mimeType", detail),
                  new KeyValuePair("bytes", bytes))));
         } catch (Exception e) {
            main.post(() -> result.error("read_failed", e.toString(), null));
         }
         return;
      }
      Intent intent;
      try {
         intent = recognizeIntent();
      } catch (Exception e) {
         // This is sent as a success with a why key, so callers must inspect the map rather than
         // wait for an error code.
         main.post(() -> result.success(Collections.singletonMap("why", "bad_wav: " + e.getMessage())));
         return;
      }
      // The recognizer is created, wired and started on the main thread, which SpeechRecognizer
      // requires.
      main.post(() -> {
         recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(worker.context);
         recognizer.setRecognitionListener(this);
         recognizer.startListening(intent);
      });
   }

   private Intent recognizeIntent() throws IOException {
      byte[] wav = Files.readAllBytes(new File((String) source).toPath());
      ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
      // The canonical 44-byte header: format at 20, samples from 44.
      if (wav.length < 44 || buffer.getShort(20) != 1 || buffer.getShort(34) != 16) {
         // Example: an 8-bit file, a non-PCM file or one under 44 bytes throws here, and run()
         // replies bad_wav.
         throw new IOException("not 16-bit PCM");
      }
      byte[] pcm = Arrays.copyOfRange(wav, 44, wav.length);
      // The name is fixed, so each call overwrites the previous sample copy.
      File raw = new File(worker.context.getCacheDir(), "ullim-decode.pcm");
      Files.write(raw.toPath(), pcm);
      // Kept open for the recognizer to read; finish() closes it.
      audio = ParcelFileDescriptor.open(raw, ParcelFileDescriptor.MODE_READ_ONLY);
      return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, detail)
            .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, audio)
            .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, (int) buffer.getShort(22))
            .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
            .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, buffer.getInt(24));
   }

   /**
    * Reached once, from onResults or onError on the main thread; run() must already have set the
    * recognizer.
    */
   private void finish(String key, String value) {
      recognizer.destroy();
      FileUtils.closeQuietly(audio);
      result.success(Collections.singletonMap(key, value));
   }

   @Override
   public void onResults(Bundle results) {
      List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
      // The top hypothesis, or an empty string when none came back.
      finish("text", texts == null || texts.isEmpty() ? "" : texts.get(0));
   }

   @Override
   public void onError(int error) {
      finish("why", "recognizer_error_" + error);
   }

   @Override
   public void onReadyForSpeech(Bundle params) {
   }

   @Override
   public void onBeginningOfSpeech() {
   }

   @Override
   public void onRmsChanged(float rmsdB) {
   }

   @Override
   public void onBufferReceived(byte[] buffer) {
   }

   @Override
   public void onEndOfSpeech() {
   }

   @Override
   public void onPartialResults(Bundle partialResults) {
   }

   @Override
   public void onEvent(int eventType, Bundle params) {
   }
}
