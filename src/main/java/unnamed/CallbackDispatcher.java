package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.inputmethod.InputConnection;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;
import com.cloudwebrtc.webrtc.audio.PlaybackSamplesReadyCallbackAdapter;
import com.cloudwebrtc.webrtc.audio.RecordSamplesReadyCallbackAdapter;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single dispatcher for many callback interfaces: `tag` picks the behaviour and `target` is cast
 * to the type that behaviour expects. A tag paired with the wrong target type fails with
 * ClassCastException at the cast.
 */
public final class CallbackDispatcher implements CompleterResolver, ImageAvailableListener, SuccessListener,
      AsyncTransform, CompleteListener, SurfaceRequestHandler, CancelListener, KeyEventReply, TaskContinuation,
      FailureListener, CallHandler, VoidFunction {
   public final int tag;
   public final Object target;

   /**
    * The middle argument is never stored or read.
    */
   public CallbackDispatcher(int tag, Object ignored, Object target) {
      this.tag = tag;
      this.target = target;
   }

   /**
    * POSTs the batch as gzip-compressed JSON. Connection failures during the write become a 500
    * response and encoding or write failures a 400, so neither throws. An IOException from reading
    * the status or body still propagates.
    */
   public TransportResponse sendRequest(TransportRequest request) throws IOException {
      CctBackend backend = (CctBackend) this.target;
      URL url = request.url;
      String logTag = TransportLog.tag("CctTransportBackend");
      // The URL is logged only when INFO is enabled for this tag.
      if (Log.isLoggable(logTag, Log.INFO)) {
         Log.i(logTag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // The connect timeout is fixed at 30 000 ms, while the read timeout comes from the backend.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      // Redirects are not followed here, so the caller receives the 3xx code together with its
      // Location.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      // This header must stay in step with the GZIPOutputStream wrapping below, or the server
      // cannot read the body.
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = request.apiKey;
      // The key header is sent only when a key is present.
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // The request body is written as gzip-compressed JSON.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         ValueBox encoderHolder = backend.encoderHolder;
         LogBatch batch = request.payload;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         JsonEncoderConfig config = (JsonEncoderConfig) encoderHolder.value;
         JsonObjectEncoder encoder = new JsonObjectEncoder(writer, config.objectEncoders, config.valueEncoders,
               config.fallbackEncoder, config.ignoreNullValues);
         encoder.encode(batch);
         encoder.finish();
         // The writer is not a try resource, so this flush is what moves its buffered characters
         // into the gzip stream. Closing the resources afterwards writes the gzip trailer. Without
         // the flush, the end of the JSON would be lost.
         encoder.writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new TransportResponse(500, null, 0L);
      } catch (EncodingFailure | IOException e) {
         TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new TransportResponse(400, null, 0L);
      }

      int responseCode = connection.getResponseCode();
      if (Log.isLoggable(logTag, Log.INFO)) {
         Log.i(logTag, String.format("Status Code: %d", responseCode));
      }

      TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Only 301, 302 and 307 count as redirects. Any other non-200 code, 308 included, returns
      // with no wait time.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
         }

         try (InputStream inputStream = connection.getInputStream()) {
            InputStream body;
            // The body is decompressed only when the server labels it gzip. Otherwise it is read
            // as-is.
            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
               body = new GZIPInputStream(inputStream);
            } else {
               body = inputStream;
            }

            try (InputStream responseStream = body) {
               // On 200 the only value taken from the body is the server's requested wait before
               // the next request.
               long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
               return new TransportResponse(responseCode, null, waitMillis);
            }
         }
      }

      // Redirects are reported together with their target.
      String location = connection.getHeaderField("Location");
      // A missing or malformed Location header surfaces as MalformedURLException thrown from this
      // method.
      return new TransportResponse(responseCode, new URL(location), 0L);
   }

   public CallbackDispatcher(Object target, int tag) {
      this.tag = tag;
      this.target = target;
   }

   /**
    * Delivers content committed by an IME to the view's content receiver. Returns true only when
    * the view consumed all of it.
    */
   public boolean commitContent(ValueBox contentHolder, int flags, Bundle extras) {
      EditorView view = (EditorView) this.target;
      int sdk = Build.VERSION.SDK_INT;
      // This flag asks for a read grant on the content URI. The grant is requested before
      // anything is delivered, and a failed request returns false without delivering.
      if (sdk >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
         try {
            ((InputContentInfo) contentHolder.value).requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return false;
         }

         Parcelable info = (Parcelable) ((InputContentInfo) contentHolder.value).unwrap();
         Bundle copy;
         // The extras are copied so the caller's bundle is never modified when the info is added.
         if (extras == null) {
            copy = new Bundle();
         } else {
            copy = new Bundle(extras);
         }

         extras = copy;
         copy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
      }

      InputContentInfo content = (InputContentInfo) contentHolder.value;
      ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
      ContentInfoBuilder builder;
      // The platform builder is used on 31+ and the compat builder below that. Both receive the
      // same clip and source, so the payload matches on every level.
      if (sdk >= 31) {
         builder = new PlatformContentInfoBuilder(clip, ContentInfo.SOURCE_INPUT_METHOD);
      } else {
         CompatContentInfoBuilder compatBuilder = new CompatContentInfoBuilder();
         builder = compatBuilder;
         compatBuilder.clip = clip;
         compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
      }

      builder.setLinkUri(content.getLinkUri());
      builder.setExtras(extras);
      // A null return means nothing was left unconsumed.
      return ViewContentHelper.performReceiveContent(view, builder.build()) == null;
   }

   @Override
   public void handleKeyEventResult(Object reply) {
      // The target here is another dispatcher, and its own target is the handler that receives the
      // result.
      CallbackDispatcher owner = (CallbackDispatcher) this.target;
      boolean handled = false;
      if (reply != null) {
         try {
            handled = ((JSONObject) reply).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }

      ((KeyEventResponseHandler) owner.target).onHandled(handled);
   }

   @Override
   public Object then(PendingTask task) {
      TokenFetcher fetcher = (TokenFetcher) this.target;
      if (!task.isSuccessful()) {
         Throwable error = task.getException();
         // TextUtils.isEmpty also rejects a null message, so contains() is never called on null.
         if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
            Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
            ((InstallationsClient) fetcher.installations).idStore.backingFile().delete();
            return fetcher.requestToken();
         }
      }

      return task;
   }

   @Override
   public Object applyVoid(Object value) {
      return (Void) ((ResultAction) this.target).invoke(value);
   }

   @Override
   public ListenableResult apply(Object value) {
      return (ListenableResult) ((FunctionAdapter) this.target).invoke(value);
   }

   @Override
   public Object run(FutureCompleter completer) {
      switch (tag) {
         case 0: {
            ((CoroutineJob) this.target).invokeOnCompletion(new FunctionAdapter(completer, 2));
            return "Job.asListenableFuture";
         }
         case 1: {
            CameraRepository repository = (CameraRepository) this.target;
            synchronized (repository.lock) {
               repository.deinitCompleter = completer;
            }
            return "CameraRepository-deinit";
         }
         default: {
            CameraXInstance cameraX = (CameraXInstance) this.target;
            cameraX.lifecycleHook.onShutdown();
            // Only a rotation monitor that already exists is stopped. lastRotation is reset to -1
            // under the monitor's lock.
            if (cameraX.rotationProvider.isInitialized()) {
               RotationMonitor monitor = cameraX.rotationProvider.getValue();
               synchronized (monitor.lock) {
                  monitor.orientationListener.disable();
                  monitor.listeners.clear();
                  monitor.lastRotation = -1;
               }
            }

            CameraRepository repository = cameraX.cameraRepository;
            ListenableResult deinitFuture;
            synchronized (repository.lock) {
               // Everything in this block runs under the repository lock, so the camera map cannot
               // change between the check, the release and the clear.
               boolean empty = repository.cameras.isEmpty();
               deinitFuture = repository.deinitFuture;
               if (empty) {
                  // With no cameras, an existing deinit future is reused, or an already-finished
                  // null result stands in for one.
                  if (deinitFuture == null) {
                     deinitFuture = ImmediateResults.NULL_RESULT;
                  }
               } else {
                  // The deinit future is created at most once and stored. Later shutdowns while
                  // cameras are releasing wait on the same future.
                  if (deinitFuture == null) {
                     deinitFuture = FutureAdapters.getFuture(new CallbackDispatcher(repository, 1));
                     repository.deinitFuture = deinitFuture;
                  }

                  // Cameras move to releasingCameras before release starts, and the map is cleared
                  // afterwards. A second shutdown therefore finds it empty.
                  repository.releasingCameras.addAll(repository.cameras.values());
                  for (ReleasableCamera camera : repository.cameras.values()) {
                     camera.release().addListener(new TaggedRunnable(12, repository, camera), DirectExecutors.directExecutor());
                  }

                  repository.cameras.clear();
               }
            }

            // The shutdown completer runs only after the deinit future finishes, on the camera
            // executor.
            deinitFuture.addListener(new TaggedRunnable(14, cameraX, completer), cameraX.cameraExecutor);
            return "CameraX shutdownInternal";
         }
      }
   }

   @Override
   public void accept(Object value) {
      switch (tag) {
         case 5:
            ((SuccessCallback) this.target).invoke(value);
            break;
         case 6:
            ((SuccessCallback) this.target).invoke(value);
            break;
         case 7:
            CredentialProviderPlayServicesImpl.onSuccess((CredentialRequestHandler) this.target, value);
            break;
         case 8:
            CredentialProviderPlayServicesImpl.onSuccess((CredentialResponseHandler) this.target, value);
            break;
         case 9:
            CredentialProviderPlayServicesImpl.onSuccess((CredentialStateHandler) this.target, value);
            break;
         case 13:
            ((ValueCallback) this.target).invoke(value);
            break;
         case 26:
            ((ScanSuccessHandler) this.target).invoke(value);
            break;
         default:
            ((ResultCallback) this.target).invoke(value);
      }
   }

   /**
    * Tag 16 forwards to another dispatcher. Otherwise every early exit closes or releases the
    * frame, so no path leaves it open.
    */
   public void analyze(AnalysisFrame frame) {
      switch (tag) {
         case 16:
            ((CallbackDispatcher) this.target).analyze(frame);
            return;
         default: {
            FrameInfo info = frame.imageInfo;
            BarcodeAnalysisHost host = (BarcodeAnalysisHost) this.target;
            Image image = frame.imageSource.getImage();
            if (image == null) {
               frame.close();
               return;
            }

            DetectionSpeed speed = host.detectionSpeed;
            ErrorCallback errorCallback = host.errorCallback;
            // In normal speed, frames that arrive while the throttle flag is set are closed
            // without being analyzed.
            if (speed == DetectionSpeed.NORMAL && host.throttled) {
               frame.close();
               return;
            }

            // In normal speed only one frame is analyzed per timeout window.
            if (speed == DetectionSpeed.NORMAL) {
               // The flag is set before the delayed task is posted, so frames arriving in the
               // meantime are dropped.
               host.throttled = true;
               new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(host, 6), host.detectionTimeout);
            }

            // The inverted bitmap and the closed flag are shared by every release path, including
            // the task handlers attached below.
            MutableSlot bitmapSlot = new MutableSlot();
            AtomicBoolean frameClosed = new AtomicBoolean(false);
            InputImage inputImage;
            try {
               if (host.invertImage) {
                  Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                  try {
                     bitmapSlot.value = BitmapInverter.invert(bitmap);
                  } finally {
                     // The source bitmap is recycled even if inversion throws. Only the inverted
                     // copy is kept.
                     bitmap.recycle();
                  }
                  inputImage = InputImage.fromBitmap((Bitmap) bitmapSlot.value, info.getRotationDegrees());
               } else {
                  inputImage = (InputImage) host.imageConverter.toInputImage(image, info.getRotationDegrees());
               }
            } catch (Exception e) {
               BarcodeAnalysisHost.releaseFrame(frameClosed, bitmapSlot, frame);
               String message = e.getLocalizedMessage();
               // Falls back to toString() when the exception has no localized message.
               errorCallback.onError(message == null ? e.toString() : message);
               return;
            }

            BarcodeScanner scanner = host.scanner;
            // With no scanner the frame is released silently and no error is reported.
            if (scanner == null) {
               BarcodeAnalysisHost.releaseFrame(frameClosed, bitmapSlot, frame);
               return;
            }

            try {
               PendingTask task = scanner.process(inputImage);
               ScanSuccessHandler successHandler = new ScanSuccessHandler(host, frame, inputImage, frameClosed, bitmapSlot);
               // The success listener has no executor, while the failure and complete handlers run
               // on the main thread.
               PendingTaskImpl chained = task.addOnSuccessListener(new CallbackDispatcher(successHandler, 26));
               ScanFailureHandler failureHandler = new ScanFailureHandler(host, frameClosed, bitmapSlot, frame, 1);
               TaskExecutor executor = TaskExecutorHolder.mainThread;
               chained.addOnFailureListener(executor, failureHandler);
               chained.addOnCompleteListener(executor, new ScanCompleteHandler(frameClosed, bitmapSlot, frame, 4));
            } catch (Exception e) {
               BarcodeAnalysisHost.releaseFrame(frameClosed, bitmapSlot, frame);
               String message = e.getLocalizedMessage();
               errorCallback.onError(message == null ? e.toString() : message);
            }
            return;
         }
      }
   }

   @Override
   public void onCancel() {
      ((SuspendedContinuation) this.target).resume(CancelSignal.INSTANCE);
   }

   @Override
   public void onComplete(PendingTask task) {
      switch (tag) {
         case 12:
            MethodResult result = (MethodResult) this.target;
            if (task.isSuccessful()) {
               result.success(task.getResult());
            } else {
               Throwable error = task.getException();
               String message;
               if (error != null) {
                  message = error.getMessage();
               } else {
                  message = null;
               }

               HashMap details = new HashMap<>();
               details.put("code", "unknown");
               if (error != null) {
                  details.put("message", error.getMessage());
               } else {
                  details.put("message", "An unknown error has occurred.");
               }

               result.error("firebase_messaging", message, details);
            }

            return;

         default:
            ((BarcodeScanner) this.target).close();
            return;
      }
   }

   @Override
   public void onFailure(Exception e) {
      // Every failure is reported as AUTHORIZE_FAILURE carrying the exception's message.
      AuthorizationCallbacks.deliverResult((AuthorizationListener) this.target,
            new AuthorizationError(AuthorizationErrorType.AUTHORIZE_FAILURE, e.getMessage(), null));
   }

   @Override
   public void onImageAvailable(ImageReaderSource reader) {
      switch (tag) {
         case 3: {
            CaptureNodeState node = (CaptureNodeState) this.target;
            try {
               ImageFrame image = reader.acquireLatestImage();
               CaptureRequestInfo request = node.currentRequest;
               Object requestId;
               if (request == null) {
                  requestId = null;
               } else {
                  requestId = request.requestId;
               }

               CameraLog.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = " + requestId
                     + ", image.isNull = " + (image == null));
               if (image != null) {
                  node.onImageReceived(image);
                  break;
               }

               CaptureRequestInfo current = node.currentRequest;
               if (current == null) {
                  break;
               }

               int currentId = current.requestId;
               CaptureException failure = new CaptureException(2, "Failed to acquire latest image", null);
               node.onCaptureError(new CaptureErrorEvent(currentId, failure));
            } catch (IllegalStateException e) {
               CaptureRequestInfo current = node.currentRequest;
               if (current == null) {
                  break;
               }

               int currentId = current.requestId;
               CaptureException failure = new CaptureException(2, "Failed to acquire latest image", e);
               node.onCaptureError(new CaptureErrorEvent(currentId, failure));
            }
            return;
         }
         default: {
            CountingImageReader counter = (CountingImageReader) this.target;
            synchronized (counter.lock) {
               counter.imageCount++;
            }

            counter.handleImage(reader);
            return;
         }
      }
   }

   @Override
   public void onMethodCall(MethodInvocation call, ResultChannel result) {
      switch (tag) {
         case 22: {
            CallAudioChannel channel = (CallAudioChannel) this.target;
            Context context = channel.context;
            Object arguments = call.arguments;
            Map args;
            if (arguments instanceof Map) {
               args = (Map) arguments;
            } else {
               args = null;
            }

            if (args == null) {
               args = EmptyMaps.INSTANCE;
            }

            String method = call.method;
            if (method != null) {
               switch (method) {
                  case "qa_tts": {
                     ContextWorker worker = new ContextWorker(context, 1);
                     Object textArg = args.get("text");
                     String text;
                     if (textArg instanceof String) {
                        text = (String) textArg;
                     } else {
                        text = null;
                     }

                     // The text defaults to "" and the locale to "ko-KR".
                     String speechText = text == null ? "" : text;
                     Object localeArg = args.get("locale");
                     String locale = null;
                     if (localeArg instanceof String) {
                        locale = (String) localeArg;
                     }

                     String speechLocale = locale == null ? "ko-KR" : locale;
                     // The listener is built before the engine exists, so it gets the slot, which
                     // is filled as soon as the constructor returns.
                     MutableSlot ttsSlot = new MutableSlot();
                     ttsSlot.value = new TextToSpeech(context,
                           new TtsInitListener(ttsSlot, worker, speechLocale, speechText, (MethodResult) result));
                     return;
                  }
                  case "set":
                     channel.configure(args, (MethodResult) result);
                     return;
                  case "auth": {
                     Object localeArg = args.get("locale");
                     String locale = null;
                     if (localeArg instanceof String) {
                        locale = (String) localeArg;
                     }

                     if (locale == null) {
                        locale = "ko-KR";
                     }

                     // The support check below needs API 33, so older levels report "unsupported".
                     if (Build.VERSION.SDK_INT < 33) {
                        Map status = Collections.singletonMap("status", "unsupported");
                        ((MethodResult) result).success(status);
                        return;
                     }

                     // Without on-device recognition, the reply is "authorized" whenever any
                     // recognizer is available.
                     if (!SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                        Map status = Collections.singletonMap("status",
                              SpeechRecognizer.isRecognitionAvailable(context) ? "authorized" : "unsupported");
                        ((MethodResult) result).success(status);
                        return;
                     }

                     SpeechRecognizer recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                     Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                           .putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
                     recognizer.checkRecognitionSupport(intent, Executors.newSingleThreadExecutor(),
                           new RecognitionSupportCallback(channel, recognizer, intent, locale, (MethodResult) result));
                     return;
                  }
                  case "file": {
                     ContextWorker worker = new ContextWorker(context, 1);
                     Object pathArg = args.get("path");
                     String path = "";
                     if (pathArg instanceof String) {
                        path = (String) pathArg;
                     }

                     Object localeArg = args.get("locale");
                     String locale = "ko-KR";
                     if (localeArg instanceof String) {
                        locale = (String) localeArg;
                     }

                     // Unlike "start", this reply carries only "why" and has no "ok" key.
                     if (Build.VERSION.SDK_INT < 33) {
                        Map why = Collections.singletonMap("why", "old_android");
                        ((MethodResult) result).success(why);
                        return;
                     }

                     // Decoding runs on its own thread so the method-channel thread is not
                     // blocked.
                     new Thread(new BackgroundTask(worker, path, (MethodResult) result, locale), "ullim-file-decode").start();
                     return;
                  }
                  case "stop": {
                     AudioTap localTap = channel.localTap;
                     AudioTap remoteTap = channel.remoteTap;
                     // The taps are cleared before they are detached and stopped, so a later
                     // "start" creates fresh ones.
                     channel.localTap = null;
                     channel.remoteTap = null;
                     channel.capturing = false;
                     FlutterWebRTCPlugin plugin = FlutterWebRTCPlugin.sharedSingleton;
                     if (localTap != null && plugin != null) {
                        RecordSamplesReadyCallbackAdapter recordAdapter = plugin.ullimRecordTap();
                        if (recordAdapter != null) {
                           recordAdapter.removeCallback(localTap.recordCallback);
                        }
                     }

                     if (remoteTap != null && plugin != null) {
                        PlaybackSamplesReadyCallbackAdapter playbackAdapter = plugin.ullimPlaybackTap();
                        if (playbackAdapter != null) {
                           playbackAdapter.removeCallback(remoteTap.playbackCallback);
                        }
                     }

                     // Counts the taps that still have to finish before the result is sent.
                     IntSlot remaining = new IntSlot();
                     // The reply waits for each non-null tap to stop. With none it is sent at
                     // once.
                     remaining.value = ArrayUtils.filterNotNull(new AudioTap[]{localTap, remoteTap}).size();
                     // A startedAt of 0 means never started and gives 0. Otherwise the value
                     // truncates to whole seconds, for example 95 400 ms gives 95.
                     int elapsedSeconds = channel.startedAt == 0L ? 0 : (int) ((System.currentTimeMillis() - channel.startedAt) / 1000L);
                     StopResultReporter reporter = new StopResultReporter((MethodResult) result, elapsedSeconds, remoteTap);
                     if (remaining.value == 0) {
                        reporter.report();
                        return;
                     }

                     for (AudioTap tap : ArrayUtils.filterNotNull(new AudioTap[]{localTap, remoteTap})) {
                        TaggedCallback onStopped = new TaggedCallback(16, remaining, reporter);
                        CallAudioChannel owner = tap.owner;
                        // Each tap is stopped on its owner's handler, and all stops share one
                        // counter and one reporter.
                        owner.handler.post(new TaggedTask(tap, onStopped, owner, 25));
                     }

                     return;
                  }
                  case "start": {
                     if (Build.VERSION.SDK_INT < 33) {
                        Map failure = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("ok", Boolean.FALSE), new KeyValuePair("why", "old_android")});
                        ((MethodResult) result).success(failure);
                        return;
                     }

                     // Taps are attached only when none exist, so a repeated "start" keeps the
                     // original taps and start time. Configuration still runs on every call.
                     if (channel.localTap == null) {
                        FlutterWebRTCPlugin plugin = FlutterWebRTCPlugin.sharedSingleton;
                        RecordSamplesReadyCallbackAdapter recordAdapter = null;
                        if (plugin != null) {
                           recordAdapter = plugin.ullimRecordTap();
                        }

                        // Recording is required, and without it the call fails with
                        // "no_audio_manager". Playback is optional.
                        if (recordAdapter == null) {
                           Log.w("UllimCallAudio", "통화 소리 자리가 없다(오디오 장치 모듈 전)");
                           Map failure = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("ok", Boolean.FALSE), new KeyValuePair("why", "no_audio_manager")});
                           ((MethodResult) result).success(failure);
                           return;
                        }

                        AudioTap localTap = new AudioTap(channel, "me");
                        recordAdapter.addCallback(localTap.recordCallback);
                        channel.localTap = localTap;
                        // The plugin is non-null here, because a record adapter was obtained from
                        // it.
                        PlaybackSamplesReadyCallbackAdapter playbackAdapter = plugin.ullimPlaybackTap();
                        if (playbackAdapter != null) {
                           AudioTap remoteTap = new AudioTap(channel, "peer");
                           playbackAdapter.addCallback(remoteTap.playbackCallback);
                           channel.remoteTap = remoteTap;
                        } else {
                           Log.w("UllimCallAudio", "상대 목소리 자리에 못 붙었다(내 목소리만 적는다)");
                        }

                        channel.startedAt = System.currentTimeMillis();
                     }

                     channel.configure(args, (MethodResult) result);
                     return;
                  }
                  default:
                     break;
               }
            }

            ((MethodResult) result).notImplemented();
            return;
         }
         default: {
            ContextWorker worker = (ContextWorker) this.target;
            Context context = worker.context;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String method = call.method;
            // "hasImage" reports whether a clipboard image exists. "image" replies null when there
            // is none.
            if ("hasImage".equals(method)) {
               Boolean hasImage = ContextWorker.findClipboardImage(clipboard) != null;
               ((MethodResult) result).success(hasImage);
            } else if ("image".equals(method)) {
               Uri uri = ContextWorker.findClipboardImage(clipboard);
               if (uri == null) {
                  ((MethodResult) result).success(null);
               } else {
                  String type = context.getContentResolver().getType(uri);
                  // The MIME type falls back to image/png when the resolver gives none. Reading
                  // happens on a background thread.
                  String mimeType = type == null ? "image/png" : type;
                  new Thread(new BackgroundTask(worker, uri, (MethodResult) result, mimeType, 9)).start();
               }
            } else {
               ((MethodResult) result).notImplemented();
            }
            return;
         }
      }
   }

   @Override
   public void provideSurface(SurfaceRequestInfo request) {
      TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) this.target;
      // The callback is set before the surface is fetched, and the producer is sized to the
      // requested resolution so the surface matches it.
      producer.setCallback(new SurfaceProducerCallback(request, 18));
      Size resolution = request.resolution;
      producer.setSize(resolution.getWidth(), resolution.getHeight());
      Surface surface = producer.getSurface();
      // Each request gets a new single-thread executor for its result callback.
      request.provideSurface(surface, Executors.newSingleThreadExecutor(), new SurfaceResultConsumer(surface, 1));
   }
}
