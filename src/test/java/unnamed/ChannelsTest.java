/*
 * Robolectric tests for method channels driven through CallbackDispatcher: clipboard image
 * queries, call audio recording fed by WebRTC sample callbacks, speech transcription,
 * text-to-speech, and recognition support. Replies records every answer. call returns the answer
 * to its own invocation by waiting for one more reply than had been recorded before it.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.net.*;
import android.os.*;
import android.speech.*;
import android.speech.tts.*;
import com.cloudwebrtc.webrtc.*;
import com.cloudwebrtc.webrtc.audio.*;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
   final Context context = RuntimeEnvironment.getApplication();
   final Replies replies = new Replies();
   final CallbackDispatcher audio = new CallbackDispatcher(new CallAudioChannel(context), 22);

   Object call(CallbackDispatcher channel, String method, Map<?, ?> arguments) throws Exception {
      // Replies are numbered from 1, so the next one is the current count plus one.
      int count = replies.got.size() + 1;
      channel.onMethodCall(new MethodInvocation(method, arguments), replies);
      return replies.await(count);
   }

   @Test
   public void clipboardChannel() throws Exception {
      // With an empty clipboard, there is no image and the image reply is null.
      CallbackDispatcher clipboard = new CallbackDispatcher(new ContextWorker(context, 1), 0);
      assertEquals(false, call(clipboard, "hasImage", null));
      assertNull(call(clipboard, "image", null));
      Uri uri = Uri.parse("content://pics/1");
      context.getSystemService(ClipboardManager.class)
            .setPrimaryClip(new ClipData("pic", new String[] {"image/png"}, new ClipData.Item(uri)));
      assertEquals(true, call(clipboard, "hasImage", null));
      // Registers the bytes the content resolver will return for the clip's uri.
      shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {7}));
      Map<?, ?> image = (Map<?, ?>) call(clipboard, "image", null);
      assertEquals("image/png", image.get("mimeType"));
      assertArrayEquals(new byte[] {7}, (byte[]) image.get("bytes"));
      // Methods the channel does not know reply notImplemented.
      assertEquals("notImplemented", call(clipboard, "paste", null));
   }

   @Test
   public void callAudioRecordsAndTranscribes() throws Exception {
      // Without the WebRTC plugin singleton, start fails with why no_audio_manager.
      assertEquals(Map.of("ok", false, "why", "no_audio_manager"), call(audio, "start", null));
      RecordSamplesReadyCallbackAdapter record = new RecordSamplesReadyCallbackAdapter();
      PlaybackSamplesReadyCallbackAdapter playback = new PlaybackSamplesReadyCallbackAdapter();
      // Installing the singleton with both sample adapters lets start attach the record and
      // playback taps.
      FlutterWebRTCPlugin.sharedSingleton = new FlutterWebRTCPlugin(record, playback);
      assertEquals(Map.of("ok", true), call(audio, "start", null));
      // Two 16-bit mono samples at 16 kHz come from the microphone and one comes from the peer.
      record.onWebRtcAudioRecordSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {1, 0, 2, 0}));
      playback.onWebRtcAudioTrackSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {3, 0}));
      assertEquals(Map.of("ok", true), call(audio, "set", Map.of("capturing", false)));
      // Sent after capturing was switched off, so it must not reach the file.
      record.onWebRtcAudioRecordSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {4, 0}));
      // seconds is 0 because the recording is far shorter than a second; peer is true because a
      // playback tap existed.
      assertEquals(Map.of("ok", true, "seconds", 0, "peer", true), call(audio, "stop", null));
      File me = new File(context.getCacheDir(), "me.wav");
      // 48 is a 44-byte WAV header plus the 4 bytes recorded before capturing stopped; the later
      // sample is absent.
      assertEquals(48, me.length());
      FlutterWebRTCPlugin.sharedSingleton = null;
      assertEquals("notImplemented", call(audio, "mute", null));

      // file transcribes the recorded WAV, and the recognizer shadow is fed the single result
      // hello.
      audio.onMethodCall(new MethodInvocation("file", Map.of("path", me.getPath())), replies);
      Bundle results = new Bundle();
      results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello")));
      shadowOf(recognizer()).triggerOnResults(results);
      // This is the sixth reply because start, start, set, stop and mute answered first.
      assertEquals(Map.of("text", "hello"), replies.await(6));
   }

   /**
    * Polls until the code under test has created a recognizer, since that may happen on another
    * thread.
    */
   static SpeechRecognizer recognizer() throws InterruptedException {
      Replies.until(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
      return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
   }

   @Test
   public void qaTtsSpeaksThenTranscribes() throws Exception {
      // The test plays the engine itself by calling the init and done callbacks by hand.
      audio.onMethodCall(new MethodInvocation("qa_tts", Map.of("text", "hi")), replies);
      TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
      shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
      assertEquals("hi", shadowOf(tts).getLastSynthesizeToFileText());
      shadowOf(tts).getUtteranceProgressListener().onDone("qa_tts");
      assertTrue(shadowOf(tts).isShutdown());
      // The synthesized file is not 16-bit PCM here, so the reply is a why map instead of text.
      assertEquals("bad_wav: not 16-bit PCM", ((Map<?, ?>) replies.await(1)).get("why"));
   }

   @Test
   public void authReportsRecognitionSupport() throws Exception {
      audio.onMethodCall(new MethodInvocation("auth", null), replies);
      // Once the support result arrives, the reply is status downloading and a model download
      // intent has been sent.
      shadowOf(recognizer()).triggerSupportResult(
            new RecognitionSupport.Builder().setSupportedOnDeviceLanguages(List.of("ko-KR")).build());
      assertEquals(Map.of("status", "downloading"), replies.await(1));
      assertNotNull(shadowOf(recognizer()).getLatestModelDownloadIntent());
   }
}
