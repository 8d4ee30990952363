/*
 * Opens the big image viewer on three pictures with a start index of 1. It then checks the pager,
 * the "n/total" counter and the caption at the start and again after moving the pager. No server
 * rule is used, because the pictures and captions travel in the intent.
 */
package com.telderex.iwuse.homemvp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 31: the big image viewer over a detail's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BigImageActivityTest {

    @Before
    public void reset() {
        // Clears state left over from earlier tests in this JVM.
        HomeMvpScreens.reset();
    }

    @Test
    public void itOpensAtTheTappedPictureAndFollowsTheSwipes() {
        // The list is an ArrayList, which putExtra accepts as a Serializable.
        ArrayList<Works.Image> images = new ArrayList<Works.Image>();
        for (int i = 1; i <= 3; i++) {
            Works.Image image = new Works.Image();
            image.picUrl = "/images/idea-2004-" + i + ".png";
            image.picDesc = "picture " + i;
            images.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class);
        intent.putExtra("images", images);
        // The index is zero-based: 1 selects the second picture, which shows as "2/3" with the
        // caption "picture 2".
        intent.putExtra("index", 1);
        BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tv_image_num);
        TextView text = (TextView) activity.findViewById(R.id.image_content);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", number.getText().toString());
        assertEquals("picture 2", text.getText().toString());

        // The counter and caption are checked right after setCurrentItem with no waiting, so they
        // must update inside the page-change callback.
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        assertEquals("picture 3", text.getText().toString());
    }
}
