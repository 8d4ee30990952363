package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap does not flip the state by itself: it moves the switch half-way and asks
 * the listener (onSwitchOn when it is off, onSwitchOff when it is on), and the listener sets the
 * final state with setOn / setChecked. Without a listener set, SwitchAnimationCallback accepts
 * every tap. States: 1 off, 2 turning on, 3 turning off, 4 on.
 */
public class SwitchView extends View {

    /** Asked on a tap whether the switch may turn on or off. */
    public interface SwitchAnimationListener {
        void onSwitchOn(View view);

        void onSwitchOff(View view);
    }

    static final int STATE_OFF = 1;
    static final int STATE_TURNING_ON = 2;
    static final int STATE_TURNING_OFF = 3;
    static final int STATE_ON = 4;

    private int state = STATE_OFF;
    private SwitchAnimationListener listener = new SwitchAnimationCallback(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchListener(SwitchAnimationListener listener) {
        this.listener = listener != null ? listener : new SwitchAnimationCallback(this);
    }

    public void setSwitchListener(SwitchAnimationListener listener) {
        setOnSwitchListener(listener);
    }

    /** Sets the state (1 off, 2 turning on, 3 turning off, 4 on) and redraws. */
    public void setSwitchState(int state) {
        this.state = state;
        invalidate();
    }

    /** Sets the final state at once. */
    public void setOn(boolean on) {
        setSwitchState(on ? STATE_ON : STATE_OFF);
    }

    public void setChecked(boolean checked) {
        setOn(checked);
    }

    public void setSwitchOn(boolean on) {
        setOn(on);
    }

    /** Sets the final state on the next pass of the message queue. */
    public void postSetOn(boolean on) {
        post(new SwitchViewTask(this, on));
    }

    public boolean isOn() {
        return state == STATE_ON;
    }

    public boolean isOpened() {
        return isOn();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (state == STATE_ON) {
                    setSwitchState(STATE_TURNING_OFF);
                    listener.onSwitchOff(this);
                } else if (state == STATE_OFF) {
                    setSwitchState(STATE_TURNING_ON);
                    listener.onSwitchOn(this);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        boolean onSide = state == STATE_ON || state == STATE_TURNING_ON;
        paint.setColor(onSide ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        float radius = h / 2f - 2;
        float knobX;
        if (state == STATE_ON) {
            knobX = w - h / 2f;
        } else if (state == STATE_OFF) {
            knobX = h / 2f;
        } else {
            knobX = w / 2f;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, h / 2f, radius, paint);
    }
}
