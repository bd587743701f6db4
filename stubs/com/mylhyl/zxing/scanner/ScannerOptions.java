// Stand-in for zxing-scanner (mylhyl)'s ScannerOptions: the look of the scanner viewfinder, made with its Builder.
package com.mylhyl.zxing.scanner;

public final class ScannerOptions {
    int maskColor = 0x60000000;
    boolean frameHide;
    int frameTopMarginDp;
    int frameWidthDp = 250;
    int frameHeightDp = 250;
    int frameCornerLengthDp = 15;
    int frameCornerWidthDp = 2;
    String[] decodeFormats = new String[0];
    int mediaResId;
    int laserLineColor = 0xFF00FF00;
    int frameCornerColor = 0xFF00FF00;
    boolean laserLineMoving = true;
    String tipText = "";

    private ScannerOptions() {
    }

    public static final class Builder {
        private final ScannerOptions options = new ScannerOptions();

        /** Color of the area outside the frame. */
        public Builder setMaskColor(int maskColor) {
            options.maskColor = maskColor;
            return this;
        }

        /** Hides the frame corners. */
        public Builder setFrameHide(boolean frameHide) {
            options.frameHide = frameHide;
            return this;
        }

        /** Distance of the frame from the top, in dp (0 centers it). */
        public Builder setFrameTopMargin(int frameTopMarginDp) {
            options.frameTopMarginDp = frameTopMarginDp;
            return this;
        }

        /** Frame size, in dp. */
        public Builder setFrameSize(int frameWidthDp, int frameHeightDp) {
            options.frameWidthDp = frameWidthDp;
            options.frameHeightDp = frameHeightDp;
            return this;
        }

        /** Length of the frame corner marks, in dp. */
        public Builder setFrameCornerLength(int frameCornerLengthDp) {
            options.frameCornerLengthDp = frameCornerLengthDp;
            return this;
        }

        /** Thickness of the frame corner marks, in dp. */
        public Builder setFrameCornerWidth(int frameCornerWidthDp) {
            options.frameCornerWidthDp = frameCornerWidthDp;
            return this;
        }

        /** Names of the zxing BarcodeFormats to look for, e.g. "QR_CODE". */
        public Builder setDecodeFormats(String... decodeFormats) {
            options.decodeFormats = decodeFormats;
            return this;
        }

        /** Sound played on a successful scan (a raw resource). */
        public Builder setMediaResId(int mediaResId) {
            options.mediaResId = mediaResId;
            return this;
        }

        /** Color of the laser line. */
        public Builder setLaserLineColor(int laserLineColor) {
            options.laserLineColor = laserLineColor;
            return this;
        }

        /** Color of the frame corners. */
        public Builder setFrameCornerColor(int frameCornerColor) {
            options.frameCornerColor = frameCornerColor;
            return this;
        }

        /** Moves the laser line up and down the frame. */
        public Builder setLaserLineMoving(boolean laserLineMoving) {
            options.laserLineMoving = laserLineMoving;
            return this;
        }

        /** Text shown under the frame. */
        public Builder setTipText(String tipText) {
            options.tipText = tipText;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
