package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Default implementations of the {@link AudioRendererEventListener} callbacks; all of them do nothing.
 */
public final class AudioListenerDefaults {

	/**
	 * _this is never read, so each default can be called with any listener instance. The
	 * parameters only mirror the callback signatures.
	 */
	public static void $default$onAudioEnabled(AudioRendererEventListener _this, DecoderCounters decoderCounters) {
	}

	public static void $default$onAudioDecoderInitialized(AudioRendererEventListener _this, String str, long initializedTimestampMs, long initializationDurationMs) {
	}

	public static void $default$onAudioInputFormatChanged(AudioRendererEventListener _this, Format format) {
	}

	public static void $default$onAudioDisabled(AudioRendererEventListener _this, DecoderCounters decoderCounters) {
	}

	public static void $default$onAudioSessionId(AudioRendererEventListener _this, int audioSessionId) {
	}

	public static void $default$onAudioSinkUnderrun(AudioRendererEventListener _this, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
	}
}
