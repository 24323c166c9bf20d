// Stand-in for the WebRTC plugin's playback tap: hands each batch of samples on.
package com.cloudwebrtc.webrtc.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class PlaybackSamplesReadyCallbackAdapter implements JavaAudioDeviceModule.PlaybackSamplesReadyCallback {
   private final List<JavaAudioDeviceModule.PlaybackSamplesReadyCallback> callbacks = new CopyOnWriteArrayList<>();

   public void addCallback(JavaAudioDeviceModule.PlaybackSamplesReadyCallback callback) {
      callbacks.add(callback);
   }

   public void removeCallback(JavaAudioDeviceModule.PlaybackSamplesReadyCallback callback) {
      callbacks.remove(callback);
   }

   @Override
   public void onWebRtcAudioTrackSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
      for (JavaAudioDeviceModule.PlaybackSamplesReadyCallback callback : callbacks) {
         callback.onWebRtcAudioTrackSamplesReady(samples);
      }
   }
}
