package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraShutdownTest {
   @Test
   public void shutdownReleasesEveryCameraThenCompletes() {
      boolean[] told = new boolean[1];
      CameraXInstance cameraX = new CameraXInstance(RuntimeEnvironment.getApplication(), () -> told[0] = true, Runnable::run);
      RotationMonitor monitor = cameraX.rotationProvider.getValue();
      monitor.listeners.add("listener");
      monitor.lastRotation = 90;
      CameraRepository repository = cameraX.cameraRepository;
      ListenableResult[] releases = {new ListenableResult(), new ListenableResult()};
      repository.cameras.put("0", () -> releases[0]);
      repository.cameras.put("1", () -> releases[1]);
      ListenableResult shutdown = FutureAdapters.getFuture(new CallbackDispatcher(cameraX, 2));
      assertTrue(told[0]);
      assertTrue(monitor.listeners.isEmpty());
      assertEquals(-1, monitor.lastRotation);
      assertTrue(repository.cameras.isEmpty());
      assertEquals(2, repository.releasingCameras.size());
      ListenableResult second = FutureAdapters.getFuture(new CallbackDispatcher(cameraX, 2));
      releases[0].complete(null, null);
      assertFalse(shutdown.done);
      releases[1].complete(null, null);
      assertTrue(shutdown.done && second.done);
      assertNull(repository.deinitFuture);

      CameraXInstance idle = new CameraXInstance(RuntimeEnvironment.getApplication(), () -> { }, Runnable::run);
      assertTrue(FutureAdapters.getFuture(new CallbackDispatcher(idle, 2)).done);
      assertFalse(idle.rotationProvider.isInitialized());
   }
}
