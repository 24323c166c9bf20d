/*
 * Answers whether on-device recognition supports a locale. An installed locale gives authorized, a
 * supported but uninstalled one gives downloading, and anything else, or an error, gives
 * unsupported. finish() moves the reply onto the channel's main-thread handler, starts the model
 * download in the downloading case, then destroys the recognizer.
 */
package unnamed;

import android.content.Intent;
import android.speech.*;

import java.util.Collections;

final class RecognitionSupportCallback implements android.speech.RecognitionSupportCallback {
   private final CallAudioChannel channel;
   private final SpeechRecognizer recognizer;
   private final Intent intent;
   private final String locale;
   private final MethodResult result;

   RecognitionSupportCallback(CallAudioChannel channel, SpeechRecognizer recognizer, Intent intent, String locale,
         MethodResult result) {
      this.channel = channel;
      this.recognizer = recognizer;
      this.intent = intent;
      this.locale = locale;
      this.result = result;
   }

   @Override
   public void onSupportResult(RecognitionSupport support) {
      // Exact string matching, so the locale must be spelled the way the recognizer lists it.
      if (support.getInstalledOnDeviceLanguages().contains(locale)) {
         finish("authorized");
      } else if (support.getSupportedOnDeviceLanguages().contains(locale)) {
         finish("downloading");
      } else {
         finish("unsupported");
      }
   }

   @Override
   public void onError(int error) {
      finish("unsupported");
   }

   private void finish(String status) {
      channel.handler.post(() -> {
         if (status.equals("downloading")) {
            // The download is triggered before destroy(), since the recognizer cannot be used
            // after that.
            recognizer.triggerModelDownload(intent);
         }
         recognizer.destroy();
         result.success(Collections.singletonMap("status", status));
      });
   }
}
