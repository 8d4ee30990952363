/*
 * Builds request bodies and parses replies for three publish commands. buildParams turns a
 * thread's payload into RequestParams: one multipart file part per picked image for an upload, or
 * a Gson JSON body for an idea. parseResponse reads the first reply and, on code 200, turns its
 * JSON data field into the object the calling thread casts response.result to. That object is a
 * PublishItem of picture addresses, a Works, or an ArrayList of TagItem. Other commands get empty
 * params and an unparsed response.
 */
package publishresponse;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface.CmdInterface;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.publishmvp.model.PublishVo;
import com.telderex.iwuse.publishmvp.model.TagItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishResponseHandler extends BaseMsgHandler {
	private static final String TAG = "PublishHandler";

	@Override
	public RequestParams buildParams(CmdInterface cmd, String host, Object data)
			throws JSONException {
		RequestParams params = new RequestParams();
		switch (cmd) {
		case PUBLISH_PostImage:
			PublishItem item = (PublishItem) data;
			// fileNameList and filePathlist must be the same length and index-aligned, as
			// PublishPresenterImpl.publish builds them.
			for (int i = 0; i < item.fileNameList.size(); i++) {
				// The part key is the base name plus a random number from 0 to 99; e.g. "img1" may
				// become "img157".
				String imgFileName = item.fileNameList.get(i) + new Random().nextInt(100);
				String filePath = item.filePathlist.get(i);
				params.addBodyParameter(imgFileName, new File(filePath), "image/*");
				LogUtils.e("Handler filePath", filePath);
			}
			break;
		case PUBLISH_PostIdea:
			try {
				PublishVo publishVo = (PublishVo) data;
				Gson gson = new Gson();
				String json = gson.toJson(publishVo);
				// The JSON is encoded explicitly as UTF-8. If that encoding fails, the stack trace
				// is printed and params is returned with no body.
				StringEntity bodyEntity = new StringEntity(json, "UTF-8");
				params.setBodyEntity(bodyEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return params;
	}

	@Override
	public ApiResponse parseResponse(CmdInterface cmd, List<ApiResponse> list) {
		// Only the first reply in the list is read; any others are ignored.
		ApiResponse response = list.get(0);
		// On a non-200 code, or when data is absent or of the wrong type, result is left as it
		// arrived.
		if (response.code == 200) {
			JSONObject obj;
			switch (cmd) {
			case PUBLISH_PostImage:
				// Each array element is taken as a picture address string. An empty array still
				// yields a PublishItem, with an empty imgDetail.
				JSONArray imgArray = response.json.optJSONArray("data");
				if (imgArray != null) {
					PublishItem item = new PublishItem();
					for (int i = 0; i < imgArray.length(); i++) {
						String imgAddress = imgArray.optString(i);
						PublishItem.NetPicture picture = new PublishItem.NetPicture();
						picture.pictureUri = imgAddress;
						item.imgDetail.add(picture);
					}
					response.result = item;
				}
				break;
			case PUBLISH_PostIdea:
				obj = response.json.optJSONObject("data");
				if (obj != null) {
					Works newWorks = new Works();
					// optInt and optString give 0 and empty text for missing fields, so a sparse
					// reply still yields a complete Works object.
					newWorks.worksId = obj.optInt("ideaId");
					newWorks.worksType = "IDEA";
					newWorks.type = Works.WORKS_IDEA;
					newWorks.workDesc = obj.optString("ideaDesc");
					JSONArray tagsArray = obj.optJSONArray("tags");
					if (tagsArray != null) {
						for (int i = 0; i < tagsArray.length(); i++) {
							JSONObject tag = tagsArray.optJSONObject(i);
							Works.Label label = new Works.Label();
							label.workslabelId = tag.optInt("tagId");
							label.workslabelName = tag.optString("name");
							newWorks.labels.add(label);
						}
					}
					newWorks.createBy = obj.optInt("userId");
					newWorks.createTime = obj.optString("releaseTime");
					newWorks.readCount = obj.optInt("readCount", 0);
					newWorks.shareCount = obj.optInt("shareCount", 0);
					newWorks.commentCount = obj.optInt("commentCount", 0);
					newWorks.likeCount = obj.optInt("likeCount", 0);
					// favoriteId and liked are set locally here and are not read from the reply.
					newWorks.favoriteId = 0;
					// Stored as text: a count of 12 becomes "12", and a missing count becomes "0".
					newWorks.favoriteCount = "" + obj.optInt("favoriteCount");
					JSONArray imgDetailArray = obj.optJSONArray("imgDetail");
					if (imgDetailArray != null) {
						for (int i = 0; i < imgDetailArray.length(); i++) {
							JSONObject img = imgDetailArray.optJSONObject(i);
							Works.Image image = new Works.Image();
							image.picUrl = img.optString("pictureUri");
							image.width = img.optInt("width", 0);
							image.height = img.optInt("height", 0);
							newWorks.images.add(image);
						}
					}

					JSONObject userObj = obj.optJSONObject("customer");
					if (userObj != null) {
						newWorks.user.userId = userObj.optInt("userId");
						newWorks.user.nickName = StringUtils.formatText(userObj.optString("nickname"));
						newWorks.user.headImg = userObj.optString("photo");
						newWorks.user.tagName = userObj.optString("tagName");
						// The user's labels field is read as a single object, not as an array.
						JSONObject tag = userObj.optJSONObject("labels");
						if (tag != null) {
							newWorks.user.tag.tagId = tag.optInt("tagId");
							newWorks.user.tag.name = tag.optString("name");
							newWorks.user.tag.extType = tag.optString("extType");
						}
						newWorks.user.followed = userObj.optBoolean("followed", false);
					}
					newWorks.liked = false;
				response.result = newWorks;
				}
				break;
			case PUBLISH_GetTagList:
				// Only tagId and levelName are read from each element. An empty array yields an
				// empty list.
				JSONArray tagArray = response.json.optJSONArray("data");
				if (tagArray != null) {
					ArrayList<TagItem> tagList = new ArrayList<TagItem>();
					for (int i = 0; i < tagArray.length(); i++) {
						TagItem tagItem = new TagItem();
						obj = tagArray.optJSONObject(i);
						tagItem.tagId = obj.optInt("tagId");
						tagItem.levelName = obj.optString("levelName");
						tagList.add(tagItem);
					}
					response.result = tagList;
				}
				break;

			}
		}

		return response;
	}
}
