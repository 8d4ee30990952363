/*
 * Robolectric tests of PublishActivity against the ShopServerRule fake server. They use the
 * PublishScreens helpers to make camera pictures, open the screen, and query both the server's
 * store and the app's local publish queue. Each publishing test logs in as user 1001 and opens the
 * home feed first. It then types the text, taps btn_right and waits on the server store, so its
 * checks follow the asynchronous upload and post. Picture handling is checked through the grid:
 * each picked file gets a JPEG copy under PublishPickConfig.IMAGE_DIR, and that copy's path is
 * what the preview receives.
 */
package com.telderex.iwuse.publishmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductPicInfo;
import com.telderex.iwuse.publishmvp.PublishScreens;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.holder.TaggedValue;
import de.greenrobot.event.EventBus;
import me.nereo.imagechoose.ShowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 119: composing and publishing an idea (its pictures are uploaded, then the idea is posted; it
 * shows in the home feed); job 121: a picked picture's preview and removal; the rule that an idea
 * needs a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void anIdeaWithAPictureIsPublishedAndShowsInTheFeed() throws Exception {
        // User 1001 in the store checks below is the account behind this phone number and
        // password.
        ShopServerRule.loginAs("13800000001", "123456");
        // The home feed is opened before publishing, so that the queued entry and later the posted
        // idea appear in it.
        MainActivity main = PublishScreens.home();
        PublishActivity activity = PublishScreens.open(PublishScreens.picture("IMG_1"));
        LoginScreens.type(activity, R.id.et_publish_content, "My reading corner");
        LoginScreens.click(activity, R.id.btn_right);
        // Confirming closes the screen at once; the post completes after the screen has finished.
        assertTrue(activity.isFinishing());

        // Waits for exactly one idea with this text by user 1001; a duplicate post would keep the
        // count above 1 and the wait would not end.
        waitUntil(() -> PublishScreens.ideas(server, 1001, "My reading corner").size() == 1);
        JsonObject idea = PublishScreens.ideas(server, 1001, "My reading corner").get(0);
        // One picture was picked, so exactly one image entry must reach the server.
        assertEquals(1, idea.getAsJsonArray("imgDetail").size());
        final RecyclerView feed = PublishScreens.feed(main);
        // the published idea in place of the queued entry (type 1)
        waitUntil(() -> feed.getAdapter().getItemViewType(1) == 0 && "My reading corner".equals(text(row(feed, 1), R.id.tv_work_content)));
        // Once posted, the entry has left the local queue.
        assertNull(PublishScreens.queued("My reading corner"));
        // and among the author's ideas, as the app loads them
        WorksPage mine = new WorksPage();
        mine.userId = 1001;
        mine.pageSize = 20;
        // The loaded page is not returned directly; it arrives as a sticky TaggedValue on the
        // default EventBus, which the next lines wait for and read.
        AppContext.getInstance().meRemoteService.loadMyIdeaList(mine);
        waitUntil(() -> EventBus.getDefault().getStickyEvent(TaggedValue.class) != null);
        WorksPage loaded = (WorksPage) EventBus.getDefault().getStickyEvent(TaggedValue.class).payload;
        // The first work in the loaded page must be the idea just posted.
        assertEquals(idea.get("worksId").getAsInt(), loaded.works.get(0).worksId);
    }

    @Test
    public void aProductIdeaIsPublishedWithTheProductsPictures() {
        ShopServerRule.loginAs("13800000001", "123456");
        PublishScreens.home();
        // A product in the "product" extra stands in for picked pictures: its own picture URI is
        // sent as the idea's image.
        ProductItem product = new ProductItem();
        product.productId = 3001;
        product.productName = "Oak desk lamp";
        ProductPicInfo picture = new ProductPicInfo();
        picture.pictureUri = "/images/p3001-1.png";
        product.picList.add(picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class);
        intent.putExtra("product", product);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        LoginScreens.type(activity, R.id.et_publish_content, "Lamp on my desk");
        LoginScreens.click(activity, R.id.btn_right);

        waitUntil(() -> PublishScreens.ideas(server, 1001, "Lamp on my desk").size() == 1);
        JsonObject idea = PublishScreens.ideas(server, 1001, "Lamp on my desk").get(0);
        // The idea carries the product's id, and its image is the product picture's path
        // unchanged.
        assertEquals(3001, idea.get("productId").getAsInt());
        assertEquals("/images/p3001-1.png", idea.getAsJsonArray("imgDetail").get(0).getAsJsonObject().get("picUrl").getAsString());
    }

    @Test
    public void aPickedPictureOpensItsPreviewAndItsCrossRemovesIt() throws Exception {
        // No login here: this test never publishes and only exercises the picture grid.
        PublishActivity activity = PublishScreens.open(PublishScreens.picture("IMG_3"));
        GridView grid = (GridView) activity.findViewById(R.id.noScrollgridview);
        // the picture and the camera cell
        assertEquals(2, grid.getAdapter().getCount());
        // Opening the screen copies each picked picture to IMAGE_DIR as its name plus ".JPEG";
        // PublishScreens.picture deletes any such file first, so this copy was made by this run.
        String copy = PublishPickConfig.IMAGE_DIR + "IMG_3.JPEG";
        assertTrue(new File(copy).isFile());
        // getView(0) builds the first cell straight from the adapter, without the grid laying it
        // out.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.item_grida_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the copy's path, not the camera file's path.
        assertEquals(copy, preview.getStringExtra("path"));

        cell.findViewById(R.id.v_delete).performClick();
        // Only the camera cell is left, and it is now at position 0.
        assertEquals(1, grid.getAdapter().getCount());
        // another picture picked through the camera cell gets its copy too
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_image).performClick();
        // Tapping cell 0, now the camera cell, starts the picker. Its intent is answered as if the
        // user had chosen IMG_4, under select_result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent();
        picked.putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(PublishScreens.picture("IMG_4"))));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        // The grid now shows the new picture plus the camera cell, and IMG_4 has its own copy.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(new File(PublishPickConfig.IMAGE_DIR + "IMG_4.JPEG").isFile());
    }

    @Test
    public void anIdeaWithoutAPictureIsRefusedAndStaysQueuedAsFailed() {
        ShopServerRule.loginAs("13800000001", "123456");
        MainActivity main = PublishScreens.home();
        // With no paths, the screen opens with no pictures.
        PublishActivity activity = PublishScreens.open();
        LoginScreens.type(activity, R.id.et_publish_content, "Words only");
        LoginScreens.click(activity, R.id.btn_right);

        final RecyclerView feed = PublishScreens.feed(main);
        // Row 1 stays a queued entry (view type 1) showing the failure text, rather than becoming
        // a posted idea (type 0).
        waitUntil(() -> feed.getAdapter().getItemViewType(1) == 1 && "发送失败".equals(text(row(feed, 1), R.id.tv_push_fail)));
        // The entry stays in the local queue in state 2, and nothing reaches the server.
        assertEquals(2, PublishScreens.queued("Words only").publishState);
        assertEquals(0, PublishScreens.ideas(server, 1001, "Words only").size());
    }
}
