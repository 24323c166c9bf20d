/*
 * Copies WebRTC audio samples, from either the record or the playback callback, into a WAV file in
 * the cache dir while the owner is capturing. The first write truncates the file, reserves 44
 * header bytes and takes the channel count and sample rate from that batch; later batches just
 * append. stop() then writes the header from the file length and closes the file, so the next
 * write starts a new one. Both methods are synchronized, so they never interleave.
 */
package unnamed;

import android.util.Log;

import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;

import org.webrtc.audio.JavaAudioDeviceModule;

/** While the owner captures, writes the samples as <name>.wav in the cache dir. */
final class AudioTap {
   final CallAudioChannel owner;
   final JavaAudioDeviceModule.SamplesReadyCallback recordCallback = this::write;
   final JavaAudioDeviceModule.PlaybackSamplesReadyCallback playbackCallback = this::write;
   private final File file;
   private RandomAccessFile out;
   private int channels;
   private int sampleRate;

   AudioTap(CallAudioChannel owner, String name) {
      this.owner = owner;
      this.file = new File(owner.context.getCacheDir(), name + ".wav");
   }

   private synchronized void write(JavaAudioDeviceModule.AudioSamples samples) {
      if (!owner.capturing) {
         return;
      }
      try {
         if (out == null) {
            // stop() writes the header once the length is known.
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            channels = samples.getChannelCount();
            sampleRate = samples.getSampleRate();
         }
         out.write(samples.getData());
      } catch (IOException e) {
         Log.w("UllimCallAudio", "write failed", e);
      }
   }

   synchronized void stop() {
      if (out == null) {
         return;
      }
      try {
         // Example: a 1,044-byte file holds 1,000 sample bytes, so the RIFF size is 1,036; the
         // byte rate and block align assume 16-bit samples.
         int dataSize = (int) out.length() - 44;
         ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
         header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
               .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
               .putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
               .putShort((short) (channels * 2)).putShort((short) 16)
               .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
         out.seek(0);
         out.write(header.array());
         out.close();
      } catch (IOException e) {
         Log.w("UllimCallAudio", "finish failed", e);
      }
      out = null;
   }
}
