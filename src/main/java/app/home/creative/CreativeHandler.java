/*
 * Builds the HTTP request parameters for creative, special, comment and share commands, and turns
 * the server's JSON replies for those commands back into model objects. createRequest maps each
 * command's input object to query parameters, extra path segments or a UTF-8 JSON body.
 * parseResponse reads only the first response in the list and, only on status 200, replaces its
 * data with a list, a page or a single model chosen by the same command. A command with no case in
 * a switch gets empty parameters, or its response back unchanged.
 */
package app.home.creative;

import app.dispatch.BaseMsgHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.product.model.ProductItem;
import api.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeHandler extends BaseMsgHandler {
	private static final String TAG = "CreativeHandler";

	@Override
	public RequestParams createRequest(MsgInterface.CmdInterface action, String baseURL,
			Object data) throws JSONException {
		RequestParams params = new RequestParams();
		switch (action) {
		case HOME_GetCreativeList: {
			CreativePage creativePage = (CreativePage) data;
			// pageIndex goes out as "offset" unchanged, not multiplied by pageSize: pageSize 10
			// and pageIndex 2 give limit=10&offset=2.
			params.addQueryStringParameter("limit", "" + creativePage.pageSize);
			params.addQueryStringParameter("offset", "" + creativePage.pageIndex);
			// Zero counts as "no filter", so tagId 0 or userId 0 leaves that parameter out
			// entirely.
			if (creativePage.tagId != 0) {
				params.addQueryStringParameter("tagId", "" + creativePage.tagId);
			}
			if (creativePage.styleName != null && !"".equals(creativePage.styleName)) {
				params.addQueryStringParameter("styleName", "" + creativePage.styleName);
			}
			if(creativePage.userId != 0){
				params.addQueryStringParameter("userId", ""+creativePage.userId);
			}
			// The single keyword field is sent under the plural name "keywords", the same key the
			// associate-search command uses.
			if(!StringUtils.isEmpty(creativePage.keyword)){
				params.addQueryStringParameter("keywords", creativePage.keyword);
			}
			break;
		}case HOME_GetHotCreativeList:{
			// The hot list ignores data and always asks for six items.
			params.addQueryStringParameter("limit", "6");
			break;
		}
		// data must be an Integer id, which becomes a path segment such as "/42". Null data leaves
		// the path unchanged.
		case HOME_GetCreativeDetail:
			if (data != null) {
				params.appendPath("/" + (Integer) data);
			}
			break;
		case HOME_GetSpecialDetail:
			if (data != null) {
				params.appendPath("/" + (Integer) data);
			}
			break;
		case HOME_GetCreativeProductList:
			if (data != null) {
				params.appendPath("/" + (Integer) data);
			}
			break;
		case HOME_GetCreativeCommentList:
			if (data != null) {
				// Same paging scheme as the creative list, with extId 0 and an empty extType
				// treated as absent.
				CommentPage commentPage = (CommentPage) data;
				params.addQueryStringParameter("limit", ""+commentPage.pageSize);
				params.addQueryStringParameter("offset", ""+commentPage.pageIndex);
				if (commentPage.extId != 0) {
					params.addQueryStringParameter("extId", ""+commentPage.extId);
				}
				if (commentPage.extType != null && !"".equals(commentPage.extType)) {
					params.addQueryStringParameter("extType", ""+commentPage.extType);
				}
			}
			break;
		case HOME_GetCreativeStyle:
			params.addQueryStringParameter("parentExtType", "CREATIVE");
			params.addQueryStringParameter("extType", "STYLE");
			break;
		case HOME_SendCreativeComment:
			if(data != null){
				try {
					// Unlike paging, -1 marks an absent extId or reCommentId here. Values are
					// written as JSON strings, and content goes out under the key "message".
					Comment commetn = (Comment) data;
					JSONObject obj = new JSONObject();
					if(commetn.extId != -1){
						obj.put("extId", ""+commetn.extId);
					}
					if(commetn.extType != null && !"".equals(commetn.extType)){
						obj.put("extType", ""+commetn.extType);
					}
					if(commetn.reCommentId != -1){
						obj.put("reCommentId", ""+commetn.reCommentId);
					}
					if(commetn.content != null && !"".equals(commetn.content)){
						obj.put("message", ""+commetn.content);
					}
					// The charset is given explicitly so non-ASCII comment text is encoded as
					// UTF-8. On an encoding failure the error is only logged and the request
					// carries no body.
					params.setBodyEntity(new StringEntity(obj.toString(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			}
			break;
		case HOME_DelCreativeComment:
			// Unlike the detail commands, data is not null-checked here; its toString() becomes
			// the path segment.
			params.appendPath("/"+data.toString());
			break;
		case SHARE_NUM:
			try {
				JSONObject obj = new JSONObject();
				ActionLog log = (ActionLog) data;
				// designerId and action are put as raw JSON values, not strings as in the comment
				// body. A failure is only printed, not logged through LogUtils.
				obj.put("extId", log.designerId);
				obj.put("extType", log.action);
				params.setBodyEntity(new StringEntity(obj.toString(),
						"UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		case HOME_CreativeGetAssociate:
			params.addQueryStringParameter("keywords", data.toString());
			break;
		case HOME_CreativeAbout:
			if(data != null){
				// Each -1 field is left out on its own: creativeId 5, pageSize -1 and pageIndex 0
				// give path "/5" with only offset=0.
				CreativePage page = (CreativePage) data;
				if(page.creativeId != -1){
					params.appendPath("/"+page.creativeId);
				}
				 if(page.pageSize != -1){
					 params.addQueryStringParameter("limit", page.pageSize + "");
				 }
				 if(page.pageIndex != -1){
					 params.addQueryStringParameter("offset", page.pageIndex + "");
				 }
			}
			break;
		default: {
			break;
		}
		}
		return params;
	}

	@Override
	public ApiResponse parseResponse(MsgInterface.CmdInterface action,
			List<ApiResponse> list) {
		// Only the first response is examined, so the list must hold at least one element.
		ApiResponse apiRes = list.get(0);
		
		// Any status other than 200 returns the response with its data untouched.
		if (apiRes.statusCode == 200) {
			switch (action) {
			case HOME_GetCreativeList: {
				JSONObject mainObj = apiRes.json.optJSONObject("data");
				CreativePage creativePage = new CreativePage();
				creativePage.pageIndex = mainObj.optInt("offset");
				creativePage.pageSize = mainObj.optInt("limit");
				creativePage.totalCount = mainObj.optInt("total");
				JSONArray creativeArray = mainObj.optJSONArray("items");
				if (creativeArray != null && creativeArray.length() >= 1) {
					for (int i = 0; i < creativeArray.length(); i++) {
						JSONObject creativeObj = creativeArray.optJSONObject(i);
						Creative creative = new Creative();
						// "worksId", "worksName" and "mainWorksUrl" land in different fields by
						// type: type 0 fills creative_id, title and picUrl, and type 1 fills
						// specialId, specialTitle and bannerUrl. Any other type keeps only type
						// but is still added to the list.
						creative.type = creativeObj.optInt("type");
						if(creative.type == 0) {
							creative.creative_id = creativeObj.optInt("worksId");
							creative.title = creativeObj.optString("worksName");
							creative.readCount = creativeObj.optInt("readCount",0);
							// A missing mainWorksUrl yields just the base, because optString
							// returns "" for an absent key.
							creative.picUrl = AppConfig.IMAGE_URL_BASE + creativeObj.optString("mainWorksUrl");
							creative.favoriteId = creativeObj.optInt("favoriteId");
							// favoriteCount is kept as text; a missing count becomes "0".
							creative.favoriteCount = ""+ creativeObj.optInt("favoriteCount");
							JSONArray styleArray = creativeObj.optJSONArray("labelVo");
							for (int j = 0; styleArray != null && j < styleArray.length(); j++) {
								JSONObject styObj = styleArray.optJSONObject(j);
								Creative.Styles styles = new Creative.Styles();
								styles.workslabelId = styObj.optInt("tagId");
								styles.workslabelName = styObj.optString("name");
                                styles.extType = styObj.optString("extType");
								// style labels are listed first
								if(!StringUtils.isBlank(styles.extType)&&styles.extType.equals("STYLE"))
                                {
                                    // Inserting at index 0 reverses STYLE labels among themselves:
                                    // input [A(STYLE), B, C(STYLE)] ends as [C, A, B].
                                    creative.labelArray.add(0,styles);
                                }else{
                                    creative.labelArray.add(styles);
                                }
							}
						}else if(creative.type == 1){
							creative.specialId = creativeObj.optInt("worksId");
							creative.specialTitle = creativeObj.optString("worksName");
							creative.readCount = creativeObj.optInt("readCount", 0);
							creative.bannerUrl = AppConfig.IMAGE_URL_BASE + creativeObj.optString("mainWorksUrl");
							creative.favoriteId = creativeObj.optInt("favoriteId");
							creative.favoriteCount = ""+ creativeObj.optInt("favoriteCount");
							JSONArray tagArray = creativeObj.optJSONArray("labelVo");
							if(tagArray != null){
								for (int j = 0; j < tagArray.length(); j++){
									JSONObject tagObj = tagArray.optJSONObject(j);
									Creative.Styles tag = new Creative.Styles();
									tag.workslabelId = tagObj.optInt("tagId");
									tag.workslabelName = tagObj.optString("name");
									// Special-type tags go to tagArray with no extType and no
									// reordering.
									creative.tagArray.add(tag);
								}
							}
						}
						creativePage.creatives.add(creative);
						// The same list is reassigned on every pass, so data ends holding all
						// items. The offset, limit and total read above are not returned.
						apiRes.data = creativePage.creatives;
					}
				} else {
					// A missing or empty items array still yields an empty list, never leaving
					// data as it was.
					apiRes.data = creativePage.creatives;
				}
				break;
			}case HOME_GetHotCreativeList:{
				JSONObject mainObj = apiRes.json.optJSONObject("data");
				JSONArray creativeArray = mainObj.optJSONArray("items");
				ArrayList<Creative> creativeArrayList = new ArrayList<Creative>();
				// Unlike the creative list, every entry is mapped as a work regardless of type,
				// and data is not set when items is missing or empty.
				if (creativeArray != null && creativeArray.length() >= 1) {
					for (int i = 0; i < creativeArray.length(); i++) {
						JSONObject creativeObj = creativeArray.optJSONObject(i);
						Creative creative = new Creative();
						creative.type = creativeObj.optInt("type");
						creative.creative_id = creativeObj.optInt("worksId");
						creative.title = creativeObj.optString("worksName");
						creative.readCount = creativeObj.optInt("readCount",0);
						creative.picUrl = AppConfig.IMAGE_URL_BASE + creativeObj.optString("mainWorksUrl");
						creative.favoriteId = creativeObj.optInt("favoriteId");
						creative.favoriteCount = ""+ creativeObj.optInt("favoriteCount");
						JSONArray styleArray = creativeObj.optJSONArray("labelVo");
						for (int j = 0; styleArray != null && j < styleArray.length(); j++) {
							JSONObject styObj = styleArray.optJSONObject(j);
							Creative.Styles styles = new Creative.Styles();
							styles.workslabelId = styObj.optInt("tagId");
							styles.workslabelName = styObj.optString("name");
                            styles.extType = styObj.optString("extType");
							if(!StringUtils.isBlank(styles.extType)&&styles.extType.equals("STYLE"))
                            {
                                creative.labelArray.add(0,styles);
                            }else{
                                creative.labelArray.add(styles);
                            }
						}
						creativeArrayList.add(creative);
					}	
					apiRes.data = creativeArrayList;
				}
				break;
			}
			case HOME_GetCreativeDetail:{
				JSONObject mainObj = apiRes.json.optJSONObject("data");
				Creative creative = new Creative();
				creative.creative_id = mainObj.optInt("worksId");
				creative.title = mainObj.optString("worksName");
				creative.workDesc = mainObj.optString("worksDesc");
				creative.readCount = mainObj.optInt("readCount", 0);
				creative.shareLink = mainObj.optString("shareLink");
				creative.mainWorksUrl = AppConfig.IMAGE_URL_BASE+ mainObj.optString("mainWorksUrl");
				JSONObject designObj = mainObj.optJSONObject("designer");
				Designer designer = new Designer();
				// The designer's userId comes from the top-level data object, while the name and
				// avatar come from the nested "designer" object.
				designer.userId = mainObj.optInt("userId");
				designer.name = StringUtils.nullToEmpty(designObj.optString("nickname"));
				designer.avatar = designObj.optString("photo");
				creative.designer = designer;
				creative.housetypeId = mainObj.optInt("houseTypeId");
				creative.roomtypeId = mainObj.optInt("roomTypeId");
				// optDouble returns NaN when totalCost is absent.
				creative.totalCost = mainObj.optDouble("totalCost");
				creative.favoriteId = mainObj.optInt("favoriteId");
				creative.favoriteCount = ""+ mainObj.optInt("favoriteCount");
				JSONArray labelArray = mainObj.optJSONArray("labelVo");
				for(int i = 0; labelArray != null && i < labelArray.length(); i++){
					JSONObject temp = labelArray.optJSONObject(i);
					Creative.Styles styles = new Creative.Styles();
					styles.workslabelId = temp.optInt("tagId");
					styles.workslabelName = temp.optString("name");
                    styles.extType = temp.optString("extType");

                    if(!StringUtils.isBlank(styles.extType)&&styles.extType.equals("STYLE"))
                    {
                        creative.labelArray.add(0,styles);
                    }else{
                        creative.labelArray.add(styles);
                    }
				}
				JSONArray imgDetailArray = mainObj.optJSONArray("imgDetail");
				for(int j = 0; j < imgDetailArray.length(); j++){
					JSONObject imgDetailOBJ = imgDetailArray.optJSONObject(j);
					Creative.Imgdetail imgdetail = new Creative.Imgdetail();
					// The image URL is stored without the IMAGE_URL_BASE prefix, and only when
					// non-empty; otherwise the model's default stays.
					if(imgDetailOBJ.optString("picUrl") != null && !"".equals(imgDetailOBJ.optString("picUrl"))){
						imgdetail.picUrl = imgDetailOBJ.optString("picUrl");
					}
					imgdetail.picDesc = imgDetailOBJ.optString("picDesc");
					imgdetail.width = imgDetailOBJ.optInt("width", 0);
					imgdetail.height = imgDetailOBJ.optInt("height", 0);
					JSONObject spaceObj = imgDetailOBJ.optJSONObject("space");
					// "space" is optional, so spaceName stays unset when it is absent.
					if(spaceObj != null){
						imgdetail.spaceName = spaceObj.optString("name");
					}
					creative.imgArray.add(imgdetail);
				}
				apiRes.data = creative;
				break;
			}case HOME_GetSpecialDetail:{
				JSONObject mainObj = apiRes.json.optJSONObject("data");
				Creative creative = new Creative();
				creative.specialId = mainObj.optInt("worksId");
				creative.specialTitle = mainObj.optString("worksName");
				creative.workDesc = mainObj.optString("worksDesc");
				// pictureUrl is stored raw here, unlike the prefixed URLs in the other detail and
				// list cases.
				creative.pictureUrl = mainObj.optString("mainWorksUrl");
				creative.favoriteId = mainObj.optInt("favoriteId");
				creative.readCount = mainObj.optInt("readCount", 0);
				creative.favoriteCount = ""+ mainObj.optInt("favoriteCount");
				creative.shareLink = mainObj.optString("shareLink");
				JSONArray tagArray = mainObj.optJSONArray("labelVo");
				for(int j = 0; tagArray != null && j < tagArray.length(); j++){
					JSONObject temp = tagArray.optJSONObject(j);
					Creative.Styles styles = new Creative.Styles();
					styles.workslabelId = temp.optInt("tagId");
					styles.workslabelName = temp.optString("name");
					creative.tagArray.add(styles);
				}
				JSONArray spenArray = mainObj.optJSONArray("contents");
			    for(int i = 0; i < spenArray.length(); i++){
			    	JSONObject tempOBj = spenArray.optJSONObject(i);
			    	Creative.Contents contents = new Creative.Contents();
			    	contents.extType = tempOBj.optString("extType");
			    	contents.contentId = tempOBj.optInt("contentId");
			    	// Only ADVERT and PRODUCT entries get type-specific fields. Other types keep
			    	// only extType, contentId and the picture size, but are still added.
			    	if(contents.extType.equals("ADVERT")){
			    		contents.specialId = tempOBj.optInt("specialId");
				    	contents.contentDesc = tempOBj.optString("contentDesc");
				    	contents.pictureLink = tempOBj.optString("pictureLink");
				    	if(tempOBj.optString("pictureUrl") != null && !"".equals(tempOBj.optString("pictureUrl"))){
				    		contents.pictureUrl = tempOBj.optString("pictureUrl");
				    	}
			    	}else if(contents.extType.equals("PRODUCT")){
			    		contents.productId = tempOBj.optInt("productId");
			    		contents.productName = tempOBj.optString("productName");
			    		// salePrice has no default and reads NaN when missing, while finalPrice
			    		// defaults to 0.0 before going through the same 10000.0 divisor call.
			    		contents.salePrice = ArithmeticUtils.divideDefault(tempOBj.optDouble("salePrice"),10000.0);
			    		contents.productPrice = ArithmeticUtils.divideDefault(tempOBj.optDouble("finalPrice", 0.0D),10000.0);
			    		contents.pictureUrl = tempOBj.optString("pictureUrl");
			    	}
			    	JSONObject tempSize = tempOBj.optJSONObject("pictureSize");
			    	if(tempSize != null){
			    		contents.width = tempSize.optInt("width",0);
			    		contents.height = tempSize.optInt("height",0);
			    	}
			    	creative.conArray.add(contents);
			    }
				apiRes.data = creative;
				break;
			}case HOME_GetCreativeProductList:{
				ArrayList<ProductItem> productArray = new ArrayList<ProductItem>();
				// Here "data" is the array itself, not an object with items. With no entries, data
				// is not set.
				JSONArray mainArray = apiRes.json.optJSONArray("data");
				if (mainArray != null && mainArray.length() >= 1) {
					for (int i = 0; i < mainArray.length(); i++) {
						JSONObject oneObj = mainArray.optJSONObject(i);
						ProductItem item = new ProductItem();
						item.productId = oneObj.optInt("productId");
						item.productName = oneObj.optString("productName");
						item.salePrice =ArithmeticUtils.divideDefault(oneObj.optDouble("salePrice"),10000.0);
						// finalPrice goes into consumerPrice, with the same defaults as the
						// PRODUCT content above.
						item.consumerPrice = ArithmeticUtils.divideDefault(oneObj.optDouble("finalPrice", 0.0D),10000.0);
						item.productImage = oneObj.optString("productImage");
						productArray.add(item);
					}
					apiRes.data = productArray;
				}
				break;
			}case HOME_GetCreativeCommentList:{
				ArrayList<Comment> commentList = new ArrayList<Comment>();
				JSONObject mainObj = apiRes.json.optJSONObject("data");
				// Unlike the creative list, the paging totals are kept and returned inside the
				// CommentPage. When items is empty, data is not set at all.
				CommentPage page = new CommentPage();
				page.pageIndex = mainObj.optInt("offset");
				page.pageSize = mainObj.optInt("limit");
				page.totalCount = mainObj.optInt("total");
				JSONArray commentArray = mainObj.optJSONArray("items");
				if (commentArray != null && commentArray.length() >= 1) {
					for (int i = 0; i < commentArray.length(); i++) {
						JSONObject commentObj = commentArray.optJSONObject(i);
						Comment comment = new Comment();
						comment.comment_id = commentObj.optInt("commentId");
						comment.comment_per = commentObj.optString("userName");
						comment.content = commentObj.optString("message");
						comment.createBy = commentObj.optInt("createBy");
						comment.createTime = commentObj.optString("createTime");
						comment.picUrl = commentObj.optString("photo");
						commentList.add(comment);
					}
					page.comments = commentList;
					apiRes.data = page;
				}
				break;
			}case HOME_GetCreativeStyle:{
				ArrayList<Creative.Styles> styleArray = new ArrayList<Creative.Styles>();
				JSONArray mainArray = apiRes.json.optJSONArray("data");
				if (mainArray != null && mainArray.length() >= 1) {
					for (int i = 0; i < mainArray.length(); i++) {
						JSONObject oneObj = mainArray.optJSONObject(i);
						Creative.Styles styles = new Creative.Styles();
						// Style entries use the keys levelId and levelName, not the tagId and name
						// read from labelVo.
						styles.workslabelId = oneObj.optInt("levelId");
						styles.workslabelName = oneObj.optString("levelName");
						styleArray.add(styles);
					}
					apiRes.data = styleArray;
				}
				break;
			}case HOME_SendCreativeComment:{
				Comment comment = new Comment();
				JSONObject obj = apiRes.json.optJSONObject("data");
				comment.comment_id = obj.optInt("commentId");
				comment.reCommentId = obj.optInt("reCommentId");
				// createTime is read with optInt into comment_time here, while the comment list
				// reads the same key as a string into createTime.
				comment.comment_time = obj.optInt("createTime");
				comment.content = obj.optString("message");
				comment.comment_per = obj.optString("userName");
				comment.createBy = obj.optInt("createBy");
				comment.picUrl = obj.optString("photo");
				apiRes.data = comment;
				break;
			}case HOME_CreativeGetAssociate:{
				JSONObject dataObj = apiRes.json.optJSONObject("data");
				JSONArray array = dataObj.optJSONArray("worksKeywords");
				ArrayList<String> keyList = new ArrayList<String>();
				// Each keyword is taken with optString, so a non-string entry is converted to its
				// text form.
				for(int i = 0; i < array.length(); i++){
					String keyStr = array.optString(i);
					keyList.add(keyStr);
				}
				apiRes.data = keyList;
				break;
			}case HOME_CreativeAbout:{
				// Related works come back as a bare array, get the same STYLE-first label
				// ordering, and are not split by type.
				JSONArray mainArray = apiRes.json.optJSONArray("data");
				ArrayList<Creative> creativeArrayList = new ArrayList<Creative>();
				if (mainArray != null && mainArray.length() >= 1) {
					for (int i = 0; i < mainArray.length(); i++) {
						JSONObject creativeObj = mainArray.optJSONObject(i);
						Creative creative = new Creative();
						creative.type = creativeObj.optInt("type");
						creative.creative_id = creativeObj.optInt("worksId");
						creative.title = creativeObj.optString("worksName");
						creative.readCount = creativeObj.optInt("readCount",0);
						creative.picUrl = AppConfig.IMAGE_URL_BASE + creativeObj.optString("mainWorksUrl");
						creative.favoriteId = creativeObj.optInt("favoriteId");
						creative.favoriteCount = ""+ creativeObj.optInt("favoriteCount");
						JSONArray styleArray = creativeObj.optJSONArray("labelVo");
						for (int j = 0; styleArray != null && j < styleArray.length(); j++) {
							JSONObject styObj = styleArray.optJSONObject(j);
							Creative.Styles styles = new Creative.Styles();
							styles.workslabelId = styObj.optInt("tagId");
							styles.workslabelName = styObj.optString("name");
                            styles.extType = styObj.optString("extType");
							if(!StringUtils.isBlank(styles.extType)&&styles.extType.equals("STYLE"))
                            {
                                creative.labelArray.add(0,styles);
                            }else{
                                creative.labelArray.add(styles);
                            }
						}
						creativeArrayList.add(creative);
					}	
					apiRes.data = creativeArrayList;
				}
				break;
			}
			default:
				break;
			}
		}
		return apiRes;
	}

}
