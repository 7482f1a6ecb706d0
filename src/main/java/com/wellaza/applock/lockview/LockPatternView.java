/*
 * Draws a square grid of dots and records, in order, the dots a finger passes over as a string of
 * dot indexes. Touch events feed takePoint, and ACTION_UP runs finishPattern, which checks the
 * length and hands the string to onPattern. The first pattern is stored and sent to getPass; each
 * later one is compared with it and the result goes to PassIsRight, until clearPas forgets the
 * stored pattern. setListener must be called before any pattern is finished, since onPattern calls
 * the listener without a null check.
 */
package com.wellaza.applock.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案密码视图：GRID_LENGTH x GRID_LENGTH 个点，手指依次连过的点组成密码（点的序号串）。
 * 设置密码时（密码为空）第一次的图案交给getPass，第二次的图案与之比较后交给PassIsRight。
 */
public class LockPatternView extends View {

	public interface InterfaceGetPass {
		void getPass(String pass);

		void PassIsRight(boolean isright);
	}

	protected InterfaceGetPass mListener;
	protected String mPassword;
	private String mFirstPattern; // 设置密码时第一次绘制的图案
	private boolean mPracticeMode;
	/**
	 * Dot indexes in the order they were touched; takePoint never adds an index twice.
	 */
	private final List<Integer> mSelected = new ArrayList<Integer>();
	private float mTouchX, mTouchY;
	private boolean mDrawing;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(String password, InterfaceGetPass listener) {
		mPassword = password;
		mListener = listener;
	}

	/** 显示绘制的连线 */
	public void setPracticeMode(boolean practiceMode) {
		mPracticeMode = practiceMode;
	}

	/** 忘记第一次的图案，重新设置 */
	public void clearPas() {
		mFirstPattern = null;
		clearDrawing();
	}

	/** 清除绘制和记下的图案 */
	public void resetPractice() {
		clearPas();
	}

	protected void clearDrawing() {
		mSelected.clear();
		mDrawing = false;
		invalidate();
	}

	private float cellSize() {
		// Side of one cell: the grid fits the shorter side of the view. For example, a 300x450
		// view with a grid length of 3 gives 100-pixel cells.
		return Math.min(getWidth(), getHeight()) / (float) Defaults.GRID_LENGTH;
	}

	private float centerX(int index) {
		// Indexes run row by row, so the column is index % GRID_LENGTH, and the grid is centred
		// across the view. With 3 columns of 100 pixels in a 300-wide view, index 5 is in column 2
		// and centred at x = 250.
		return (getWidth() - cellSize() * Defaults.GRID_LENGTH) / 2 + (index % Defaults.GRID_LENGTH + 0.5f) * cellSize();
	}

	private float centerY(int index) {
		// The row is index / GRID_LENGTH. In a 450-high view the 300-pixel grid starts at y = 75,
		// so index 5 (row 1) is centred at y = 225.
		return (getHeight() - cellSize() * Defaults.GRID_LENGTH) / 2 + (index / Defaults.GRID_LENGTH + 0.5f) * cellSize();
	}

	/** 手指所在的点，不在点上时为-1 */
	private int pointAt(float x, float y) {
		// The hit radius is a third of a cell. Dot centres are a full cell apart, so hit circles
		// never overlap, and a finger between dots selects nothing.
		float radius = cellSize() / 3;
		for (int i = 0; i < Defaults.GRID_LENGTH * Defaults.GRID_LENGTH; i++) {
			if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
				return i;
			}
		}
		return -1;
	}

	private void takePoint(float x, float y) {
		int index = pointAt(x, y);
		// Skips touches that miss, dots already taken and any dot beyond PATTERN_MAX.
		if (index >= 0 && !mSelected.contains(index) && mSelected.size() < Defaults.PATTERN_MAX) {
			mSelected.add(index);
			if (Defaults.TACTILE_FEEDBACK) {
				performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		mTouchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts a fresh pattern and drops any dots left from the last one.
			mSelected.clear();
			mDrawing = true;
			takePoint(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_MOVE:
			takePoint(mTouchX, mTouchY);
			break;
		case MotionEvent.ACTION_UP:
			mDrawing = false;
			finishPattern();
			break;
		default:
			break;
		}
		// Redraws on every event so the trailing line follows the finger.
		invalidate();
		// Returning true keeps MOVE and UP events coming for this gesture.
		return true;
	}

	private void finishPattern() {
		// A gesture that hit no dot is ignored silently.
		if (mSelected.isEmpty()) {
			return;
		}
		if (mSelected.size() < Defaults.PATTERN_MIN) {
			// A pattern with too few dots gets a toast and the drawing is cleared, so onPattern
			// never sees a short pattern and a stored first pattern is kept.
			Toast.makeText(getContext(), Defaults.REMIND_OF_SEPARATION ? "至少连接" + Defaults.PATTERN_MIN + "个点，请重新绘制"
					: "密码错误", Toast.LENGTH_SHORT).show();
			clearDrawing();
			return;
		}
		StringBuilder pattern = new StringBuilder();
		for (int index : mSelected) {
			// Indexes are appended with no separator; for example, dots 0, 1, 2 and 5 give "0125".
			pattern.append(index);
		}
		onPattern(pattern.toString());
	}

	/** 一个点数合格的图案画完 */
	protected void onPattern(String pattern) {
		// mFirstPattern is not cleared after a comparison, so every later pattern is checked
		// against the same first one until clearPas is called.
		if (mFirstPattern == null) {
			mFirstPattern = pattern;
			mListener.getPass(pattern);
		} else {
			mListener.PassIsRight(pattern.equals(mFirstPattern));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots are drawn with a sixth of a cell as radius, which is half the touch radius used by
		// pointAt.
		float radius = cellSize() / 6;
		if (mPracticeMode) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(radius / 3);
			mPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
			// Lines between consecutive selected dots are drawn only in practice mode; the dots
			// are drawn in either mode.
			for (int i = 1; i < mSelected.size(); i++) {
				canvas.drawLine(centerX(mSelected.get(i - 1)), centerY(mSelected.get(i - 1)),
						centerX(mSelected.get(i)), centerY(mSelected.get(i)), mPaint);
			}
			if (mDrawing && !mSelected.isEmpty()) {
				int last = mSelected.get(mSelected.size() - 1);
				canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
			}
		}
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < Defaults.GRID_LENGTH * Defaults.GRID_LENGTH; i++) {
			// The colour depends on the dot's place in the selection: grey when not selected, a
			// separate colour for the first dot when HIGHLIGHT_MODE is "first", otherwise the
			// selected colour.
			int order = mSelected.indexOf(i);
			if (order < 0) {
				mPaint.setColor(Color.GRAY);
			} else if (order == 0 && "first".equals(Defaults.HIGHLIGHT_MODE)) {
				mPaint.setColor(Color.rgb(0xFF, 0x99, 0x00)); // 高亮第一个点
			} else {
				mPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
			}
			canvas.drawCircle(centerX(i), centerY(i), radius, mPaint);
		}
	}
}
