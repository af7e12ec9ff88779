/*
 * Only the picture source differs; when the static bitmap is null, PicturePuzzle's onCreate toasts
 * and finishes.
 */
package com.brarovio.photo.puzzle;

import android.graphics.Bitmap;

/**
 * The same puzzle on the player's own photo, which HomeScreen decoded into selectedBitmap.
 */
public class MyPicturePuzzle extends PicturePuzzle {
    @Override
    Bitmap picture() {
        return HomeScreen.selectedBitmap;
    }
}
