/*
 * Robolectric tests, run with native graphics so bitmaps hold real pixels, that follow a picture
 * into a puzzle and play it. The picture comes either from GridViewActivity or from a photo
 * HomeScreen receives. open reads the started intent off a shadow and builds the expected puzzle
 * class from it, and solve then plays that puzzle to the end with two taps per misplaced piece.
 * Photos are real JPEG files, and MediaStoreProvider answers for the media store so content Uris
 * resolve to them.
 */
package com.brarovio.photo.puzzle;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
    HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

    /** Plays the device's media store: a photo's row names the file in the DATA column. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so a test sets the file before the provider is even created; every query returns
         * this one path.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri and selection are ignored and the row has one value, so it fits only a
            // one-column projection like the one FileUtils sends.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void reset() {
        AudienceNetworkAds.noFill = false;
        HomeScreen.selectedLevel = 0;
    }

    /**
     * Writes a blank JPEG of the given size, creating folders first, so decoders read a real file
     * of known width.
     */
    File photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    PicturePuzzle open(Activity from, Class<? extends PicturePuzzle> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Swaps every piece back into place; the solved puzzle shows an ad and starts nothing. */
    void solve(PicturePuzzle puzzle) {
        // With Facebook ads not filling, any reload after the end fails, so the isAdLoaded check
        // below finds the shown interstitial empty.
        AudienceNetworkAds.noFill = true;
        assertFalse(puzzle.solved());
        // Each misplaced cell is tapped, then the cell holding its piece, fixing that cell for
        // good: order [2, 0, 1] turns into [0, 2, 1] at cell 0, then [0, 1, 2] at cell 1.
        for (int cell = 0; cell < puzzle.cells.length; cell++) {
            if (puzzle.order.get(cell) != cell) {
                puzzle.cells[cell].performClick();
                // indexOf is read after the first tap, which leaves order as it was.
                puzzle.cells[puzzle.order.indexOf(cell)].performClick();
            }
        }
        assertEquals("Puzzle solved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(app.facebookInterstitialPrimary.isAdLoaded());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTileTapOpensItsPictureAsAPuzzle() {
        home.startButton.performClick();
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(((LinearLayout) grid.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
        // The tap stores R.drawable.seven in the static field that PicturePuzzle.picture decodes.
        grid.tile7.performClick();
        assertEquals(R.drawable.seven, GridViewActivity.selectedDrawable);
        PicturePuzzle puzzle = open(grid, PicturePuzzle.class);
        Bitmap seven = BitmapFactory.decodeResource(app.getResources(), R.drawable.seven);
        // Piece 4 at level 0 sits at column 4 % 3 = 1, row 4 / 3 = 1; with 60-pixel pieces its
        // pixel 30, 30 is the picture's 60 + 30 = 90, 90.
        assertEquals(seven.getPixel(90, 90), puzzle.pieces[4].getPixel(30, 30));
        solve(puzzle);
        // The ad after a solved puzzle leaves Start working as before.
        home.startButton.performClick();
        assertEquals(GridViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryPhotoBecomesAPuzzle() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        home.myPhotoButton.performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // A 200 x 100 JPEG whose path the provider hands back for any media Uri.
        MediaStoreProvider.path = photo(new File(app.getCacheDir(), "gallery.jpg"), 200, 100).getPath();
        // Registered under the media store's authority so the content Uri below reaches it; the id
        // 7 in that Uri is never read.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(200, HomeScreen.selectedBitmap.getWidth());
        solve(open(home, MyPicturePuzzle.class));
    }

    @Test
    public void aFileUriOrACameraShotOpensThePhotoAndACancelledOrUnknownPickNothing() throws Exception {
        Uri file = Uri.fromFile(photo(new File(app.getCacheDir(), "file.jpg"), 120, 90));
        // A file Uri never reaches the content resolver: FileUtils takes the path from the Uri
        // itself.
        home.onActivityResult(home.galleryRequestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(120, HomeScreen.selectedBitmap.getWidth());
        open(home, MyPicturePuzzle.class);
        // A camera result brings no intent data, so HomeScreen is left to read this file, written
        // to external storage as temp.jpg.
        photo(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 150, 60);
        home.onActivityResult(home.cameraPhotoRequestCode, Activity.RESULT_OK, null);
        assertEquals(150, HomeScreen.selectedBitmap.getWidth());
        open(home, MyPicturePuzzle.class);
        // A cancelled pick and a Uri no provider serves must both keep the last bitmap, 150 wide,
        // and start nothing.
        home.onActivityResult(home.galleryRequestCode, Activity.RESULT_CANCELED, null);
        home.onActivityResult(home.galleryRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals(150, HomeScreen.selectedBitmap.getWidth());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFileThatIsNoImageClosesThePuzzleSayingSo() throws Exception {
        File text = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a photo".getBytes());
        }
        home.onActivityResult(home.galleryRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // Null is stored and the puzzle still opens, then toasts and finishes in onCreate.
        assertNull(HomeScreen.selectedBitmap);
        assertTrue(open(home, MyPicturePuzzle.class).isFinishing());
        assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachLevelCutsSideTimesSidePiecesAndStartsShuffled() {
        // The width check implies drawable one decodes 180 wide, so pieces at levels 0 to 6 are
        // 60, 45, 36, 30, 25, 22 and 20 pixels wide.
        GridViewActivity.selectedDrawable = R.drawable.one;
        for (int level = 0; level < 7; level++) {
            HomeScreen.selectedLevel = level;
            PicturePuzzle puzzle = Robolectric.buildActivity(PicturePuzzle.class).setup().get();
            assertEquals((level + 3) * (level + 3), puzzle.cells.length);
            assertEquals(180 / (level + 3), puzzle.pieces[0].getWidth());
            assertFalse(puzzle.solved());
        }
    }

    @Test
    public void aSwapMovesExactlyTheTwoTappedPieces() {
        GridViewActivity.selectedDrawable = R.drawable.one;
        PicturePuzzle puzzle = Robolectric.buildActivity(PicturePuzzle.class).setup().get();
        // The shuffled order with the same swap applied by hand, for comparison after the two
        // taps.
        List<Integer> expected = new ArrayList<>(puzzle.order);
        Collections.swap(expected, 1, 5);
        puzzle.cells[1].performClick();
        puzzle.cells[5].performClick();
        assertEquals(expected, puzzle.order);
        for (int cell = 0; cell < puzzle.cells.length; cell++) {
            // Each cell must show the very Bitmap held in pieces, not an equal copy.
            assertSame(puzzle.pieces[expected.get(cell)], ((BitmapDrawable) puzzle.cells[cell].getDrawable()).getBitmap());
        }
    }
}
