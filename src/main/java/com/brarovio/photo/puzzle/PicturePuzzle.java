/*
 * onCreate cuts picture() into pieces, with MyPicturePuzzle supplying its own picture(), and gives
 * each cell an ImageView in a row-major GridLayout. After that, pieces and cells stay fixed and
 * only order moves. onClick finds the tapped cell by its tag, holds the first tap in firstCell and
 * swaps on the second. The side comes from HomeScreen.selectedLevel, read once at creation.
 */
package com.brarovio.photo.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picture chosen in the grid, cut into side x side pieces and shuffled. A tap on one piece and
 * then on another swaps them; once every piece is in place it says so and shows an ad.
 */
public class PicturePuzzle extends Activity implements View.OnClickListener {
    /**
     * The piece that each cell shows. The puzzle is solved when every cell shows its own piece.
     */
    List<Integer> order = new ArrayList<>();
    /**
     * Piece i is the slice at column i % side, row i / side; only order changes after onCreate.
     */
    Bitmap[] pieces;
    ImageView[] cells;
    /**
     * The cell tapped first, waiting for the one it swaps with; -1 when there is none.
     */
    int firstCell = -1;

    Bitmap picture() {
        return BitmapFactory.decodeResource(getResources(), GridViewActivity.selectedDrawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = picture();
        if (picture == null) {
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Level 0 gives a 3 x 3 grid, level 6 a 9 x 9 one.
        int side = HomeScreen.selectedLevel + 3;
        // Integer division drops remainders: a 200 x 100 photo at side 3 gives 66 x 33 pieces,
        // leaving 2 columns and 1 row of pixels unused.
        int width = picture.getWidth() / side;
        int height = picture.getHeight() / side;
        // Square cells sized from the screen width alone; FIT_XY stretches each piece to fill its
        // cell.
        int cellSize = getResources().getDisplayMetrics().widthPixels / side;
        pieces = new Bitmap[side * side];
        cells = new ImageView[side * side];
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(side);
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = Bitmap.createBitmap(picture, i % side * width, i / side * height, width, height);
            order.add(i);
            cells[i] = new ImageView(this);
            cells[i].setScaleType(ImageView.ScaleType.FIT_XY);
            cells[i].setTag(i);
            cells[i].setOnClickListener(this);
            grid.addView(cells[i], cellSize, cellSize);
        }
        // A start that is already solved would be no puzzle.
        do {
            Collections.shuffle(order);
        } while (solved());
        for (int i = 0; i < cells.length; i++) {
            cells[i].setImageBitmap(pieces[order.get(i)]);
        }
        setContentView(grid);
    }

    boolean solved() {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i) != i) {
                return false;
            }
        }
        return true;
    }

    public void onClick(View v) {
        int cell = (Integer) v.getTag();
        // Tapping the marked cell again swaps it with itself, which only undims it.
        if (firstCell < 0) {
            firstCell = cell;
            v.setAlpha(0.5f);
            return;
        }
        cells[firstCell].setAlpha(1f);
        // Only order changes, and the two cells redraw: cells 1 and 5 showing pieces 7 and 2 now
        // show 2 and 7.
        Collections.swap(order, firstCell, cell);
        cells[firstCell].setImageBitmap(pieces[order.get(firstCell)]);
        cells[cell].setImageBitmap(pieces[order.get(cell)]);
        firstCell = -1;
        // Checked after each swap, so the toast and ad come with the swap that places the last
        // piece.
        if (solved()) {
            Toast.makeText(this, "Puzzle solved", Toast.LENGTH_SHORT).show();
            ((ApplicationClass) getApplication()).showInterstitial();
        }
    }
}
