/*
 * Robolectric tests for camera-side callbacks: CameraX shutdown across several cameras, barcode
 * analysis of in-memory YUV frames, image reader delivery, and surface provision to a Flutter
 * texture. Frames carry a QR code drawn into the luma plane. closes counts every close of a
 * frame's Image, which checks that each analyze path releases its frame.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.*;
import android.media.*;
import android.util.*;
import android.view.*;
import com.google.mlkit.vision.barcode.*;
import com.google.zxing.*;
import com.google.zxing.qrcode.*;
import io.flutter.view.*;
import java.nio.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
   final List<Object> got = new ArrayList<>();
   int closes;

   @Test
   public void shutdownReleasesEveryCameraThenCompletes() {
      // Runnable::run as the executor runs everything inline, so completion can be checked right
      // after each release.
      CameraXInstance cameraX = new CameraXInstance(RuntimeEnvironment.getApplication(), () -> got.add("told"), Runnable::run);
      // getValue creates the rotation monitor, and the test seeds a listener and a rotation so it
      // can see both reset.
      RotationMonitor monitor = cameraX.rotationProvider.getValue();
      monitor.listeners.add("listener");
      monitor.lastRotation = 90;
      CameraRepository repository = cameraX.cameraRepository;
      ListenableResult[] releases = {new ListenableResult(), new ListenableResult()};
      // Two cameras whose release futures the test completes by hand.
      repository.cameras.put("0", () -> releases[0]);
      repository.cameras.put("1", () -> releases[1]);
      // Starting shutdown at once runs the hook, resets the monitor and empties the camera map,
      // then waits for the releases.
      ListenableResult shutdown = FutureAdapters.getFuture(new CallbackDispatcher(cameraX, 2));
      assertEquals(List.of("told"), got);
      assertEquals(List.of(), monitor.listeners);
      assertEquals(-1, monitor.lastRotation);
      assertEquals(Map.of(), repository.cameras);
      // With one of two releases done, shutdown is still pending; the second release finishes it
      // and clears deinitFuture.
      releases[0].complete(null, null);
      assertFalse(shutdown.done);
      releases[1].complete(null, null);
      assertTrue(shutdown.done && repository.deinitFuture == null);
      // With no cameras and no monitor ever created, shutdown completes at once and never creates
      // the rotation provider.
      CameraXInstance idle = new CameraXInstance(RuntimeEnvironment.getApplication(), () -> { }, Runnable::run);
      assertTrue(FutureAdapters.getFuture(new CallbackDispatcher(idle, 2)).done);
      assertFalse(idle.rotationProvider.isInitialized());
   }

   /**
    * Builds a 96x96 YUV_420_888 frame. Luma holds the QR code, with set modules at 0 and others at
    * 255 unless inverted swaps them. Both chroma planes are 48x48 at 128, which means no colour.
    */
   AnalysisFrame frame(boolean inverted) throws Exception {
      var code = new QRCodeWriter().encode("ullim", BarcodeFormat.QR_CODE, 96, 96);
      byte[] luma = new byte[96 * 96];
      for (int i = 0; i < luma.length; i++) {
         // i % 96 is the column and i / 96 the row; with inverted true a set module becomes 255,
         // so the code is light on dark.
         luma[i] = (byte) (code.get(i % 96, i / 96) != inverted ? 0 : 255);
      }
      byte[] chroma = new byte[48 * 48];
      Arrays.fill(chroma, (byte) 128);
      Image.Plane[] planes = {plane(luma, 96), plane(chroma, 48), plane(chroma, 48)};
      return new AnalysisFrame(new ImageFrame(new Image() {
         public int getFormat() { return ImageFormat.YUV_420_888; }
         public int getWidth() { return 96; }
         public int getHeight() { return 96; }
         public long getTimestamp() { return 0; }
         public int getTransform() { return 0; }
         public int getScalingMode() { return 0; }
         public Plane[] getPlanes() { return planes; }
         // Each close is counted, so a test can check that every frame was closed.
         public void close() { closes++; }
      }), new FrameInfo(0));
   }

   /**
    * Tightly packed plane: the row stride equals the width and the pixel stride is 1. Each
    * getBuffer call wraps the array again, so every read starts at position 0.
    */
   static Image.Plane plane(byte[] data, int stride) {
      return new Image.Plane() {
         public int getRowStride() { return stride; }
         public int getPixelStride() { return 1; }
         public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
      };
   }

   /**
    * Both the barcode callback and the error callback of the host append to got.
    */
   BarcodeAnalysisHost host(BarcodeScanner scanner, DetectionSpeed speed, boolean invert) {
      return new BarcodeAnalysisHost(scanner, speed, 500, invert, got::add, got::add);
   }

   @Test
   public void analyzeFindsBarcodes() throws Exception {
      BarcodeAnalysisHost normal = host(new BarcodeScanner(), DetectionSpeed.NORMAL, false);
      // The NORMAL host is reached through two dispatchers, and two frames are analyzed back to
      // back before the looper advances.
      CallbackDispatcher analyzer = new CallbackDispatcher(new CallbackDispatcher(normal, 0), 16);
      analyzer.analyze(frame(false));
      analyzer.analyze(frame(false));
      // After the main looper has run for 500 ms, the host must no longer be throttled.
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
      assertFalse(normal.throttled);
      // An inverted frame analyzed with invert on still decodes.
      new CallbackDispatcher(host(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, true), 0).analyze(frame(true));
      BarcodeAnalysisHost failing = host(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, false);
      // A converter that throws makes analyze report the exception's message through the error
      // callback.
      failing.imageConverter = (image, rotation) -> {
         throw new IllegalStateException("bad frame");
      };
      new CallbackDispatcher(failing, 0).analyze(frame(false));
      // A null scanner still closes its frame and reports nothing.
      new CallbackDispatcher(host(null, DetectionSpeed.UNRESTRICTED, false), 0).analyze(frame(false));
      shadowOf(getMainLooper()).idle();
      // Three frames hold a readable code but only two lists arrive, so one of the back-to-back
      // NORMAL frames gives no result.
      assertEquals(List.of(List.of("ullim"), List.of("ullim"), "bad frame"), got);
      // All five frames are closed, whichever path each one took.
      assertEquals(5, closes);
   }

   @Test
   public void onImageAvailable() {
      // 4x4 PRIVATE reader that holds at most 2 images; each draw to its surface queues one image.
      ImageReader reader = ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, 2);
      Surface surface = reader.getSurface();
      ImageReaderSource source = new ImageReaderSource(reader);
      CaptureNodeState node = new CaptureNodeState();
      node.currentRequest = new CaptureRequestInfo(7);
      // With no image queued, the node's current request ends with error code 2.
      new CallbackDispatcher(node, 3).onImageAvailable(source);
      assertEquals(2, node.currentRequest.error.code);
      CountingImageReader counter = new CountingImageReader(got::add);
      // The first call finds no image. After one frame is posted, the counter sees exactly one.
      new CallbackDispatcher(counter, 0).onImageAvailable(source);
      surface.unlockCanvasAndPost(surface.lockCanvas(null));
      new CallbackDispatcher(counter, 0).onImageAvailable(source);
      assertEquals(1, got.size());
      assertEquals(1, counter.imageCount);
      surface.unlockCanvasAndPost(surface.lockCanvas(null));
      // Another posted frame reaches the node, which attaches the image to its request.
      new CallbackDispatcher(node, 3).onImageAvailable(source);
      assertNotNull(node.currentRequest.image);
   }

   @Test
   public void provideSurface() throws Exception {
      Surface surface = new Surface(new SurfaceTexture(0));
      // The producer records its callback first and then the requested size, so index 1 holds the
      // 640x480 taken from the request.
      new CallbackDispatcher(new TextureRegistry.SurfaceProducer() {
         public void setCallback(Callback callback) { got.add(callback); }
         public void setSize(int width, int height) { got.add(new Size(width, height)); }
         public Surface getSurface() { return surface; }
      }, 0).provideSurface(new SurfaceRequestInfo(new Size(640, 480)));
      assertEquals(new Size(640, 480), got.get(1));
      ((TextureRegistry.SurfaceProducer.Callback) got.get(0)).onSurfaceCleanup();
      // The release goes through an executor instead of running inline, so the test polls until
      // the surface is invalid.
      Replies.until(() -> !surface.isValid());
      assertFalse(surface.isValid());
   }
}
