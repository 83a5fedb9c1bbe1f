/*
 * Draws the tic-tac-toe grid from TicTacToeActivity's state and turns a finger lift on a free cell
 * into a move request. Each onDraw reads the activity's board, winLine, last-move position and
 * palette, so the view shows whatever the activity last stored. A tap only sends the move through
 * FileIconUtils.send; it does not change the board itself.
 */
package game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

import kotlin.Pair;

/** TicTacToeActivity's square 3x3 board: X and O, the last move and the winning line; a tap on a free cell moves on one's turn. */
public final class ButtonSize extends View {
    private final TicTacToeActivity a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonSize(Context context, TicTacToeActivity a) {
        super(context);
        this.a = a;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height copies the width, so the board is always square.
        int w = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 600 px view gives 200 px cells, grid lines about 6.7 px wide, marks about 16.7 px wide
        // and a mark radius of 60 px.
        float cell = getWidth() / 3f;
        Category p = a.palette();
        // Winning cells are filled first, so the grid lines and marks paint over them; each Pair
        // holds a column, then a row.
        for (Pair win : a.winLine) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x333B82F6);
            int x = ((Number) win.getFirst()).intValue(), y = ((Number) win.getSecond()).intValue();
            canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cell / 30);
        paint.setColor(p.subText);
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(i * cell, 0, i * cell, getHeight(), paint);
            canvas.drawLine(0, i * cell, getWidth(), i * cell, paint);
        }
        paint.setStrokeWidth(cell / 12);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                int mark = a.board[y][x];
                float cx = (x + 0.5f) * cell, cy = (y + 0.5f) * cell, r = cell * 0.3f;
                // The last-move cell uses the primary colour. A mark of 1 draws an X, 2 a circle,
                // and any other value leaves the cell empty.
                paint.setColor(x == a.lastCol && y == a.lastRow ? p.primary : p.text);
                if (mark == 1) {
                    canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
                    canvas.drawLine(cx + r, cy - r, cx - r, cy + r, paint);
                } else if (mark == 2) {
                    canvas.drawCircle(cx, cy, r, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true for every event keeps the gesture, so the up event arrives; only the up
        // event acts.
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        // At x = 450 in a 600 px view, 450 * 3 / 600 = 2.25, which becomes column 2; an up past
        // the right or bottom edge maps to 3 and is ignored.
        int x = (int) (e.getX() * 3 / getWidth()), y = (int) (e.getY() * 3 / getHeight());
        if (x < 0 || x > 2 || y < 0 || y > 2 || !a.isMyTurn() || a.board[y][x] != TicTacToeActivity.EMPTY_CELL) return true;
        try {
            FileIconUtils.send(a, "/tictactoe/rooms/" + a.roomId + "/move", new JSONObject().put("x", x).put("y", y));
        } catch (org.json.JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return true;
    }
}
