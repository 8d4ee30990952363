/*
 * Detail page for a special subject. A header inflated into the main list shows the cover image,
 * title, read count, description, a picture list, related creatives and up to three comments, and
 * the title bar offers share and favorite. Every onResume requests the detail, the first comments
 * and the hot creatives again. All results arrive in one ResultEvent handler, which clears the
 * loading indicator and the isRequesting flag before dispatching by code. After the detail loads,
 * its favorite id is fetched to set the favorite icon. Favoriting toggles on isCollected, adjusts
 * the count and posts the updated special on the bus. The class also offers a static check for
 * characters that XML does not allow.
 */
package com.telderex.iwuse.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToClosePageLayout;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.adapter.CommentAdapter;
import com.telderex.iwuse.home.adapter.CreativeAboutAdapter;
import com.telderex.iwuse.home.adapter.SpecialSubjectAdapter;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import app.home.designer.CreativeService;
import app.home.event.ResultEvent;
import inject.ViewInjector;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SpecialSubjectActivity extends BaseActivity implements PullToClosePageLayout.OnPullCloseListener
{
    
    @ViewInject(R.id.listview)
    private CustomListView mainListView;
    
    @ViewInject(R.id.iv_right)
    private ImageView rightImage;
    
    @ViewInject(R.id.tv_right)
    private TextView rightText;
    
    @ViewInject(R.id.iv_right_one)
    private ImageView collectImage;
    
    @ViewInject(R.id.iv_headimg)
    private SimpleDraweeView headImage;
    
    @ViewInject(R.id.tv_txt_title)
    private TextView titleText;
    
    @ViewInject(R.id.tv_txt_content)
    private TextView contentText;
    
    @ViewInject(R.id.tv_readCount)
    private TextView readCountText;
    
    @ViewInject(R.id.ll_creative)
    private LinearLayout creativeLayout;
    
    @ViewInject(R.id.gv_creative)
    private NoScrollGridView creativeGrid;//相关作品
    
    @ViewInject(R.id.lv_pic)
    private ListView picListView;
    
    @ViewInject(R.id.tv_commentnum)
    private TextView commentCountText;
    
    @ViewInject(R.id.tv_commentnum1)
    private TextView commentHintText;
    
    @ViewInject(R.id.lv_comment)
    private CreativeProductListView commentListView; // 评论
    
    @ViewInject(R.id.et_comment)
    EditText commentEdit;
    
    /**
     * Null until the detail event arrives. Share and favorite clicks check for this before using
     * it.
     */
    private Creative special;

    @ViewInject(R.id.refresh_view)
    private PullToClosePageLayout refreshLayout;
    
    private SpecialSubjectAdapter contentAdapter;
    /**
     * Rebuilt from scratch on each detail event.
     */
    String description = "";
    
    /**
     * Decides whether a favorite click collects or uncollects. It is set by the favorite-id,
     * collect and uncollect events.
     */
    private boolean isCollected = false;
    
    CreativeService creativeService = AppContext.getInstance().creativeService;
    
    /**
     * Stays 0 when the "specialId" extra is missing or 0. It keys the detail, comment, favorite
     * and share requests.
     */
    int specialId = 0;
    private ArrayList<Creative.Contents> contentList = new ArrayList<Creative.Contents>();
    
    /**
     * Latest comment page returned. Its totalCount decides whether the "write comment more" click
     * opens the comment screen.
     */
    private CommentPage commentPage = new CommentPage();
    /**
     * Request for the first 3 comments of type "SPECIAL". It is reused unchanged for every reload,
     * including after a comment is sent.
     */
    private CommentPage commentQuery = new CommentPage();
    
    @ViewInject(R.id.lay_comment_more)
    private RelativeLayout commentMoreLayout; // 评论
    @ViewInject(R.id.lay_comment)
    private LinearLayout commentLayout; // 评论内容
    /**
     * Blocks a second favorite request while one is pending. Any result event clears it.
     */
    boolean isRequesting = false;
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private CommentAdapter commentAdapter;
    private Handler handler = new Handler();
    private CreativePage pageQuery = new CreativePage();
    
    @ViewInject(R.id.lay_page)
    private RelativeLayout pageLayout;
    @ViewInject(R.id.tv_comment)
    private TextView commentTextView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_special_subject);
        ViewInjector.inject(this);
        LogUtils.info(TAG, "onCreate");
        EventBus.getDefault().register(this);
        initView();
    }
    
    private void initView()
    {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_special_detail_head, null);
        // The header is injected separately, so @ViewInject fields whose views live in the header
        // get bound to them.
        ViewInjector.inject(this, headView);
        // As a list header, the whole detail block scrolls together with the list.
        mainListView.addHeaderView(headView);
        
        // Pull refresh and pull load are off on the list. Pull gestures go to refreshLayout, whose
        // listener is this activity.
        mainListView.setPullRefreshEnable(false);
        mainListView.setPullLoadEnable(false);
        refreshLayout.setOnPullCloseListener(this);
        CommentAdapter emptyCommentAdapter = new CommentAdapter(SpecialSubjectActivity.this, new ArrayList<Comment>(), 0);
        // A ListView shows its header views only once an adapter is set, so the main list gets an
        // empty comment adapter. The visible comments live in commentListView.
        mainListView.setAdapter(new CommentAdapter(SpecialSubjectActivity.this, new ArrayList<Comment>(), 0));
        commentListView.setAdapter(emptyCommentAdapter);
        comments = new ArrayList<Comment>();
        
        rightImage.setVisibility(View.VISIBLE);
        collectImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        
        // Only a non-zero extra replaces the default of 0.
        if(getIntent().getIntExtra("specialId", 0) != 0)
        {
            specialId = getIntent().getIntExtra("specialId", 0);
        }
        commentQuery = new CommentPage();
        commentQuery.pageIndex = 0;
        commentQuery.pageSize = 3;
        commentQuery.extType = "SPECIAL";
        // Copies specialId now, so this must run after the extra is read; a later change to
        // specialId would not reach the query.
        commentQuery.extId = specialId;
        
        commentEdit.setOnEditorActionListener(new SpecialSubjectCommentEditorListener(this)); //评论监听
        commentTextView.setOnClickListener(new SpecialSubjectLoginClickListener(this)); //检查评论权限
        
        // Fixed here at 6 per page, starting from page 0.
        pageQuery.pageSize = 6;
        pageQuery.pageIndex = 0;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Shown once for three requests. The first result to arrive dismisses it.
        showLoading();
        creativeService.loadSpecialDetail(specialId);
        creativeService.loadCreativeComments(commentQuery);
        creativeService.loadHotCreatives(); // 加载相关作品
        // Checked on every resume, so after the login screen returns the comment input replaces
        // the login prompt.
        if(!AppConfig.isLogin)
        {
            commentTextView.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(View.GONE);
        }else
        {
            commentEdit.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.GONE);
        }
    }
    
    void showToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    public void onEventMainThread(ResultEvent event)
    {
        LogUtils.info(TAG, "onEventMainThread:" + event.code);
        // Cleared for every result code, not only favorite results, and the loading view is
        // dismissed first.
        isRequesting = false;
        dismissLoading();
        switch(event.code)
        {
            // After a comment is sent, this clears the input, hides the keyboard and reloads the
            // first three comments with a fresh loading indicator.
            case 131076:
                LogUtils.info(TAG, "EVENTTYPE_CREATIVE_COMMENT_SEND");
                if(event.data != null)
                {
                    dismissLoading();
                    commentEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    showLoading();
                    creativeService.loadCreativeComments(commentQuery);
                }
                break;
            case 131088:
                LogUtils.info(TAG, "EVENTTYPE_SPECIAL_DETAIL");
                dismissLoading();
                if(event.data != null)
                {
                    special = (Creative) event.data;
                    // Marked as type 1 before the special is posted with later favorite events.
                    special.type = 1;
                    FrescoUtils.loadImageWithSize(headImage, special.pictureUrl, getWindowManager().getDefaultDisplay().getWidth());
                    titleText.setText(special.specialTitle);
                    readCountText.setText(special.readCount + "");
                    description = "";
                    // Uses workDesc when present. Otherwise it joins the tag names, each followed
                    // by two tabs; for tags "A" and "B" the text is "A\t\tB\t\t".
                    if(!StringUtils.isEmpty(special.workDesc)) //添加描述
                    {
                        description = special.workDesc;
                    }else
                    {
                        for(int i = 0; i < special.tagArray.size(); i++)
                        {
                            description = description + special.tagArray.get(i).workslabelName + "\t\t";
                        }
                    }
                    
                    contentText.setText(description);
                    contentList = special.conArray;
                    
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    contentAdapter = new SpecialSubjectAdapter(SpecialSubjectActivity.this, contentList, screenWidth);
                    picListView.setAdapter(contentAdapter);
                    
                    rightText.setText(special.favoriteCount + "");
                    // Requested only after special is set, because the favorite-id event writes
                    // into special.
                    creativeService.getSpecialFavoriteId(specialId);
                }
                break;
            case 131089:
                LogUtils.info(TAG, "EVENTTYPE_COLLECTION_SPECIAL_NEW");
                // Only a positive id counts as collected. favoriteCount is kept as a string, so it
                // is parsed, raised and stored back; "12" becomes "13".
                int favoriteId = (Integer) event.data;
                if(favoriteId > 0)
                {
                    isCollected = true;
                    special.favoriteId = favoriteId;
                    collectImage.setImageResource(R.drawable.collection_p);
                    special.favoriteCount = (Integer.parseInt(special.favoriteCount) + 1) + "";
                    rightText.setText(special.favoriteCount);
                    ResultEvent e = new ResultEvent();
                    e.code = 131094;
                    e.data = special;
                    // The updated special is posted so other listeners can see the new favorite
                    // state and count.
                    EventBus.getDefault().post(e);
                }
                break;
            // Resets the favorite id to 0, lowers the stored count by one ("13" becomes "12") and
            // posts the special like the collect branch does.
            case 131090:
                isCollected = false;
                collectImage.setImageResource(R.drawable.collection_n);
                special.favoriteId = 0;
                special.favoriteCount = (Integer.parseInt(special.favoriteCount) - 1) + "";
                rightText.setText(special.favoriteCount);
                ResultEvent e = new ResultEvent();
                e.code = 131094;
                e.data = special;
                EventBus.getDefault().post(e);
                break;
            case 131091:
                // Reuses the favoriteId variable declared in the collect case, which is in scope
                // for the whole switch. A value of 0 or less shows the uncollected icon.
                favoriteId = (Integer) event.data;
                special.favoriteId = favoriteId;
                if(favoriteId > 0)
                {
                    isCollected = true;
                    collectImage.setImageResource(R.drawable.collection_p);
                }else
                {
                    isCollected = false;
                    collectImage.setImageResource(R.drawable.collection_n);
                }
                break;
            case 131104:
                dismissLoading();
                ArrayList<Creative> creatives = (ArrayList<Creative>) event.data;
                // The related-creatives block becomes visible only when a list arrives, and the
                // grid width follows the screen width.
                if(creatives != null)
                {
                    creativeLayout.setVisibility(View.VISIBLE);
                    creativeGrid.setAdapter(new CreativeAboutAdapter(SpecialSubjectActivity.this, creatives, getWindowManager().getDefaultDisplay()
                            .getWidth()));
                }
                break;
            case 131106:
                // Hidden first and shown again only when the total count is above zero, so a
                // result with no comments leaves it hidden.
                commentLayout.setVisibility(View.GONE);
                if(event.data != null)
                {
                    commentPage = (CommentPage) event.data;
                    commentCountText.setText(commentPage.totalCount + "");
                    commentHintText.setText(getResources().getString(R.string.txt_comment_hint) + commentPage.totalCount);
                    if(commentPage.totalCount > 0)
                    {
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                    ArrayList<Comment> result = commentPage.comments;
                    // Only a non-empty page replaces the shown comments. The loop keeps at most
                    // the first three; for 5 results it stops after index 2, leaving 3.
                    if(result.size() > 0)
                    {
                        comments.removeAll(comments);
                        for(int i = 0; i < result.size(); i++)
                        {
                            comments.add(result.get(i));
                            if(i >= 2)
                            {
                                break;
                            }
                        }
                        commentAdapter = new CommentAdapter(SpecialSubjectActivity.this, comments, 0);
                        commentListView.setAdapter(commentAdapter);
                    }
                }
                break;
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);//注销EventBus
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
    }
    
    @OnClick( { R.id.iv_back, R.id.iv_right, R.id.iv_right_one, R.id.lay_comment_more, R.id.lay_write_comment_more, R.id.rl_title_bar})
    public void back(View v)
    {
        switch(v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_title_bar:
                // A tap on the title bar jumps back to the top of the list.
                mainListView.setSelection(0);
                break;
            case R.id.iv_right:
                if(special == null)
                {
                    break;
                }
                // The share text is workDesc, or else the first non-null contentDesc among
                // "ADVERT" entries, or else empty.
                String contentDesc = "";
                if(StringUtils.isEmpty(special.workDesc))
                {
                    for(int i = 0; i < special.conArray.size(); i++)
                    {
                        if(special.conArray.get(i).extType.equals("ADVERT"))
                        {
                            if(special.conArray.get(i).contentDesc != null)
                            {
                                contentDesc = special.conArray.get(i).contentDesc;
                                break;
                            }
                        }
                    }
                }else
                {
                    contentDesc = special.workDesc;
                }
                // Cut to the first 20 characters; a 35-character text keeps 20 and a 15-character
                // text is unchanged.
                if(!contentDesc.equals("") && contentDesc.length() > 20)
                {
                    contentDesc = contentDesc.substring(0, 20);
                }
                String shareImgUrl = special.pictureUrl;
                // A relative picture path gets the image base URL prepended, and absolute http or
                // https URLs pass through unchanged.
                if(!shareImgUrl.startsWith("http://") && !shareImgUrl.startsWith("https://"))
                {
                    shareImgUrl = AppConfig.IMAGE_URL_BASE + shareImgUrl;
                }
                
                String url = special.shareLink;
                // A missing or non-http share link is replaced by the scheme base followed by the
                // special id.
                if(StringUtils.isNullOrEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://")))
                {
                    url = AppConfig.SCHEME_URL_BASE + specialId;
                }
                
                // The action log carries the special id in its designerId field with action
                // "SHARE_SPECIAL".
                ActionLog mActionLog = new ActionLog();
                mActionLog.designerId = specialId;
                mActionLog.action = "SHARE_SPECIAL";
                UmengHelper.share(this, special.specialTitle, url, shareImgUrl, contentDesc, mActionLog);
                break;
            case R.id.iv_right_one:
                // A user who is not logged in is sent to the login screen, and nothing else
                // happens on this click.
                if(!AppConfig.isLogin)
                {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Does nothing before the detail loads or while a favorite request is pending.
                // isRequesting stays set until the next result event.
                if(special != null && !isRequesting)
                {
                    isRequesting = true;
                    showLoading();
                    if(isCollected)
                    {
                        creativeService.uncollectSpecial(special);
                    }else
                    {
                        creativeService.collectSpecial(special);
                    }
                }
                break;
            case R.id.lay_write_comment_more:
                // Opens the full comment screen only when comments exist, while the other "more"
                // entry opens it without that check.
                if(commentPage.totalCount > 0)
                {
                    Intent i = new Intent(this, CreativeCommentActivity.class);
                    i.putExtra("special_id", specialId);
                    startActivity(i);
                }
                break;
            case R.id.lay_comment_more:
                Intent i = new Intent(this, CreativeCommentActivity.class);
                i.putExtra("special_id", specialId);
                startActivity(i);
                break;
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void initData()
    {
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share helper receives results from the screens it started.
        UmengHelper.onActivityResult(this, requestCode, resultCode, data);
    }
    
    @Override
    public void onPullStart(PullToClosePageLayout layout)
    {
        
    }
    
    @Override
    public void onPullClose(PullToClosePageLayout layout)
    {
        
    }
    
    /**
     * Returns true at the first character that isValidXmlChar rejects. An empty string returns
     * false, and null content throws when its length is read.
     */
    public static boolean hasInvalidChar(String content)
    {
        boolean result = false;
        int length = content.length();
        for(int i = 0; i < length; i++)
        {
            if(!isValidXmlChar(content.charAt(i)))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /** 是否为XML允许的字符 */
    private static boolean isValidXmlChar(char ch)
    {
        // Accepts tab, line feed, carriage return and the listed code ranges. A space (0x20)
        // passes, while a form feed (0xC) or NUL fails.
        return(ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xD7FF)) || ((ch >= 0xE000) && (ch <= 0xFFFD))
                || ((ch >= 0x10000) && (ch <= 0x10FFFF));
    }
    
}
