/*
 * One polling step for address data. While the activity's flag is set, it fetches addresses from
 * the loading dialog. On the first non-empty result it clears the flag, marks addresses as loaded,
 * dismisses the dialog and saves them.
 */
package com.telderex.iwuse.user;

/**
 * 轮询获取结果
 */
class DesignerSpacePollRunnable implements Runnable {

    final DesignerOneStepActivity activity;

    DesignerSpacePollRunnable(DesignerOneStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.flag) {
            activity.addressMap = activity.loadingDialog.fetchAddresses();
            if (activity.addressMap.size() > 0) {
                activity.flag = false;
                activity.addressLoaded = true;
                activity.loadingDialog.dismiss();
                activity.saveAddress();
            }
            // The timeout task is scheduled five seconds later whenever flag was set on entry,
            // whether or not addresses arrived.
            activity.handler.postDelayed(activity.timeoutTask, 5000);
        }
    }
}
