/*
 * Walks from a chosen list to a topic detail. It opens list 6602 while signed in, waits for its
 * five rows, taps the cover on the first picture page of the fifth row and takes the intent that
 * tap started. That same intent then builds TopicDetailActivity, so the test proves the extras the
 * list puts on it are enough for the detail screen to load the topic. The author text is the load
 * signal before the works fields and the picture list are checked.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.row;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.homemvp.model.Works;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 27: topic 2008, Zhou's "How to light a small flat", the last row of the chosen list 6602. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TopicDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    @Test
    public void theTopicInAChosenListOpensWithItsPictures() {
        ShopServerRule.loginAs("13800000001", "123456");
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), ChosenListAcitvity.class);
        chosen.putExtra("id", 6602);
        ChosenListAcitvity list = Robolectric.buildActivity(ChosenListAcitvity.class, chosen).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);
        // Rows arrive asynchronously, so the test waits for all five before it indexes row 4, the
        // fifth and last.
        waitForRows(rows, 5);
        ViewPager pictures = (ViewPager) row(rows, 4).findViewById(R.id.pic_pager);
        // getChildAt(0) is the first page the pager has attached.
        click(pictures.getChildAt(0).findViewById(R.id.cover));
        // Robolectric records started activities instead of launching them; this pops the intent
        // the cover tap produced.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is reused as is, so the detail screen sees exactly the extras the
        // list set.
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView author = (TextView) activity.findViewById(R.id.tv_author);
        waitUntil(() -> "Zhou".equals(author.getText().toString()));
        assertEquals(2008, activity.works.worksId);
        assertEquals("How to light a small flat", activity.works.title);
        ListView contents = (ListView) activity.findViewById(R.id.lv_pic);
        assertEquals(2, contents.getCount());
        // getItem returns the model object, so the picture description is checked on the data
        // rather than on a drawn row.
        assertEquals("Start with one warm ceiling light.", ((Works.Image) contents.getAdapter().getItem(0)).picDesc);
    }
}
