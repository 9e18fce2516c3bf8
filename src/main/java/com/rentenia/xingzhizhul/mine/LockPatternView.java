package com.rentenia.xingzhizhul.mine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

	public static class Cell {
		private static final Cell[][] cells = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					cells[r][c] = new Cell(r, c);
				}
			}
		}
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return cells[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStarted();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private Cell cellAt(float x, float y) {
		int col = (int) (x * 3 / getWidth());
		int row = (int) (y * 3 / getHeight());
		if (row < 0 || row > 2 || col < 0 || col > 2) {
			return null;
		}
		return Cell.of(row, col);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Cell cell = cellAt(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
				listener.onPatternStarted();
			}
		case MotionEvent.ACTION_MOVE:
			if (cell != null && !pattern.contains(cell)) {
				pattern.add(cell);
				if (listener != null) {
					listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 3f;
		float h = getHeight() / 3f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				boolean on = pattern.contains(Cell.of(r, c));
				paint.setColor(!on ? 0xffcccccc : displayMode == DisplayMode.Wrong ? 0xffff3933 : 0xffe42d6b);
				canvas.drawCircle(c * w + w / 2, r * h + h / 2, Math.min(w, h) / (on ? 4 : 6), paint);
			}
		}
	}
}
