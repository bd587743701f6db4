// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter.model): target audio formats.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3
}
