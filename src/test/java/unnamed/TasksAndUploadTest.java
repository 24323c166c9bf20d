package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksAndUploadTest {
   @Test
   public void sendRequest() throws Exception {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      String[] seen = new String[2];
      server.createContext("/", exchange -> {
         String path = exchange.getRequestURI().getPath();
         seen[1] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
         seen[0] = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
         exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
         byte[] body = "{\"nextRequestWaitMillis\":\"42\"}".getBytes();
         exchange.sendResponseHeaders(path.equals("/ok") ? 200 : path.equals("/moved") ? 302 : 404, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
      String base = "http://127.0.0.1:" + server.getAddress().getPort();
      LogBatch batch = new LogBatch(List.of(Map.of("source", "app")));
      CallbackDispatcher upload = new CallbackDispatcher(new CctBackend(5000), 0);
      TransportResponse ok = upload.sendRequest(new TransportRequest(new URL(base + "/ok"), "key", batch));
      assertEquals(42, ok.nextRequestWaitMillis);
      assertEquals("{\"logRequest\":[{\"source\":\"app\"}]}\n", seen[0]);
      assertEquals("key", seen[1]);
      TransportResponse moved = upload.sendRequest(new TransportRequest(new URL(base + "/moved"), null, batch));
      assertEquals("http://127.0.0.1/next", moved.redirect.toString());
      assertNull(seen[1]);
      TransportResponse other = upload.sendRequest(new TransportRequest(new URL(base + "/other"), null, batch));
      assertEquals(404, other.code);
      assertEquals(0, other.nextRequestWaitMillis);
      LogBatch unencodable = new LogBatch(List.of(new Object()));
      assertEquals(400, upload.sendRequest(new TransportRequest(new URL(base + "/ok"), null, unencodable)).code);
      server.stop(0);
      ServerSocket closed = new ServerSocket(0);
      closed.close();
      URL refused = new URL("http://127.0.0.1:" + closed.getLocalPort() + "/");
      assertEquals(500, upload.sendRequest(new TransportRequest(refused, null, batch)).code);
   }

   @Test
   public void applyAndApplyVoidForwardToTheFunction() {
      ListenableResult future = new ListenableResult();
      IOException cause = new IOException();
      assertNull(new CallbackDispatcher(new FunctionAdapter(new FutureCompleter(future), 2), 0).apply(cause));
      assertSame(cause, future.failure);
      Object[] seen = new Object[1];
      assertNull(new CallbackDispatcher((ResultAction) value -> {
         seen[0] = value;
         return null;
      }, 0).applyVoid("v"));
      assertEquals("v", seen[0]);
   }

   @Test
   public void jobCompletionFinishesTheFuture() {
      FunctionAdapter[] handler = new FunctionAdapter[1];
      ListenableResult future = FutureAdapters.getFuture(new CallbackDispatcher((CoroutineJob) h -> handler[0] = h, 0));
      assertFalse(future.done);
      handler[0].invoke(null);
      assertTrue(future.done);
      assertNull(future.failure);
      ListenableResult cancelled = FutureAdapters.getFuture(
            new CallbackDispatcher((CoroutineJob) h -> h.invoke(new CancellationException()), 0));
      assertTrue(cancelled.failure instanceof CancellationException);
   }
}
