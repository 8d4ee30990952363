/*
 * Contract for starting WeChat, QQ and Weibo logins, forwarding activity results to the SDKs, and
 * unregistering on destroy.
 */
package login.thirdparty;

import android.app.Activity;
import android.content.Intent;

public interface ThirdLoginHandler {
  public void loginWeChat();
	
	public void loginQQ(Activity activity);
	
	public void loginWeibo(Activity activity); 
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onDestroy();
}
