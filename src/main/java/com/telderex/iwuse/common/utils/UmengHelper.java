package com.telderex.iwuse.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.homemvp.model.Works;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

/**
 * Share and push helper over the Umeng SDK. A share without a platform first lets the user pick
 * one. When a share is done, its action log (if any) is reported to the server, and a shared works
 * item is announced (HomemvpMessage 393249) so the lists showing it count the share.
 */
public class UmengHelper {

    /** The targets offered when no platform is given, and their labels. */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ空间", "新浪微博"};

    private UmengHelper() {
    }

    /** Shares a page: title, link, picture and text, on a platform the user picks. */
    public static void share(Activity activity, String title, String url, String imageUrl,
                             String text, ActionLog actionLog) {
        shareTo(activity, title, url, imageUrl, text, actionLog, null);
    }

    public static void share(Activity activity, String title, String url, String imageUrl, String text) {
        shareTo(activity, title, url, imageUrl, text, null, null);
    }

    /** Shares on the given platform: title, picture, link and text. */
    public static void share(Activity activity, String title, String imageUrl, String url, String text,
                             ActionLog actionLog, SHARE_MEDIA platform) {
        shareTo(activity, title, url, imageUrl, text, actionLog, platform);
    }

    /** Shares a page without a picture. */
    public static void shareWithoutImage(Activity activity, String title, String url, String text,
                                         ActionLog actionLog) {
        shareTo(activity, title, url, null, text, actionLog, null);
    }

    /**
     * Shares title, link, picture and text on the platform; a null platform lets the user pick one
     * first.
     */
    public static void shareTo(final Activity activity, final String title, final String url,
                               final String imageUrl, final String text, final ActionLog actionLog,
                               SHARE_MEDIA platform) {
        if (platform != null) {
            send(activity, title, url, imageUrl, text, actionLog, platform);
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        send(activity, title, url, imageUrl, text, actionLog, PLATFORMS[which]);
                    }
                })
                .show();
    }

    /** Shares a works item (idea, works, special, topic) with the share board. */
    public static void shareWorks(Context context, Works works) {
        String text = StringUtils.isEmpty(works.workDesc) ? works.title : works.workDesc;
        String imageUrl = works.mainWorksUrl;
        if (works.images != null && works.images.size() > 0) {
            imageUrl = works.images.get(0).picUrl;
        }
        if (imageUrl != null && imageUrl.startsWith("/")) {
            imageUrl = com.telderex.iwuse.AppConfig.IMAGE_URL_BASE + imageUrl;
        }
        ActionLog actionLog = new ActionLog();
        actionLog.designerId = works.worksId;
        actionLog.action = "SHARE_" + works.worksType;
        shareTo((Activity) context, works.title, StringUtils.buildShareLink(works.shareLink,
                works.worksType, works.worksId), imageUrl, text, actionLog, null);
    }

    private static void send(Activity activity, String title, String url, String imageUrl, String text,
                             final ActionLog actionLog, SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(activity).setPlatform(platform)
                .withTitle(title).withText(text).withTargetUrl(url);
        if (!StringUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA media) {
                onShared(actionLog);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        }).share();
    }

    /** A share is done: report it, and tell the lists when a works item was shared. */
    static void onShared(ActionLog actionLog) {
        if (actionLog == null || actionLog.action == null) {
            return;
        }
        AppContext.getInstance().homemvpService.reportShare(actionLog);
        String type = actionLog.action.startsWith("SHARE_") ? actionLog.action.substring(6) : "";
        if ("WORKS".equals(type) || "IDEA".equals(type) || "SPECIAL".equals(type) || "TOPIC".equals(type)) {
            Works works = new Works();
            works.worksId = actionLog.designerId;
            works.worksType = type;
            EventBus.getDefault().post(new HomemvpMessage(393249, works));
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(AppContext.getInstance().context).onActivityResult(requestCode, resultCode, data);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Switches push messages on or off. */
    public static void setSwitchState(boolean on) {
        if (on) {
            getPushAgent().enable();
        } else {
            getPushAgent().disable();
        }
    }

    public static PushAgent getPushAgent() {
        return PushAgent.getInstance(AppContext.getInstance().context);
    }
}
