package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.view.TextureRegistry;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFramesTest {
   final List<Object> got = new ArrayList<>();
   int closes;

   /** A camera frame showing a QR code of "ullim", dark on light unless inverted. */
   AnalysisFrame frame(boolean inverted) throws Exception {
      BitMatrix code = new QRCodeWriter().encode("ullim", BarcodeFormat.QR_CODE, 96, 96);
      byte[] luma = new byte[96 * 96];
      for (int i = 0; i < luma.length; i++) {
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
         public void close() { closes++; }
      }), new FrameInfo(0));
   }

   static Image.Plane plane(byte[] data, int stride) {
      return new Image.Plane() {
         public int getRowStride() { return stride; }
         public int getPixelStride() { return 1; }
         public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
      };
   }

   BarcodeAnalysisHost host(BarcodeScanner scanner, DetectionSpeed speed, boolean invert) {
      return new BarcodeAnalysisHost(scanner, speed, 500, invert, got::add, got::add);
   }

   @Test
   public void analyzeFindsBarcodes() throws Exception {
      BarcodeAnalysisHost normal = host(new BarcodeScanner(), DetectionSpeed.NORMAL, false);
      CallbackDispatcher analyzer = new CallbackDispatcher(new CallbackDispatcher(normal, 0), 16);
      analyzer.analyze(frame(false));
      analyzer.analyze(frame(false));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(2, closes);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      assertFalse(normal.throttled);
      new CallbackDispatcher(host(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, true), 0).analyze(frame(true));
      BarcodeAnalysisHost failing = host(new BarcodeScanner(), DetectionSpeed.UNRESTRICTED, false);
      failing.imageConverter = (image, rotation) -> {
         throw new IllegalStateException("bad frame");
      };
      new CallbackDispatcher(failing, 0).analyze(frame(false));
      new CallbackDispatcher(host(null, DetectionSpeed.UNRESTRICTED, false), 0).analyze(frame(false));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of(List.of("ullim"), List.of("ullim"), "bad frame"), got);
      assertEquals(5, closes);
   }

   @Test
   public void onImageAvailable() {
      ImageReader reader = ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, 2);
      ImageReaderSource source = new ImageReaderSource(reader);
      CaptureNodeState node = new CaptureNodeState();
      node.currentRequest = new CaptureRequestInfo(7);
      new CallbackDispatcher(node, 3).onImageAvailable(source);
      assertEquals(2, node.currentRequest.error.code);
      CountingImageReader counter = new CountingImageReader(got::add);
      new CallbackDispatcher(counter, 0).onImageAvailable(source);
      assertEquals(1, counter.imageCount);
      Surface surface = reader.getSurface();
      surface.unlockCanvasAndPost(surface.lockCanvas(null));
      new CallbackDispatcher(counter, 0).onImageAvailable(source);
      assertEquals(1, got.size());
      assertEquals(1, counter.imageCount);
      surface.unlockCanvasAndPost(surface.lockCanvas(null));
      new CallbackDispatcher(node, 3).onImageAvailable(source);
      assertNotNull(node.currentRequest.image);
      node.currentRequest = new CaptureRequestInfo(8);
      new CallbackDispatcher(node, 3).onImageAvailable(source);
      assertTrue(node.currentRequest.error.getCause() instanceof IllegalStateException);
   }

   @Test
   public void provideSurface() throws Exception {
      Surface surface = new Surface(new SurfaceTexture(0));
      TextureRegistry.SurfaceProducer.Callback[] callback = new TextureRegistry.SurfaceProducer.Callback[1];
      new CallbackDispatcher(new TextureRegistry.SurfaceProducer() {
         public void setCallback(Callback set) { callback[0] = set; }
         public void setSize(int width, int height) { got.add(new Size(width, height)); }
         public Surface getSurface() { return surface; }
      }, 0).provideSurface(new SurfaceRequestInfo(new Size(640, 480)));
      assertEquals(List.of(new Size(640, 480)), got);
      callback[0].onSurfaceCleanup();
      for (int i = 0; i < 500 && surface.isValid(); i++) {
         Thread.sleep(10);
      }
      assertFalse(surface.isValid());
   }
}
