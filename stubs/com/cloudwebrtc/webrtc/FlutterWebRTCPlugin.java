// Stand-in for the Flutter WebRTC plugin: its audio device module's two sample taps.
package com.cloudwebrtc.webrtc;

import com.cloudwebrtc.webrtc.audio.*;

public final class FlutterWebRTCPlugin {
   public static FlutterWebRTCPlugin sharedSingleton;
   private final RecordSamplesReadyCallbackAdapter recordTap;
   private final PlaybackSamplesReadyCallbackAdapter playbackTap;

   public FlutterWebRTCPlugin(RecordSamplesReadyCallbackAdapter recordTap, PlaybackSamplesReadyCallbackAdapter playbackTap) {
      this.recordTap = recordTap;
      this.playbackTap = playbackTap;
   }

   public RecordSamplesReadyCallbackAdapter ullimRecordTap() {
      return recordTap;
   }

   public PlaybackSamplesReadyCallbackAdapter ullimPlaybackTap() {
      return playbackTap;
   }
}
