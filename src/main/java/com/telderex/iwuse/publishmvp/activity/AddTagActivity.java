/*
 * Lets the user edit a space-separated list of tags in one text box and sends it back to the
 * calling activity. Tags arriving in the "TagList" extra are joined into the box. refreshTagSpans
 * draws each finished tag as an image span, and a horizontal list of suggestions loaded by the
 * presenter can append more tags. TagTextWatcher, TagItemClickListener and AddTagTouchListener
 * work on the same text box and on suppressTextChange. The right button splits the box text on
 * spaces and returns the result under "TagList".
 */
package com.telderex.iwuse.publishmvp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.publishmvp.model.TagItem;

import inject.ViewInjector;
import melritia.TagListPresenter;
import melritia.TagListPresenterImpl;
import publishview.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseActivity implements TagListView {

    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.btn_right)
    private Button rightButton;
    @ViewInject(R.id.rv_tag_list)
    private RecyclerView tagRecyclerView;
    @ViewInject(R.id.et_add_tag)
    EditText tagEditText;

    private TagAdapter tagAdapter;
    private List<TagItem> tagItems;
    boolean flag = true;
    boolean isHighDensity = true;
    /**
     * Set to true just before code calls setText itself. TagTextWatcher then clears it and redraws
     * the spans instead of checking the change as typing. TagItemClickListener and the watcher's
     * own corrections set it.
     */
    boolean suppressTextChange = false;
    private TagListPresenter tagPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        ViewInjector.inject(this);
        initView();
    }

    @Override
    public void onPostInit() {

    }

    /**
     * 初始化控件
     */
    private void initView(){
        titleView.setText(R.string.add_tag);
        rightButton.setText(R.string.finish);
        rightButton.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        // The caller must supply this array. PublishActivity sends its current tags, which is an
        // empty array the first time, so the box then starts empty.
        String[] tagsIntent = intent.getStringArrayExtra("TagList");
        String tempTags = "";
        if (tagsIntent.length>0){
            // Each tag is followed by a space, so {"a","bc"} becomes "a bc " and refreshTagSpans
            // sees every tag as finished.
            for (String tag:tagsIntent){
                tempTags =tempTags+tag+" ";
            }
            tagEditText.setText(tempTags);
            // This runs before the text watcher is attached further down, so the preloaded tags
            // skip the count, length and duplicate checks.
            refreshTagSpans();
        }
        tagItems = new ArrayList<>();
        // The adapter holds this same list, so showTags only has to add to it and notify.
        tagAdapter = new TagAdapter(AddTagActivity.this,tagItems);
        tagRecyclerView.setAdapter(tagAdapter);
        tagEditText.setOnTouchListener(new AddTagTouchListener(this));
        tagAdapter.setListener(new TagItemClickListener(this));
        int density = (int) getResources().getDisplayMetrics().density;
        if(density >= 3){
            isHighDensity = true;
        }
        tagEditText.addTextChangedListener(new TagTextWatcher(this));
        tagPresenter = new TagListPresenterImpl(this);
        // Suggestions arrive later through showTags.
        tagPresenter.loadTags();
    }

    /**
     * 按钮的点击事件
     * @param view view
     */
    @OnClick({R.id.iv_back,R.id.btn_right})
    public void back(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // Finishing without setResult leaves the result cancelled, and PublishActivity
                // then keeps its old tags.
                finish();
                break;
            case R.id.btn_right:
                String tagArray = tagEditText.getText().toString();
                // split drops trailing empty strings, so "a bc " returns {"a","bc"}. A doubled
                // space leaves an empty entry in the middle, which PublishActivity skips when it
                // shows the tags.
                String[] tags = tagArray.split(" ");
                Intent intent = new Intent();
                intent.putExtra("TagList",tags);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * 将输入框中的标签绘制成标签图片样式
     */
    public void refreshTagSpans() {
        // Text without a space has no finished tag, so nothing is drawn.
        if (tagEditText.getText().toString().contains(" ")) {
            SpannableStringBuilder b = new SpannableStringBuilder(tagEditText.getText());
            // Spans are rebuilt from scratch on every call, so none from an earlier layout of the
            // text survives.
            b.clearSpans();
            String noSpaceCode = tagEditText.getText().toString().trim();
            String[] tempTagsDeal = noSpaceCode.split(" ");
            // lastId walks the offsets of the trimmed text. Each tag covers its own length, and
            // the later +1 skips the single separating space, so "ab cde" gives spans 0–2 and 3–6.
            int lastId = 0;
            for (int i = 0; i < tempTagsDeal.length; i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final TextView tagTV = (TextView) inflater.inflate(R.layout.tag_edittext, null);
                int startId = lastId;
                lastId += tempTagsDeal[i].length();
                int endId = lastId;
                // The end offset is taken before shortening, so the span still covers all the
                // original characters: "abcdefgh" (8 chars) spans 0–8 but is drawn as "abcd...".
                if (tempTagsDeal[i].length() > 6) {
                    tempTagsDeal[i] = tempTagsDeal[i].substring(0, 4) + "...";

                }
                tagTV.setText(tempTagsDeal[i]);
                // The unconstrained measure lets the label take its natural text width; the height
                // is then fixed at 28dp.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tagTV.measure(spec, spec);
                tagTV.layout(0, 0, tagTV.getMeasuredWidth(), StringUtils.dpToPx(AddTagActivity.this,28));
                tagTV.setPadding(StringUtils.dpToPx(AddTagActivity.this,12), StringUtils.dpToPx(AddTagActivity.this,3), StringUtils.dpToPx(AddTagActivity.this,12), StringUtils.dpToPx(AddTagActivity.this,3));
                Bitmap b1 = Bitmap.createBitmap(tagTV.getWidth(), StringUtils.dpToPx(AddTagActivity.this,28), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b1);
                canvas.translate(-tagTV.getScrollX(), -tagTV.getScrollY());
                tagTV.draw(canvas);
                tagTV.setDrawingCacheEnabled(true);
                // The drawing cache is copied into a mutable bitmap before the cache is destroyed,
                // so the span keeps its own pixels.
                Bitmap getTagBit = tagTV.getDrawingCache();
                Bitmap bitmap = getTagBit.copy(Bitmap.Config.ARGB_8888, true);
                tagTV.destroyDrawingCache();
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                int oldWidth = bd.getIntrinsicWidth();
                int oldHeight = bd.getIntrinsicHeight();
                // Scales the drawable to 28dp high while keeping its aspect ratio: a 120×56 px
                // image, with 28dp = 84 px, becomes 180×84.
                bd.setBounds(0, 0, (int) (oldWidth * ((float) StringUtils.dpToPx(AddTagActivity.this,28) / oldHeight)), StringUtils.dpToPx(AddTagActivity.this,28));
                // The image changes only how the characters look. The tag text stays in the
                // Editable, so back() and the watcher still read plain words.
                b.setSpan(new ImageSpan(bd), startId, endId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastId += 1;
            }
            // Cleared before setText so the watcher's next call treats the rebuilt text as
            // ordinary input rather than calling this method again.
            suppressTextChange = false;
            tagEditText.setText(b);
            Editable etext = tagEditText.getText();
            // The cursor goes to the end so that further typing follows the last tag.
            Selection.setSelection(etext, etext.length());
        }
    }

    @Override
    public void showTags(ArrayList<TagItem> items) {
        // Each call appends, so the list grows by whatever the presenter hands over.
        tagItems.addAll(items);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        tagPresenter.release();
        super.onDestroy();
    }
}
