/*
 * Robolectric tests for CallbackDispatcher, which wraps a target and a tag and forwards one
 * callback method to that target. Each test wraps a lambda or a helper object, calls one entry
 * point, and checks what reached got, a Replies recorder or a future. JUnit builds a new instance
 * for each test, so got always starts empty. upload is used only by sendRequest, which talks to a
 * local HTTP server it starts itself.
 */
package unnamed;

import static org.junit.Assert.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import com.google.mlkit.vision.barcode.*;
import com.google.mlkit.vision.common.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
   final List<Object> got = new ArrayList<>();
   /**
    * Shared upload dispatcher, used through send.
    */
   final CallbackDispatcher upload = new CallbackDispatcher(new CctBackend(5000), 0);
   /**
    * One-entry batch; sendRequest checks its JSON form.
    */
   final LogBatch batch = new LogBatch(List.of(Map.of("source", "app")));

   /**
    * The listener records the ContentInfo it receives and returns null.
    */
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
      // commitContent with flags 1 and an empty extras bundle must return true and reach the
      // listener.
      assertTrue(new CallbackDispatcher(view, 0).commitContent(content, 1, extras));
      ContentInfo info = (ContentInfo) got.get(0);
      // 2 equals ContentInfo.SOURCE_INPUT_METHOD.
      assertEquals(2, info.getSource());
      assertEquals(uri, info.getClip().getItemAt(0).getUri());
      // The InputContentInfo travels in the ContentInfo extras under the androidx key, while the
      // caller's own bundle stays empty.
      assertNotNull(info.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
      assertTrue(extras.isEmpty());
   }

   /**
    * The reply passes through two dispatchers before it reaches the KeyEventResponseHandler.
    */
   @Test
   public void handleKeyEventResult() throws Exception {
      CallbackDispatcher reply = new CallbackDispatcher(new CallbackDispatcher((KeyEventResponseHandler) got::add, 0), 0);
      reply.handleKeyEventResult(new JSONObject("{\"handled\":true}"));
      reply.handleKeyEventResult(new JSONObject());
      reply.handleKeyEventResult(null);
      // handled true gives true. A reply without the key and a null reply both give false, so
      // every reply without handled counts as unhandled.
      assertEquals(Arrays.asList(true, false, false), got);
   }

   /**
    * Builds a task that has already failed with an IOException carrying the message that the
    * handlers inspect.
    */
   static PendingTaskImpl failed(String message) {
      PendingTaskImpl task = new PendingTaskImpl();
      task.setException(new IOException(message));
      return task;
   }

   @Test
   public void thenRetriesOnlyAUsedInstallationId() throws Exception {
      File idFile = File.createTempFile("fid", null);
      // The installation id is a temp file that exists until a retry deletes it, and the token
      // request always returns token.
      CallbackDispatcher retry = new CallbackDispatcher(new TokenFetcher(new InstallationsClient(idFile), () -> "token"), 0);
      PendingTaskImpl other = failed("SERVICE_NOT_AVAILABLE");
      // A failure other than FID_ALREADY_USED comes back as the same task and leaves the file in
      // place.
      assertSame(other, retry.then(other));
      assertTrue(idFile.exists());
      // A FID_ALREADY_USED failure deletes the id file and yields a new task from the fetcher
      // whose result is token.
      assertEquals("token", ((PendingTask) retry.then(failed("FID_ALREADY_USED: id"))).getResult());
      assertFalse(idFile.exists());
   }

   @Test
   public void acceptReachesEachHandler() {
      Object[] targets = {(SuccessCallback) got::add, (SuccessCallback) got::add, (CredentialRequestHandler) got::add,
            (CredentialResponseHandler) got::add, (CredentialStateHandler) got::add, (ValueCallback) got::add,
            (ResultCallback) got::add};
      // Each tag goes with the target at the same index. accept(i) must reach that target with i,
      // so got reads 0 to 6 in order.
      int[] tags = {5, 6, 7, 8, 9, 13, 0};
      for (int i = 0; i < tags.length; i++) {
         new CallbackDispatcher(targets[i], tags[i]).accept(i);
      }
      assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), got);
   }

   /**
    * Cancelling resumes the continuation with the CancelSignal singleton instead of a value.
    */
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
      // With tag 12 and a Replies target, a successful task replies its result as a success.
      new CallbackDispatcher(replies, 12).onComplete(ok);
      // A failed task replies an error with code firebase_messaging, the exception message, and a
      // details map of code unknown plus that message.
      new CallbackDispatcher(replies, 12).onComplete(failed("offline"));
      assertEquals(Arrays.asList("token", Arrays.asList("firebase_messaging", "offline",
            Map.of("code", "unknown", "message", "offline"))), replies.got);
      BarcodeScanner scanner = new BarcodeScanner();
      // With tag 0 and a BarcodeScanner target, after completion a later process call returns an
      // unsuccessful task.
      new CallbackDispatcher(scanner, 0).onComplete(ok);
      assertFalse(scanner.process(InputImage.fromBitmap(null, 0)).isSuccessful());
   }

   /**
    * Any exception becomes an AuthorizationError of type AUTHORIZE_FAILURE that carries the
    * exception's message.
    */
   @Test
   public void onFailureReportsAnAuthorizeFailure() {
      new CallbackDispatcher((AuthorizationListener) got::add, 0).onFailure(new Exception("denied"));
      AuthorizationError error = (AuthorizationError) got.get(0);
      assertEquals(AuthorizationErrorType.AUTHORIZE_FAILURE, error.type);
      assertEquals("denied", error.message);
   }

   /**
    * Posts payload to url through the shared upload dispatcher, with no API key.
    */
   TransportResponse send(String url, LogBatch payload) throws IOException {
      return upload.sendRequest(new TransportRequest(new URL(url), null, payload));
   }

   @Test
   public void sendRequest() throws Exception {
      // Port 0 lets the system choose a free port.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      String[] body = new String[1];
      // The handler replies with the status named by the path, so /302 replies 302. It always adds
      // a Location header and a body whose nextRequestWaitMillis is the string "42".
      server.createContext("/", exchange -> {
         // Request bodies arrive gzip-compressed, and the handler stores the unzipped text.
         body[0] = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
         exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
         byte[] reply = "{\"nextRequestWaitMillis\":\"42\"}".getBytes();
         exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), reply.length);
         exchange.getResponseBody().write(reply);
         exchange.close();
      });
      server.start();
      String base = "http://127.0.0.1:" + server.getAddress().getPort();
      // The wait value, sent as a string, parses to the number 42.
      assertEquals(42, send(base + "/200", batch).nextRequestWaitMillis);
      // The batch is posted as a logRequest array followed by a newline.
      assertEquals("{\"logRequest\":[{\"source\":\"app\"}]}\n", body[0]);
      // On 302 the Location header becomes the redirect.
      assertEquals("http://127.0.0.1/next", send(base + "/302", batch).redirect.toString());
      TransportResponse other = send(base + "/404", batch);
      assertEquals(404, other.code);
      // A 404 keeps its code, and its wait stays 0.
      assertEquals(0, other.nextRequestWaitMillis);
      // The path asks the server for 200, so the 400 comes from the client side when a bare Object
      // cannot be encoded.
      assertEquals(400, send(base + "/200", new LogBatch(List.of(new Object()))).code);
      server.stop(0);
      // Binding a socket and then closing it leaves a port with nothing listening; the refused
      // connection reports 500.
      ServerSocket closed = new ServerSocket(0);
      closed.close();
      assertEquals(500, send("http://127.0.0.1:" + closed.getLocalPort(), batch).code);
   }

   @Test
   public void applyAndApplyVoidForwardToTheFunction() {
      ListenableResult future = new ListenableResult();
      IOException cause = new IOException();
      // apply hands the cause to the FutureCompleter wrapped in a FunctionAdapter and returns
      // null, and the future records the cause as its failure.
      assertNull(new CallbackDispatcher(new FunctionAdapter(new FutureCompleter(future), 2), 0).apply(cause));
      assertSame(cause, future.failure);
      // applyVoid passes the value to the ResultAction and returns null.
      assertNull(new CallbackDispatcher((ResultAction) value -> { got.add(value); return null; }, 0).applyVoid("v"));
      assertEquals(List.of("v"), got);
   }

   @Test
   public void jobCompletionFinishesTheFuture() {
      FunctionAdapter[] handler = new FunctionAdapter[1];
      // getFuture registers a completion handler on the job; the lambda keeps that handler so the
      // test can fire it later.
      ListenableResult future = FutureAdapters.getFuture(new CallbackDispatcher((CoroutineJob) h -> handler[0] = h, 0));
      assertFalse(future.done);
      // Completing with null finishes the future without a failure.
      handler[0].invoke(null);
      assertTrue(future.done && future.failure == null);
      // A job that completes at once with a CancellationException gives a future that failed with
      // that exception.
      ListenableResult cancelled = FutureAdapters.getFuture(
            new CallbackDispatcher((CoroutineJob) h -> h.invoke(new CancellationException()), 0));
      assertTrue(cancelled.failure instanceof CancellationException);
   }
}
