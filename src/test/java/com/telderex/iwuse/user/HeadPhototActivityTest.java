/*
 * Walks the picture picker through a full round trip without real apps. It opens with changeType
 * "1", whose title must match the expected text. Tapping the second list row starts the album
 * pick, and a file Uri is fed back as the album's result. The test then checks that the crop
 * screen is started with that file's path and type 1. Finally it feeds back a cropped path, which
 * the picker must pass on to its own caller. Robolectric records started activities instead of
 * launching them, so each step is read with getNextStartedActivityForResult and answered with
 * receiveResult.
 */
package com.telderex.iwuse.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 85: picking a picture (album) for the background, handed to the crop screen and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HeadPhototActivityTest {

    private ActivityController<HeadPhototActivity> controller;
    private HeadPhototActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        controller = Robolectric.buildActivity(HeadPhototActivity.class, new Intent().putExtra("changeType", "1")).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void albumPictureGoesToTheCropAndTheCroppedFileComesBack() {
        assertEquals("更换背景", ((TextView) activity.findViewById(R.id.view_select_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.view_select_photo_listview);
        // The ListView gets no layout pass in a unit test, so populateItems creates its rows
        // before an item can be clicked.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // The picked file is never written. Only its path travels on, so its contents do not
        // matter here.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult clip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ClipHeadImaActivity.class.getName(), clip.intent.getComponent().getClassName());
        assertEquals(picked.getPath(), clip.intent.getStringExtra("uri"));
        assertEquals(1, clip.intent.getIntExtra("type", 0));

        shadowOf(activity).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("data", "/cropped.jpg"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/cropped.jpg", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }
}
