/*
 * Shows a designer's full profile: avatar, stars, background picture, signature, introduction,
 * offered services and, for logged-in users, a grid of contacts. Each onResume asks
 * designerService for the detail by the DesignerId extra. The answer arrives on the EventBus as a
 * ResultEvent, fills the views and, when AppConfig.isLogin is set, requests the contacts, whose
 * event fills the grid through ContactAdapter. The request repeats on every resume, so returning
 * from LoginActivity reloads the detail and then the contacts.
 */
package com.telderex.iwuse.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.general.BrowseImageActivity;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.DesignerContacts;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import app.home.event.ResultEvent;
import inject.ViewInjector;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DesignerSubDetailActivity extends BaseActivity {

    @ViewInject(R.id.iv_headimg)
    private SimpleDraweeView headImage;

    @ViewInject(R.id.iv_picture)
    private SimpleDraweeView pictureImage;

    @ViewInject(R.id.iv_shadow)
    private ImageView shadowImage;

    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @ViewInject(R.id.ll_level)
    private LinearLayout levelLayout;

    @ViewInject(R.id.itv_place)
    private ImageTextView placeView;

    @ViewInject(R.id.tv_works_num)
    private TextView worksNumText;

    @ViewInject(R.id.tv_login_look_contact)
    private TextView loginContactText;

    @ViewInject(R.id.tv_signature)
    private TextView signatureText;

    @ViewInject(R.id.tv_description)
    private TextView descriptionText;

    @ViewInject(R.id.itv_inside_design)
    private ImageTextView insideDesignView;

    @ViewInject(R.id.itv_soft_program)
    private ImageTextView softProgramView;

    @ViewInject(R.id.itv_soft_guide)
    private ImageTextView softGuideView;

    @ViewInject(R.id.nsgv_contact)
    private NoScrollGridView contactGrid;

    private int designerId;

    @ViewInject(R.id.iv_right)
    private ImageView rightIcon;

    /**
     * Stays null until the first detail event, which is why the share button checks it.
     */
    private Designer designer = null;

    private ArrayList<String> imageUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_designer_sub_detail);
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);

        // Only the id is kept here, 0 when the extra is missing; the request waits for onResume.
        designerId = getIntent().getIntExtra("DesignerId", 0);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ResultEvent result) {
        switch (result.code) {

        // get detail
            case 131332:
                designer = (Designer) result.data;
                FrescoUtils.loadThumbnail(headImage, designer.avatar, 3);
                // removeAll on itself empties the list before the avatar is added, and the same
                // list stays published on AppContext.
                imageUrls.removeAll(imageUrls);
                imageUrls.add(designer.avatar);
                AppContext.getInstance().browseImages = imageUrls;
                nameText.setText(designer.name);
                placeView.setText(designer.location);
                signatureText.setText(designer.declaration);
                descriptionText.setText(designer.introduction);
                levelLayout.removeAllViews();
                // Same five-star rule as the detail screen: a rating of 2.5 gives two full stars,
                // a half star in third place and two empty ones.
                for (int i = 0; i < 5; i++) {
                    ImageView starImg = new ImageView(this);
                    starImg.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
                    levelLayout.addView(starImg);
                    if (i + 1 > designer.rating && i + 1 == Math.ceil(designer.rating)) {
                        starImg.setImageResource(R.drawable.icon_star_half);
                    } else if (i < designer.rating) {
                        starImg.setImageResource(R.drawable.icon_star_fill);
                    } else {
                        starImg.setBackgroundResource(R.drawable.icon_star_normal);
                    }
                }

                // There is no break here, so each space with appType code 1 and a non-blank image
                // starts a load into pictureImage, one after another.
                if (designer.settingSpaces.designerSpaces != null) {
                    for (int i = 0; i < designer.settingSpaces.designerSpaces.size(); i++) {
                        if (designer.settingSpaces.designerSpaces.get(i).appType.code == 1) {
                            String imgUrl = designer.settingSpaces.designerSpaces.get(i).spaceImage;
                            if (!StringUtils.isBlank(imgUrl)) {
                                FrescoUtils.loadImageWithSize(pictureImage, imgUrl, getWindowManager()
                                        .getDefaultDisplay().getWidth());
                            }
                        }
                    }
                }

                // Each server entry fills one of three views by serveCode 1, 2 or 3. Other codes
                // are skipped, and the views for codes that are absent keep the state the layout
                // gave them.
                ArrayList<Designer.DesignerServer> designerServers = designer.servers;
                for (int i = 0; i < designerServers.size(); i++) {
                    Designer.DesignerServer server = designerServers.get(i);
                    if (server.serveCode == 1) {
                        insideDesignView.setVisibility(View.VISIBLE);
                        String text = String.format(getString(R.string.inside_design), server.price);
                        insideDesignView.setText(text);
                    } else if (server.serveCode == 2) {
                        // priceTypeDesc holds an index into the houseType array, so "2" picks
                        // houseTypeArray[2]. An empty value skips this entry, while a non-numeric
                        // or out-of-range value throws.
                        if (!server.priceTypeDesc.equals("")) {
                            String[] houseTypeArray = getResources().getStringArray(R.array.houseType);
                            String houseType = houseTypeArray[Integer.valueOf(server.priceTypeDesc)];
                            softProgramView.setVisibility(View.VISIBLE);
                            String text = String.format(getString(R.string.soft_program), server.price, houseType);
                            softProgramView.setText(text);
                        }
                    } else if (server.serveCode == 3) {
                        softGuideView.setVisibility(View.VISIBLE);
                        String text = String.format(getString(R.string.soft_guide), server.price);
                        softGuideView.setText(text);
                    }
                }

                // Contacts are fetched only for a logged-out-free session, that is when
                // AppConfig.isLogin is true. Otherwise the grid is hidden and the login prompt
                // shown.
                if (AppConfig.isLogin) {
                    AppContext.getInstance().designerService.loadDesignerPhone(designerId);
                } else {
                    contactGrid.setVisibility(View.GONE);
                    loginContactText.setVisibility(View.VISIBLE);
                }
                break;

            // contacts loaded
            case 131351:
                // Showing the grid hides the login prompt, and a new adapter is set on each
                // contacts load.
                DesignerContacts contacts = (DesignerContacts) result.data;
                contactGrid.setVisibility(View.VISIBLE);
                loginContactText.setVisibility(View.GONE);

                ContactAdapter adapter = new ContactAdapter(this, contacts.contacts);
                contactGrid.setAdapter(adapter);
                break;
        }
    }

    /**
     * Binds contact entries into the grid, one icon and label per entry, reusing recycled rows
     * through the ViewHolder stored as the row's tag.
     */
    class ContactAdapter extends BaseAdapter {

        private Context context;

        private ArrayList<DesignerContacts.ContactEntry> contacts;

        private DesignerContacts contactInfo;

        final DesignerSubDetailActivity activity = DesignerSubDetailActivity.this;

        public ContactAdapter(Context context, ArrayList<DesignerContacts.ContactEntry> contacts) {
            this.context = context;
            this.contacts = contacts;
            this.contactInfo = contactInfo;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of failing.
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final DesignerContacts.ContactEntry contact = contacts.get(position);

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_single_image_textview, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_contact);
                viewHolder.label = (TextView) convertView.findViewById(R.id.tv_contact);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Cleared first because a recycled row may still carry the call listener of an earlier
            // phone entry.
            viewHolder.label.setOnClickListener(null);
            // contactType 1 to 4 picks the icon, and only type 1 gets the call dialog on tap.
            if (contact.contactType == 1) {
                viewHolder.icon.setImageResource(R.drawable.account_phone);
                viewHolder.label.setTag(contact);
                viewHolder.label.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCallDialog(contact.phone);
                    }
                });
            } else if (contact.contactType == 2) {
                viewHolder.icon.setImageResource(R.drawable.account_email);
            } else if (contact.contactType == 3) {
                viewHolder.icon.setImageResource(R.drawable.account_wx);
            } else if (contact.contactType == 4) {
                viewHolder.icon.setImageResource(R.drawable.account_qq);
            }
            // The label shows the phone field for every contact type.
            viewHolder.label.setText(contact.phone);

            return convertView;
        }

        /**
         * Asks before calling. The positive button starts ACTION_CALL with a tel: URI, which on
         * Android dials at once and needs the CALL_PHONE permission; the negative button only
         * dismisses.
         */
        final void showCallDialog(final String phone) {
            final CommonDialog.AlertDialogBuilder dialogBuilder = new CommonDialog.AlertDialogBuilder(context);
            dialogBuilder.setMessage(phone);
            dialogBuilder.setPositiveButton(R.string.take_call, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    // This is the enclosing activity's startActivity, reached from the inner
                    // class.
                    startActivity(intent);
                }
            });
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.create().show();
        }

        private class ViewHolder {
            public ImageView icon;

            public TextView label;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after LoginActivity returns, so the contact branch is
        // checked again against the current login state.
        AppContext.getInstance().designerService.loadDesignerDetail(designerId);
    }

    @Override
    public void initData() {

    }

    @OnClick({ R.id.iv_back, R.id.tv_login_look_contact, R.id.iv_headimg, R.id.iv_right })
    public void clickEvent(View v) {
        switch (v.getId()) {
        case R.id.iv_back: // back
            finish();
            break;
        case R.id.iv_right: // share
            if (designer != null) {
                String imageUrl = designer.avatar;
                // Same share fallbacks as the detail screen: an avatar without an http or https
                // prefix gets IMAGE_URL_BASE, and an empty or non-http link becomes
                // DESIGNER_URL_BASE + designerId.
                if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                    imageUrl = AppConfig.IMAGE_URL_BASE + imageUrl;
                }

                String url = designer.shareLink;
                if (StringUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    url = AppConfig.DESIGNER_URL_BASE + designerId;
                }
                ActionLog actionLog = new ActionLog();
                actionLog.designerId = designerId;
                actionLog.action = "SHARE_DESIGNER";
                UmengHelper.share(this, designer.name, url, imageUrl, designer.location, actionLog);
            }
            break;
        case R.id.iv_headimg:
            Intent intent = new Intent(this, BrowseImageActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
            break;
        // The prompt is visible only to logged-out users; after login, onResume reloads and
        // fetches the contacts.
        case R.id.tv_login_look_contact:
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengHelper.handleActivityResult(this, requestCode, resultCode, data);
    }
}
