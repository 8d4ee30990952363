/*
 * Shows the comment thread for one message: the passed message as the first row, then loaded
 * comments, in a list with pull-to-refresh, push-to-load-more, swipe-left-to-delete and a reply
 * box. onCreate reads the message and a select type from the Intent, packs them into a
 * ProductSpecialQuery and asks the user service to load messages. setupList also requests the
 * creative or special detail, depending on the type. Results arrive as UserTaskEvent and
 * ResultEvent on the main thread, and the handlers change the shared messages list and then notify
 * the adapter. isRefresh chooses between replacing and appending rows, and deletePosition with
 * deletePending carry a delete from the swipe, through the dialog, to the server's reply.
 */
package com.telderex.iwuse.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.adapter.MessageCommentListAdapter;
import com.telderex.iwuse.user.model.Message;

import app.home.event.ResultEvent;
import event.UserTaskEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息列表
 *
 */
public class MessageCommentListAcitivity extends BaseActivity {

    @ViewInject(R.id.list_view)
    RecyclerView listView;
    @ViewInject(R.id.refresh_layout)
    private SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.et_comment)
    EditText commentEdit;

    boolean initialized = false;
    /**
     * The message passed in the Intent. After a refresh it is also row 0 of messages, so detail
     * updates write to both it and row 0.
     */
    Message message = new Message();
    /**
     * Id of the comment being replied to. It is set from a Comment event and reset to 0 after a
     * send succeeds.
     */
    int replyCommentId = 0;
    /**
     * Backing list shared with MessageCommentListAdapter. Every change to it in this class is
     * followed by an adapter notify call.
     */
    ArrayList<Message> messages = new ArrayList<Message>();

    /**
     * The query fields are used for this screen: minPrice carries the message type and maxPrice
     * the message id, with pageSize 16 starting at offset 0.
     */
    ProductSpecialQuery requestParams = new ProductSpecialQuery();
    /**
     * True when the next load result should replace the list instead of appending to it.
     */
    boolean isRefresh = true;
    /**
     * Adapter position waiting to be deleted, or -1 when none. Event 329989 sets it, and the
     * 329987 and 329988 replies clear it.
     */
    int deletePosition = -1;
    /**
     * True from a delete request until the server replies. On success it adds a full
     * notifyDataSetChanged after the row is removed.
     */
    private boolean deletePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_comment_list);
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);
        // The type falls back to MSGTYPE_WORKS_COMMENT when the Intent has no selectType.
        requestParams.minPrice = getIntent().getIntExtra("selectType", Message.MSGTYPE_WORKS_COMMENT);
        // message must be non-null: its msgId goes into the query, and setupList reads its
        // creative or special.
        message = (Message) getIntent().getSerializableExtra("message");
        requestParams.pageSize = 16;
        requestParams.offset = 0;
        requestParams.maxPrice = message.msgId;
        titleView.setText("评论消息");
        // setupList attaches the adapter that every result handler reaches through getAdapter().
        setupList();
        showProgress();
        AppContext.getInstance().userService.loadMessages(requestParams);
    }

    private void setupList() {
        // Swipe left only, with no drag directions. The callback is given this activity.
        MessageSwipeCallback swipeCallback = new MessageSwipeCallback(this, 0, ItemTouchHelper.LEFT);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);

        itemTouchHelper.attachToRecyclerView(listView);
        listView.setHasFixedSize(true);
        refreshLayout.setOnPullRefreshListener(new MessagePullDownListener(this));
        refreshLayout.setOnPushLoadMoreListener(new MessageCommentListLoadMoreListener(this));
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Works comments and recommended works load the creative detail, and recommended specials
        // load the special detail. Any other type requests no detail.
        switch (requestParams.minPrice) {
            case Message.MSGTYPE_WORKS_COMMENT:
            case Message.MSGTYPE_RECOMMENT_WORK:
                AppContext.getInstance().creativeService.loadCreativeDetail(message.creative.creative_id);
                break;
            case Message.MSGTYPE_RECOMMENT_SPECIAL:
                AppContext.getInstance().creativeService.loadSpecialDetail(message.special.specialId);
                break;
        }
        // The adapter holds the same messages list, so the handlers' notify calls refer to
        // positions in that list.
        listView.setAdapter(new MessageCommentListAdapter(this, messages));
        // The keyboard's editor action is handled by CommentSubmitListener, which is given this
        // activity.
        commentEdit.setOnEditorActionListener(new CommentSubmitListener(this));
    }

    /**
     * Confirming goes to MessageDeleteListener and cancelling to
     * MessageCommentDialogDismissListener. Both are given this activity, which holds
     * deletePosition.
     */
    private void showDeleteDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.is_del_msg);
        builder.setPositiveButton(R.string.certain, new MessageDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new MessageCommentDialogDismissListener(this));
        builder.create().show();
    }

    @Override
    public void onNothing() {
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.iv_back})
    public void handeClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns true as soon as one character fails isValidChar, and false for an empty string.
     * input must be non-null, because length() is called on it.
     */
    public static boolean hasInvalidChars(String input) {
        boolean validCharNotFound = false;
        for (int i = 0, n = input.length(); i < n; i++) {
            char c = input.charAt(i);
            if (!isValidChar(c)) {
                validCharNotFound = true;
                break;
            }
        }
        return validCharNotFound;
    }

    /**
     * Accepted characters are tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogates
     * 0xD800–0xDFFF and 0xFFFE–0xFFFF are rejected.
     */
    private static boolean isValidChar(char c) {
        return c == 0x0009
                || c == 0x000A
                || c == 0x000D
                || (c >= 0x0020 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**********obtain data. ****************/
    @SuppressWarnings("unchecked")
    public void onEventMainThread(UserTaskEvent event) {
        // Load reply: a refresh clears the list and stops the pull spinner, and a load-more stops
        // the footer spinner, before the payload is checked.
        switch (event.code) {
            case 329986:
                if (isRefresh) {
                    messages.clear();
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoadMore(false);
                }
                ArrayList<Message> tmpMessages = (ArrayList<Message>) event.data;
                // A null page leaves the list as it now is, empty after a refresh, and still hides
                // the progress.
                if (tmpMessages == null) {
                    listView.getAdapter().notifyDataSetChanged();
                    hideProgress();
                    break;
                } else {
                    if (isRefresh) {
                        // On refresh the header message is put back at index 0 so it stays ahead
                        // of the comments.
                        messages.add(message);
                    }
                    messages.addAll(tmpMessages);
                }

                if (isRefresh) {
                    listView.getAdapter().notifyDataSetChanged();
                } else {
                    // The appended range starts at the old size. For example, 20 rows after adding
                    // 16 gives notifyItemRangeInserted(4, 16).
                    listView.getAdapter().notifyItemRangeInserted(messages.size() - tmpMessages.size(), tmpMessages.size());
                }
                hideProgress();
                break;
            case 329987:
                // Success reply: the row is removed only if a position is still pending. The
                // position is then reset, so a repeated reply removes nothing.
                if (deletePosition != -1) {
                    messages.remove(deletePosition);
                    listView.getAdapter().notifyItemRemoved(deletePosition);
                    if (deletePending) {
                        listView.getAdapter().notifyDataSetChanged();
                    }
                    deletePosition = -1;
                    new ToastHelper(this).show(R.string.msg_delete_success, Toast.LENGTH_LONG);
                }
                deletePending = false;
                hideProgress();
                break;
            // Failure reply: clears the pending delete, redraws all rows and shows the failure
            // toast.
            case 329988:
                deletePending = false;
                deletePosition = -1;
                listView.getAdapter().notifyDataSetChanged();
                new ToastHelper(this).show(R.string.msg_delete_fail, Toast.LENGTH_LONG);
                hideProgress();
                break;
            case 329989:
                // A delete request carries the row position as an Integer. A null payload is
                // ignored and no dialog opens.
                if (event.data != null) {
                    deletePending = true;
                    deletePosition = (Integer) event.data;
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }


    public void onEventMainThread(ResultEvent event) {
        LogUtils.debug(TAG, "onEventMainThread:" + event.code);
        switch (event.code) {
            // Detail results update the header. If rows exist, row 0 receives the detail;
            // otherwise the message itself becomes row 0.
            case 131073:
                LogUtils.debug(TAG, "EVENTTYPE_CREATIVE_DETAIL");
                if (event.data != null) {
                    message.creative = (Creative) event.data;
                    if (messages.size() > 0) {
                        messages.get(0).creative = message.creative;
                    } else {
                        messages.add(message);
                    }
                    listView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 131088:
                LogUtils.debug(TAG, "EVENTTYPE_SPECIAL_DETAIL");
                if (event.data != null) {
                    message.special = (Creative) event.data;
                    if (messages.size() > 0) {
                        messages.get(0).special = message.special;
                    } else {
                        messages.add(message);
                    }
                    listView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 131076:
                LogUtils.debug(TAG, "EVENTTYPE_CREATIVE_COMMENT_SEND");
                // A successful send empties the box, hides the keyboard and resets replyCommentId,
                // so the next comment is not sent as a reply.
                if (event.data != null) {
                    hideProgress();
                    commentEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    replyCommentId = 0;
                    Toast.makeText(this, "发表成功", Toast.LENGTH_LONG).show();
                }
                break;
            case 131107:
                // Starting a reply fills the box with "回复" plus the commenter and a colon, stores
                // the target comment id, puts the cursor at the end and opens the keyboard.
                if (event.data != null) {
                    hideProgress();
                    Comment comment = (Comment) event.data;
                    commentEdit.setText("回复" + comment.comment_per + ":");
                    replyCommentId = comment.comment_id;
                    commentEdit.setSelection(commentEdit.getText().toString().length());
                    showKeyboard();
                }
                break;
        }
    }

    private void showKeyboard() {
        // The focus flags are set before requestFocus so the EditText can take focus and
        // showSoftInput has a focused target.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(commentEdit, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the bus registration made in onCreate, so the handlers above stop receiving events
        // after teardown.
        EventBus.getDefault().unregister(this);
    }
}
