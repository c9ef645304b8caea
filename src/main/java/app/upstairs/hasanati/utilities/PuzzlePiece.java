/*
 * Image view that also carries public position and size fields and a canMove flag, which starts
 * true, for other code to read and set.
 */
package app.upstairs.hasanati.utilities;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PuzzlePiece extends AppCompatImageView {
    public int xCoord;
    public int yCoord;
    public int pieceWidth;
    public int pieceHeight;
    public boolean canMove = true;

    public PuzzlePiece(Context context) {
        super(context);
    }

}
