// Stand-in for PdfViewPager (voghdev): the download of a remote PDF and its listener.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        /** The file at url is saved at destinationPath. */
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** Bytes received so far and in all (total is -1 when unknown). */
        void onProgressUpdate(int progress, int total);
    }
}
