package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionSupport;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;
import com.cloudwebrtc.webrtc.audio.PlaybackSamplesReadyCallbackAdapter;
import com.cloudwebrtc.webrtc.audio.RecordSamplesReadyCallbackAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
   final Context context = RuntimeEnvironment.getApplication();
   final Replies replies = new Replies();
   final CallbackDispatcher audio = new CallbackDispatcher(new CallAudioChannel(context), 22);

   Object call(CallbackDispatcher channel, String method, Map<String, Object> arguments) throws Exception {
      int count = replies.got.size() + 1;
      channel.onMethodCall(new MethodInvocation(method, arguments), replies);
      return replies.await(count);
   }

   @Test
   public void clipboardChannel() throws Exception {
      CallbackDispatcher clipboard = new CallbackDispatcher(new ContextWorker(context, 1), 0);
      assertEquals(false, call(clipboard, "hasImage", null));
      assertNull(call(clipboard, "image", null));
      Uri uri = Uri.parse("content://pics/1");
      context.getSystemService(ClipboardManager.class)
            .setPrimaryClip(new ClipData("pic", new String[] {"image/png"}, new ClipData.Item(uri)));
      assertEquals(true, call(clipboard, "hasImage", null));
      assertEquals(List.of("read_failed"), ((List<?>) call(clipboard, "image", null)).subList(0, 1));
      shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {7}));
      Map<?, ?> image = (Map<?, ?>) call(clipboard, "image", null);
      assertEquals("image/png", image.get("mimeType"));
      assertArrayEquals(new byte[] {7}, (byte[]) image.get("bytes"));
      assertEquals("notImplemented", call(clipboard, "paste", null));
   }

   @Test
   public void callAudioRecordsAndTranscribes() throws Exception {
      assertEquals(Map.of("ok", false, "why", "no_audio_manager"), call(audio, "start", null));
      RecordSamplesReadyCallbackAdapter record = new RecordSamplesReadyCallbackAdapter();
      PlaybackSamplesReadyCallbackAdapter playback = new PlaybackSamplesReadyCallbackAdapter();
      FlutterWebRTCPlugin.sharedSingleton = new FlutterWebRTCPlugin(record, playback);
      assertEquals(Map.of("ok", true), call(audio, "start", null));
      record.onWebRtcAudioRecordSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {1, 0, 2, 0}));
      playback.onWebRtcAudioTrackSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {3, 0}));
      assertEquals(Map.of("ok", true), call(audio, "set", Map.of("capturing", false)));
      record.onWebRtcAudioRecordSamplesReady(new AudioSamples(2, 1, 16000, new byte[] {4, 0}));
      assertEquals(Map.of("ok", true, "seconds", 0, "peer", true), call(audio, "stop", null));
      assertEquals(Map.of("ok", true, "seconds", 0, "peer", false), call(audio, "stop", null));
      File me = new File(context.getCacheDir(), "me.wav");
      assertEquals(48, me.length());
      assertEquals(46, new File(context.getCacheDir(), "peer.wav").length());
      FlutterWebRTCPlugin.sharedSingleton = null;
      assertEquals("notImplemented", call(audio, "mute", null));

      audio.onMethodCall(new MethodInvocation("file", Map.of("path", me.getPath(), "locale", "en-US")), replies);
      Bundle results = new Bundle();
      results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello")));
      shadowOf(recognizer()).triggerOnResults(results);
      assertEquals(Map.of("text", "hello"), replies.await(7));
      assertEquals("en-US", shadowOf(recognizer()).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
   }

   static SpeechRecognizer recognizer() throws InterruptedException {
      Replies.until(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
      return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
   }

   @Test
   public void qaTtsSpeaksThenTranscribes() throws Exception {
      audio.onMethodCall(new MethodInvocation("qa_tts", Map.of("text", "hi")), replies);
      TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
      shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
      assertEquals("hi", shadowOf(tts).getLastSynthesizeToFileText());
      assertEquals("ko-KR", shadowOf(tts).getCurrentLanguage().toLanguageTag());
      shadowOf(tts).getUtteranceProgressListener().onDone("qa_tts");
      assertTrue(shadowOf(tts).isShutdown());
      // The stand-in engine writes text, not a WAV file.
      assertEquals("bad_wav: not 16-bit PCM", ((Map<?, ?>) replies.await(1)).get("why"));
      audio.onMethodCall(new MethodInvocation("qa_tts", null), replies);
      shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
      assertEquals(Map.of("why", "tts_init"), replies.await(2));
   }

   @Test
   public void authReportsRecognitionSupport() throws Exception {
      ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
      assertEquals(Map.of("status", "unsupported"), call(audio, "auth", null));
      ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
      audio.onMethodCall(new MethodInvocation("auth", null), replies);
      shadowOf(recognizer()).triggerSupportResult(
            new RecognitionSupport.Builder().setSupportedOnDeviceLanguages(List.of("ko-KR")).build());
      assertEquals(Map.of("status", "downloading"), replies.await(2));
      assertNotNull(shadowOf(recognizer()).getLatestModelDownloadIntent());
      assertTrue(shadowOf(recognizer()).isDestroyed());
   }
}
