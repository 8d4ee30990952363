/*
 * Background thread that reads the device identifier from TelephonyManager and sends it with a PUT
 * as the advert activation command. It then posts the response data in a ResultEvent on the
 * default EventBus.
 */
package app.advert.task;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;

import app.home.event.ResultEvent;
import api.ApiResponse;
import de.greenrobot.event.EventBus;

class DeviceActiveTask extends Thread {

    final AdvertTaskManager owner;

    final Context context;

    DeviceActiveTask(AdvertTaskManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        TelephonyManager telManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission. The value becomes the idfa field of the JSON body
        // built by AdvertHttpHandler.
        String deviceId = telManager.getDeviceId();
        ApiResponse response =
                ServiceClient.send(HttpRequest.HttpMethod.PUT,
                        MsgInterface.CmdInterface.GENERAL_AdvertActive, deviceId);
        ResultEvent event = new ResultEvent();

        // MessageTypeTask posts this same code, so subscribers receive both results under one
        // code.
        event.code = 132099;
        event.data = response.data;
        EventBus.getDefault().post(event);
    }

}
