package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** Job 27: topic 2008, Zhou's "How to light a small flat". */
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
    public void theTopicGivenByItsIdIsShownWithItsPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("worksId", 2008);
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView author = (TextView) activity.findViewById(R.id.tv_author);
        waitUntil(() -> "Zhou".equals(author.getText().toString()));
        assertEquals(2008, activity.works.worksId);
        ListView pictures = (ListView) activity.findViewById(R.id.lv_pic);
        assertEquals(2, pictures.getCount());
        assertEquals("Start with one warm ceiling light.", ((Works.Image) pictures.getAdapter().getItem(0)).picDesc);
    }
}
