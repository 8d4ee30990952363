/*
 * Builds request parameters and parses responses for several login-related commands in the message
 * dispatch framework. buildRequest turns the command's parameter object into query parameters or a
 * UTF-8 JSON body. parseResponse reads the first ApiResponse and, on HTTP 200 or 202, converts its
 * JSON into a result object for the command. Commands without a case get an empty request, or the
 * response back unchanged.
 */
package app.login.service;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;
import com.telderex.iwuse.loginmvp.model.EditUserInforCondition;
import com.telderex.iwuse.loginmvp.model.PhoneVerification;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.publishmvp.model.TagItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;

import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCommandHandler extends BaseMsgHandler{
	@Override
	public RequestParams buildRequest(MsgInterface.CmdInterface intf, String url, Object param) {
		// Commands without a case return this empty RequestParams.
		RequestParams request = new RequestParams();
		switch (intf) {
		case LOGIN_GetSmallTag:
		{
			PhoneVerification condition = (PhoneVerification) param;
			// The PhoneVerification's phone and code fields are sent as the parentExtType and
			// extType query parameters.
			request.addQueryStringParameter("parentExtType", condition.phone);
			request.addQueryStringParameter("extType", condition.code);
		}
		break;
		case LOGIN_EditUserInfor:
            try {
                EditUserInforCondition editUserCondition = (EditUserInforCondition) param;

                // Gson serializes the condition's fields into the JSON body; with Gson's default
                // settings, null fields are left out.
                String jsonArray = new Gson().toJson(editUserCondition);
                StringEntity entity = new StringEntity(jsonArray, "UTF-8");
                request.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        break;
		case LOGIN_BoundPhone:
		{
		    try {
		        BoundPhoneCondition boundPhoneCondition = (BoundPhoneCondition) param;
                String jsonArray = new Gson().toJson(boundPhoneCondition);
                StringEntity entity = new StringEntity(jsonArray, "UTF-8");
                request.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		}
		// LOGIN_BoundPhone has no break and continues into default, which only breaks, so the
		// outcome is the same.
		default:
		break;
		}
		return request;
	}
	
	@Override
	public ApiResponse parseResponse(MsgInterface.CmdInterface intf, List<ApiResponse> response) throws JSONException {
		// Only the first response in the list is read; an empty list throws.
		ApiResponse baseRes = response.get(0);
		// Any other status code returns the response with result left as it was.
		if( baseRes.statusCode == HttpStatus.SC_OK || baseRes.statusCode == HttpStatus.SC_ACCEPTED){
			switch (intf) {
			case  LOGIN_GetSmallTag:
			{
				// A missing data array leaves result unset.
				JSONArray jsonArray = baseRes.json.optJSONArray("data");
				if (jsonArray != null) {
					ArrayList<TagItem> tagItems = new ArrayList<TagItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.optJSONObject(i);
						TagItem tag = new TagItem();
						// optInt and optString return 0 or an empty string for missing keys, so
						// incomplete tag entries still become TagItems.
						tag.tagId = object.optInt("tagId");
						tag.levelName = object.optString("levelName");
						tag.photo = object.optString("photo");
						tagItems.add(tag);
					}
					baseRes.result = tagItems;
				}
			}
			break;
			case LOGIN_BoundPhone:
			{
			    // The code inside the JSON body decides the outcome: 202 yields the authToken from
			    // data, and any other code yields an empty string.
			    if (baseRes.json.optInt("code") == HttpStatus.SC_ACCEPTED) {
			        JSONObject dataObject = baseRes.json.optJSONObject("data");
			        baseRes.result = dataObject.optString("authToken");
			    }else {
			        baseRes.result = "";
                } 
			}
			break;
			case LOGIN_RecommendTalent:
			{
				JSONObject dataObj = baseRes.json.optJSONObject("data");
				// A missing data object leaves result unset and breaks out of the switch.
				if (null == dataObj) {
					break;
				}
				ArrayList<UserProfile> talents = new ArrayList<UserProfile>();
				JSONArray itemsArray = dataObj.optJSONArray("items");
				for(int i = 0; i < itemsArray.length(); i++){
					JSONObject itemObj = itemsArray.optJSONObject(i);
					UserProfile talent = new UserProfile();
					talent.headImg = itemObj.optString("photo");
					talent.userName = itemObj.optString("nickname");
					talent.userId = itemObj.optInt("userId");
					talent.introduction = StringUtils.normalize(itemObj.optString("introduction"));

					// Labels are optional; without them, labelsName and remark keep UserProfile's
					// defaults.
					JSONObject   labelObj = itemObj.optJSONObject("labels");
					if(labelObj != null){
						talent.labelsName = StringUtils.normalize(labelObj.optString("name"));
						talent.remark =StringUtils.normalize( labelObj.optString("extType"));
					}
				 	talents.add(talent);
				}
				baseRes.result = talents;
			}
			break;
			default:
			break;
			}
		}
		return baseRes;
	}
}
