/*
 * Closes the product selection screen on any touch of the view, by routing it to the activity's
 * back handling.
 */
package com.telderex.iwuse.product;

import android.view.MotionEvent;
import android.view.View;

class SelectProductTouchListener implements View.OnTouchListener {

        final SelectProductActivity activity;

        SelectProductTouchListener(SelectProductActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            activity.onBackPressed();
            // The touch is left unconsumed.
            return false;
        }
    }
