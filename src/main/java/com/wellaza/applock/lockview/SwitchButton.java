/*
 * On/off switch drawn as a rounded track with a round knob. The constructor reads the colours and
 * the starting state from XML attributes. A tap goes through performClick; a drag moves mKnobX,
 * and ACTION_UP picks the state from the half the knob ends in. changeChecked is the only path
 * that notifies the listener, and only when the state really changes; setChecked changes it
 * silently. mRevart swaps which side means checked, for both drawing and drag results.
 */
package com.wellaza.applock.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellaza.applock.R;

/**
 * 开关按钮：圆角底框加圆形滑块。点击切换并通知监听者；允许拖动时也可把滑块拖到另一边。
 */
public class SwitchButton extends View {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButton view, boolean isChecked);
	}

	private int mSelectBg, mUnselectBg, mBorderColor, mSelectCircleColor, mUnselectCircleColor;
	private boolean mChecked;
	/**
	 * Dragging is allowed until setIsTouchMove(false) is called.
	 */
	private boolean mIsTouchMove = true;
	private boolean mRevart;
	private OnCheckedChangeListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDownX;
	/**
	 * Any value below zero means the knob rests at the end given by mChecked and mRevart.
	 */
	private float mKnobX = -1; // 拖动中滑块的圆心，-1表示没有拖动

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each colour falls back to a resource default when the attribute is missing, and the
		// state defaults to unchecked. The TypedArray is recycled only after every value is read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		mSelectBg = a.getColor(R.styleable.SwitchButton_select_bg,
				getResources().getColor(R.color.default_switch_button_select_bg));
		mUnselectBg = a.getColor(R.styleable.SwitchButton_unselect_bg,
				getResources().getColor(R.color.default_switch_button_unselect_bg));
		mBorderColor = a.getColor(R.styleable.SwitchButton_select_border_color,
				getResources().getColor(R.color.default_switch_button_border_color));
		mSelectCircleColor = a.getColor(R.styleable.SwitchButton_select_cricle_color,
				getResources().getColor(R.color.default_switch_button_select_color));
		mUnselectCircleColor = a.getColor(R.styleable.SwitchButton_unselect_cricle_color,
				getResources().getColor(R.color.default_switch_button_unselect_color));
		mChecked = a.getBoolean(R.styleable.SwitchButton_isChecked, false);
		a.recycle();
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	public boolean isChecked() {
		return mChecked;
	}

	/** 设置状态，不通知监听者 */
	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
	}

	/** false时不能拖动滑块，只能点击切换 */
	public void setIsTouchMove(boolean isTouchMove) {
		mIsTouchMove = isTouchMove;
	}

	/** true时开和关两边对调：开时滑块在左边 */
	public void setRevart(boolean revart) {
		mRevart = revart;
		invalidate();
	}

	private void changeChecked(boolean checked) {
		// This guard keeps the listener quiet when the state is set to what it already is, for
		// example after a drag that ends on the current side.
		if (mChecked != checked) {
			setChecked(checked);
			if (mListener != null) {
				mListener.onCheckedChanged(this, checked);
			}
		}
	}

	@Override
	public boolean performClick() {
		// super.performClick runs any OnClickListener and sends the accessibility event before the
		// state flips.
		super.performClick();
		changeChecked(!mChecked);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The knob radius is half the view height, so the knob's centre ranges from radius to
		// width minus radius.
		float radius = getHeight() / 2f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger must move more than half the radius from the down point before it counts
			// as a drag; in a 40-pixel-high view that is more than 10 pixels. Smaller moves leave
			// mKnobX negative, so the gesture ends as a click.
			if (mIsTouchMove && Math.abs(event.getX() - mDownX) > radius / 2) {
				// Clamped so the knob stays on the track: in a 100x40 view the centre stays
				// between 20 and 80.
				mKnobX = Math.max(radius, Math.min(getWidth() - radius, event.getX()));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mKnobX < 0) {
				performClick();
			} else {
				// 拖动结束：滑块停在哪一边就是哪个状态
				changeChecked((mKnobX > getWidth() / 2f) != mRevart);
				// Resetting to -1 returns drawing to the resting position and makes the next
				// gesture a click unless it drags again.
				mKnobX = -1;
				invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		// The track fills the whole view; with a corner radius of half the height, its ends are
		// semicircles.
		RectF track = new RectF(0, 0, getWidth(), getHeight());
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mChecked ? mSelectBg : mUnselectBg);
		canvas.drawRoundRect(track, radius, radius, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mBorderColor);
		canvas.drawRoundRect(track, radius, radius, mPaint);
		float knobX = mKnobX;
		if (knobX < 0) {
			// At rest, the knob sits at the right end when mChecked differs from mRevart, and at
			// the left end otherwise.
			knobX = mChecked != mRevart ? getWidth() - radius : radius;
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mChecked ? mSelectCircleColor : mUnselectCircleColor);
		// Two pixels smaller than half the track height, so the border stays visible around the
		// knob.
		canvas.drawCircle(knobX, radius, radius - 2, mPaint);
	}
}
