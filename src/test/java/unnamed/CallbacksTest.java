package unnamed;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
   final List<Object> got = new ArrayList<>();

   @Test
   public void commitContentReachesTheView() {
      EditorView view = new EditorView(RuntimeEnvironment.getApplication());
      view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
         got.add(payload);
         return null;
      });
      Uri uri = Uri.parse("content://pics/1");
      ValueBox content = new ValueBox(new InputContentInfo(new android.view.inputmethod.InputContentInfo(uri,
            new ClipDescription("pic", new String[] {"image/png"}), Uri.parse("https://link/1"))));
      Bundle extras = new Bundle();
      assertTrue(new CallbackDispatcher(view, 0).commitContent(content, 1, extras));
      ContentInfo info = (ContentInfo) got.get(0);
      assertEquals(2, info.getSource());
      assertEquals(uri, info.getClip().getItemAt(0).getUri());
      assertEquals("https://link/1", info.getLinkUri().toString());
      assertNotNull(info.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
      assertTrue(extras.isEmpty());
      assertTrue(new CallbackDispatcher(view, 0).commitContent(content, 0, null));
      assertNull(((ContentInfo) got.get(1)).getExtras());
   }

   @Test
   public void handleKeyEventResult() throws Exception {
      CallbackDispatcher reply = new CallbackDispatcher(new CallbackDispatcher((KeyEventResponseHandler) got::add, 0), 0);
      reply.handleKeyEventResult(new JSONObject("{\"handled\":true}"));
      reply.handleKeyEventResult(new JSONObject());
      reply.handleKeyEventResult(null);
      assertEquals(Arrays.asList(true, false, false), got);
   }

   @Test
   public void thenRetriesOnlyAUsedInstallationId() throws Exception {
      File idFile = File.createTempFile("fid", null);
      CallbackDispatcher retry = new CallbackDispatcher(new TokenFetcher(new InstallationsClient(idFile), () -> "token"), 0);
      PendingTaskImpl other = new PendingTaskImpl();
      other.setException(new IOException("SERVICE_NOT_AVAILABLE"));
      assertSame(other, retry.then(other));
      assertTrue(idFile.exists());
      PendingTaskImpl used = new PendingTaskImpl();
      used.setException(new IOException("FID_ALREADY_USED: id"));
      assertEquals("token", ((PendingTask) retry.then(used)).getResult());
      assertFalse(idFile.exists());
   }

   @Test
   public void acceptReachesEachHandler() {
      Object[] targets = {(SuccessCallback) got::add, (SuccessCallback) got::add, (CredentialRequestHandler) got::add,
            (CredentialResponseHandler) got::add, (CredentialStateHandler) got::add, (ValueCallback) got::add,
            (ResultCallback) got::add};
      int[] tags = {5, 6, 7, 8, 9, 13, 0};
      for (int i = 0; i < tags.length; i++) {
         new CallbackDispatcher(targets[i], tags[i]).accept(i);
      }
      BarcodeAnalysisHost host = new BarcodeAnalysisHost(null, DetectionSpeed.NORMAL, 0, false, null, got::add);
      new CallbackDispatcher(new ScanSuccessHandler(host, null, null, null, null), 26).accept(List.of(new Barcode("qr")));
      assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, List.of("qr")), got);
   }

   @Test
   public void onCancelResumesWithTheSignal() {
      new CallbackDispatcher((SuspendedContinuation) got::add, 0).onCancel();
      assertEquals(List.of(CancelSignal.INSTANCE), got);
   }

   @Test
   public void onCompleteRepliesOrClosesTheScanner() {
      Replies replies = new Replies();
      PendingTaskImpl ok = new PendingTaskImpl();
      ok.setResult("token");
      new CallbackDispatcher(replies, 12).onComplete(ok);
      PendingTaskImpl failed = new PendingTaskImpl();
      failed.setException(new IOException("offline"));
      new CallbackDispatcher(replies, 12).onComplete(failed);
      assertEquals(Arrays.asList("token", Arrays.asList("firebase_messaging", "offline",
            Map.of("code", "unknown", "message", "offline"))), replies.got);
      BarcodeScanner scanner = new BarcodeScanner();
      new CallbackDispatcher(scanner, 0).onComplete(ok);
      assertFalse(scanner.process(InputImage.fromBitmap(null, 0)).isSuccessful());
   }

   @Test
   public void onFailureReportsAnAuthorizeFailure() {
      new CallbackDispatcher((AuthorizationListener) got::add, 0).onFailure(new Exception("denied"));
      AuthorizationError error = (AuthorizationError) got.get(0);
      assertEquals(AuthorizationErrorType.AUTHORIZE_FAILURE, error.type);
      assertEquals("denied", error.message);
   }
}
