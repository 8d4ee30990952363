/*
 * Tests SwitchView through real touch events. setUp makes a fresh switch the whole content of an
 * activity and runs the looper so the switch is laid out. tap sends a down and an up at the same
 * point 50 ms apart, then runs the main looper so posted work is done before the asserts. The
 * three tests cover a switch with no listener, one whose listener sets the state itself, and one
 * whose listener posts the old state back.
 */
package com.telderex.iwuse.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    private SwitchView switchView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        switchView = new SwitchView(activity);
        activity.setContentView(switchView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        long down = SystemClock.uptimeMillis();
        switchView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        switchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The idle is what runs anything the listener posts, such as postSetOn, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAListenerEachTapFlipsTheSwitch() {
        // A new switch starts off.
        assertFalse(switchView.isOn());
        tap();
        assertTrue(switchView.isOn());
        assertTrue(switchView.isOpened());
        tap();
        assertFalse(switchView.isOn());
    }

    @Test
    public void aTapAsksTheListenerWhichSetsTheState() {
        final List<String> asked = new ArrayList<>();
        switchView.setOnSwitchListener(new SwitchView.SwitchAnimationListener() {
            @Override
            public void onSwitchOn(View view) {
                asked.add("on");
                // The listener decides the state, with setOn here and setChecked in onSwitchOff,
                // so the test covers both setters.
                switchView.setOn(true);
            }

            @Override
            public void onSwitchOff(View view) {
                asked.add("off");
                switchView.setChecked(false);
            }
        });

        tap();
        assertTrue(switchView.isOn());
        tap();
        assertFalse(switchView.isOn());
        // Exactly two calls, in order, show that each tap asked the listener once: on for the
        // first tap, off for the second.
        assertEquals(2, asked.size());
        assertEquals("on", asked.get(0));
        assertEquals("off", asked.get(1));
    }

    @Test
    public void aListenerThatRefusesLeavesTheSwitchOffAndStateCanBeSetFromCode() {
        switchView.setSwitchListener(new SwitchView.SwitchAnimationListener() {
            @Override
            public void onSwitchOn(View v) {
                // Posting the old state back undoes the tap once tap idles the looper, so the
                // switch stays where it was.
                switchView.postSetOn(false);
            }

            @Override
            public void onSwitchOff(View v) {
                switchView.postSetOn(true);
            }
        });

        tap();
        assertFalse(switchView.isOn());

        switchView.setOn(true);
        assertTrue(switchView.isOn());
        // With the switch on, this tap asks onSwitchOff, which posts true back, so the switch
        // stays on.
        tap();
        assertTrue(switchView.isOn());
    }
}
