// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter.callback): load result callback.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
