// Stand-in for the WebRTC plugin's record tap: hands each batch of samples on.
package com.cloudwebrtc.webrtc.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class RecordSamplesReadyCallbackAdapter implements JavaAudioDeviceModule.SamplesReadyCallback {
   private final List<JavaAudioDeviceModule.SamplesReadyCallback> callbacks = new CopyOnWriteArrayList<>();

   public void addCallback(JavaAudioDeviceModule.SamplesReadyCallback callback) {
      callbacks.add(callback);
   }

   public void removeCallback(JavaAudioDeviceModule.SamplesReadyCallback callback) {
      callbacks.remove(callback);
   }

   @Override
   public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
      for (JavaAudioDeviceModule.SamplesReadyCallback callback : callbacks) {
         callback.onWebRtcAudioRecordSamplesReady(samples);
      }
   }
}
