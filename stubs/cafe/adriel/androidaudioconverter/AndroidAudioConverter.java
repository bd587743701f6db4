// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): converts 16-bit PCM WAV files to MP3 with
// the pure-Java LAME port jump3r (de.sciss:jump3r); other inputs (the bundled ffmpeg is not here) report onFailure.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import de.sciss.jump3r.lowlevel.LameEncoder;

public class AndroidAudioConverter {
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    /** The encoder is plain Java, so there is nothing to load: reports success at once. */
    public static void load(Context context, ILoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Converts on a background thread; the result (the MP3 beside the input, same name with the
     * .mp3 extension) or the error is delivered to the callback on the main thread.
     */
    public void convert() {
        // No loaded state is kept, so convert() runs even if load() was never called, whereas the
        // library reports onFailure when FFmpeg has not been loaded.
        final File input = audioFile;
        final AudioFormat target = format;
        final IConvertCallback cb = callback;
        new Thread("AudioConverter") {
            @Override
            public void run() {
                try {
                    if (input == null || !input.canRead()) {
                        throw new IOException("Cannot read the audio file " + input);
                    }
                    // Every target but MP3 fails here, whereas the library hands any of its
                    // formats to FFmpeg.
                    if (target != AudioFormat.MP3) {
                        throw new IOException("Unsupported target format " + target);
                    }
                    final File output = wavToMp3(input);
                    deliver(cb, output, null);
                } catch (Exception e) {
                    deliver(cb, null, e);
                }
            }
        }.start();
    }

    private static void deliver(final IConvertCallback cb, final File output, final Exception error) {
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    cb.onSuccess(output);
                } else {
                    cb.onFailure(error);
                }
            }
        });
    }

    private static File wavToMp3(File input) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(input));
        try {
            byte[] id = new byte[4];
            byte[] header = new byte[12];
            if (readUpTo(in, header, 12) < 12 || !"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                throw new IOException(input.getName() + " is not a WAV file; only 16-bit PCM WAV can be converted to MP3 here");
            }
            int channels = 0;
            int sampleRate = 0;
            int bits = 0;
            while (true) {
                in.readFully(id);
                String chunk = new String(id, "US-ASCII");
                long size = readLeInt(in) & 0xffffffffL;
                if ("fmt ".equals(chunk)) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    int encoding = le16(fmt, 0);
                    channels = le16(fmt, 2);
                    sampleRate = (fmt[4] & 0xff) | (fmt[5] & 0xff) << 8 | (fmt[6] & 0xff) << 16 | (fmt[7] & 0xff) << 24;
                    bits = le16(fmt, 14);
                    if (encoding != 1 || bits != 16 || channels < 1 || channels > 2) {
                        throw new IOException(input.getName() + " is not 16-bit PCM mono/stereo WAV");
                    }
                    if ((size & 1) == 1) {
                        in.skipBytes(1);
                    }
                } else if ("data".equals(chunk)) {
                    if (sampleRate == 0) {
                        throw new IOException(input.getName() + " has no fmt chunk before its data");
                    }
                    File output = mp3File(input);
                    encode(in, size, sampleRate, channels, output);
                    return output;
                } else {
                    skipFully(in, size + (size & 1));
                }
            }
        } finally {
            in.close();
        }
    }

    private static void encode(InputStream pcm, long length, int sampleRate, int channels, File output) throws IOException {
        javax.sound.sampled.AudioFormat source =
                new javax.sound.sampled.AudioFormat(sampleRate, 16, channels, true, false);
        LameEncoder encoder = new LameEncoder(source, LameEncoder.BITRATE_AUTO,
                LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(output));
        try {
            byte[] buffer = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            long remaining = length;
            while (remaining > 0) {
                int want = (int) Math.min(buffer.length, remaining);
                int read = readUpTo(pcm, buffer, want);
                if (read <= 0) {
                    break;
                }
                remaining -= read;
                int n = encoder.encodeBuffer(buffer, 0, read - read % (2 * channels), mp3);
                out.write(mp3, 0, n);
            }
            int n = encoder.encodeFinish(mp3);
            out.write(mp3, 0, n);
        } finally {
            encoder.close();
            out.close();
        }
    }

    private static File mp3File(File input) {
        String name = input.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(input.getParentFile(), base + ".mp3");
    }

    private static int readUpTo(InputStream in, byte[] buffer, int want) throws IOException {
        int total = 0;
        while (total < want) {
            int n = in.read(buffer, total, want - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            int n = in.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
            if (n <= 0) {
                throw new IOException("Truncated WAV file");
            }
            count -= n;
        }
    }

    private static int readLeInt(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }
}
