/*
 * Signs in, opens the home feed and starts publishing a picture. The kept image copy is deleted
 * first, so the upload sends nothing and the post stays in the feed's queue marked as failed. Then
 * the copy is restored and the retry button on the failed row is tapped. The test waits for the
 * server to hold the post and for the feed row to change from the queued entry to the published
 * idea.
 */
package presenter;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.publishmvp.PublishScreens;
import com.telderex.iwuse.publishmvp.activity.PublishActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 122: the background publish queue: a failed upload stays queued as failed; its retry publishes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishQueueTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void aFailedUploadStaysQueuedAndItsRetryPublishesIt() throws Exception {
        ShopServerRule.loginAs("13800000001", "123456");
        // The home screen is opened first, so its feed is available to watch once the post is
        // submitted.
        MainActivity main = PublishScreens.home();
        String picture = PublishScreens.picture("IMG_5");
        PublishActivity activity = PublishScreens.open(picture);
        // the kept copy is gone before the upload, which so sends nothing
        File copy = new File(PublishPickConfig.IMAGE_DIR + "IMG_5.JPEG");
        // The copy is deleted after the picture is picked but before submitting, so the upload
        // finds nothing to send.
        copy.delete();
        LoginScreens.type(activity, R.id.et_publish_content, "Second try");
        LoginScreens.click(activity, R.id.btn_right);

        final RecyclerView feed = PublishScreens.feed(main);
        // Row 1 turns into view type 1, the queued entry, showing the failure label.
        waitUntil(() -> feed.getAdapter().getItemViewType(1) == 1 && "发送失败".equals(text(row(feed, 1), R.id.tv_push_fail)));
        // The queued post has publishState 2 and the server holds no idea with this text.
        assertEquals(2, PublishScreens.queued("Second try").publishState);
        assertEquals(0, PublishScreens.ideas(server, 1001, "Second try").size());

        // The picture is copied back to the kept path, replacing any file there, so the retry has
        // an image to upload.
        Files.copy(new File(picture).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        row(feed, 1).findViewById(R.id.iv_fail_renovate).performClick();
        // The retry results in exactly one idea on the server.
        waitUntil(() -> PublishScreens.ideas(server, 1001, "Second try").size() == 1);
        // the published idea in place of the queued entry (type 1)
        waitUntil(() -> feed.getAdapter().getItemViewType(1) == 0 && "Second try".equals(text(row(feed, 1), R.id.tv_work_content)));
        // Once the feed shows the published idea, the post is no longer in the queue.
        assertNull(PublishScreens.queued("Second try"));
    }
}
