/*
 * Single callback that hands over a loaded Works for display.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.homemvp.model.Works;

public interface WorksDisplayListener {
    void showWorks(Works works);
}
