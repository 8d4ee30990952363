package com.telderex.iwuse.publishmvp;

import static com.telderex.iwuse.ShopServerRule.waitUntil;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.publishmvp.activity.PublishActivity;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltalin.PublishDatabaseManager;

/** What the publishing tests share. */
public final class PublishScreens {

    private PublishScreens() {
    }

    /** A picture "as taken by the camera": a small PNG file; returns its path. */
    public static String picture(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, Color.RED.getRGB());
        ImageIO.write(image, "png", file);
        // no copy kept from an earlier run
        new File(PublishPickConfig.IMAGE_DIR + name + ".JPEG").delete();
        return file.getPath();
    }

    /** The publish screen as MainActivity opens it after the picker (TempPickArrayResult, productId -1). */
    public static PublishActivity open(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class);
        intent.putStringArrayListExtra("TempPickArrayResult", new ArrayList<String>(Arrays.asList(paths)));
        intent.putExtra("productId", -1);
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    /** The main screen with its home feed loaded (the feed runs the publish queue). */
    public static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = feed(activity);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        return activity;
    }

    public static RecyclerView feed(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    /** The queued publish with this text (the app's local publish queue), or null. */
    public static PublishItem queued(String text) {
        for (PublishItem item : new PublishDatabaseManager().getAllItems()) {
            if (text.equals(item.ideaDesc)) {
                return item;
            }
        }
        return null;
    }

    /** The ideas the server holds by this user with this text. */
    public static List<JsonObject> ideas(ShopServerRule server, int userId, String text) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        // the server writes its store under this lock, from its own thread
        synchronized (server.server.store) {
            for (JsonObject w : server.server.store.where("works", "createBy", userId)) {
                if ("IDEA".equals(w.get("extType").getAsString()) && text.equals(w.get("worksDesc").getAsString())) {
                    out.add(w);
                }
            }
        }
        return out;
    }
}
