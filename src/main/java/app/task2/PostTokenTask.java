/*
 * Posts a LoginRequest to the server on a background thread. On status 200 it hands the returned
 * LoginRequest to UserTaskHub.saveToken under the key of the request that was sent. Nothing is
 * posted on the EventBus and a failure is silent, so callers cannot tell from here whether the
 * token was saved.
 */
package app.task2;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.user.model.LoginRequest;

import api.ApiResponse;

class PostTokenTask extends Thread {
    final UserTaskHub service;
    final LoginRequest token;

    PostTokenTask(UserTaskHub service, LoginRequest token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public void run() {
        ApiResponse response = ServiceClient.request(
                HttpRequest.HttpMethod.POST, MsgInterface.CmdInterface.USER_PostToken, this.token);
        if (response.status == 200) {
            LoginRequest newToken = (LoginRequest) response.data;
            this.service.saveToken(this.token.key, newToken);
        }
    }
}
