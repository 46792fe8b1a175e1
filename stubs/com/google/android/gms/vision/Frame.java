/*
 * Stand-in for com.google.android.gms.vision.Frame (play-services-vision): an image to read.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        /**
         * Without setBitmap this gives a frame whose bitmap is null, whereas the library's build
         * throws IllegalStateException.
         */
        public Frame build() {
            return frame;
        }
    }
}
