/*
 * Builds HTTP query parameters for discover and search commands and turns their JSON replies into
 * model objects. buildParams maps the caller's page or query object (WorksPage or UserPageQuery)
 * onto limit, offset, keyword or path values of a new RequestParams. Commands it does not list get
 * an empty RequestParams. parseResult reads only the first ApiResponse, and only when its code is
 * 200, then picks a parse branch by command and stores the built model in that response's data
 * field before returning the same response. The two methods are linked only by the command: the
 * object sent in shapes the request, and a new page object is built from the reply.
 */
package app.discover;

import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductPicInfo;
import com.telderex.iwuse.user.model.UserInfo;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the two BaseMsgHandler hooks and keeps no instance state, so each call depends only on
 * its arguments.
 */
public class DiscoverMvpHandler extends BaseMsgHandler {
	private static final String TAG = "DiscovermvpHandler";

	/**
	 * The type of obj depends on cmd: WorksPage for the special, tag, result and product commands,
	 * and UserPageQuery for the two user searches. A mismatched object throws ClassCastException
	 * at the cast. userId is not read by any branch. Numbers become strings by concatenation with
	 * "", so a pageSize of 20 is sent as limit=20.
	 */
	@Override
	public RequestParams buildParams(MsgInterface.CmdInterface cmd, String userId, Object obj) throws JSONException {
		// Declared once outside the switch because all case labels share one scope; each branch
		// assigns only the one it needs.
		WorksPage worksPage;
		UserPageQuery userPageQuery;
		RequestParams params = new RequestParams();
		switch (cmd) {
		// Plain paging: offset 40 with pageSize 20 sends limit=20 and offset=40.
		case HOMEMVP_GetDiscoverSpecial:
			worksPage = (WorksPage) obj;
			params.addQueryStringParameter("limit", "" + worksPage.pageSize);
			params.addQueryStringParameter("offset", "" + worksPage.offset);
			break;
		// The default user list sends only paging, with no name filter.
		case HOMEMVP_GetDefaultSearchUser:
			userPageQuery = (UserPageQuery) obj;
			params.addQueryStringParameter("limit", "" + userPageQuery.pageSize);
			params.addQueryStringParameter("offset", "" + userPageQuery.offset);
			break;
		// The nickname filter is added after paging without any emptiness check, unlike tagNames
		// in the tag search.
		case HOMEMVP_GetSearchUser:
			userPageQuery = (UserPageQuery) obj;
			params.addQueryStringParameter("limit", "" + userPageQuery.pageSize);
			params.addQueryStringParameter("offset", "" + userPageQuery.offset);
			params.addQueryStringParameter("nickname", userPageQuery.keyword);
			break;
		case HOMEMVP_GetSearchTags:
			worksPage = (WorksPage) obj;
			params.addQueryStringParameter("limit", "" + worksPage.pageSize);
			params.addQueryStringParameter("offset", "" + worksPage.offset);
			// tagNames is left off when StringUtils.isEmpty reports the keyword empty, so the
			// request then asks for tags by paging alone.
			if (!StringUtils.isEmpty(worksPage.keyword)) {
				params.addQueryStringParameter("tagNames", worksPage.keyword);
			}
			break;
		case HOMEMVP_GetSearchResult:
			worksPage = (WorksPage) obj;
			// Same paging as the special list, plus the free-text keyword sent as keywords.
			params.addQueryStringParameter("keywords", worksPage.keyword);
			params.addQueryStringParameter("limit", "" + worksPage.pageSize);
			params.addQueryStringParameter("offset", "" + worksPage.offset);
			break;
		case HOMEMVP_GetShareSearchResult:
			worksPage = (WorksPage) obj;
			// The talent share's id (tagsId) is prefixed with a slash, so an id of 42 becomes "/42". Paging parameters are
			// still added after it.
			params.appendPath("/" + worksPage.tagsId);
			params.addQueryStringParameter("limit", "" + worksPage.pageSize);
			params.addQueryStringParameter("offset", "" + worksPage.offset);
			break;
		// Product search is unpaged: only keywords is sent, and a null obj yields an empty
		// RequestParams.
		case HOMEMVP_GetSearchProduct:
			if (obj != null) {
				params.addQueryStringParameter("keywords", ((WorksPage) obj).keyword);
			}
			break;
		// Uses the same slash-prefixed path as the share result search but sends no paging; with a
		// null obj no path is appended.
		case HOMEMVP_GetShareSearchProduct:
			if (obj != null) {
				params.appendPath("/" + ((WorksPage) obj).tagsId);
			}
			break;
		default:
			break;
		}
		return params;
	}

	/**
	 * Only result.get(0) is read, so an empty list throws IndexOutOfBoundsException and any later
	 * entries are ignored. A code other than 200 returns the response as it came, with data
	 * untouched. Each branch builds a new model and assigns it to response.data, but branches
	 * differ in whether they do so when the item list is empty.
	 */
	@Override
	public ApiResponse parseResult(MsgInterface.CmdInterface cmd, List<ApiResponse> result) {
		ApiResponse response = result.get(0);
		// These three locals are reused by every branch and inner loop; item holds the element of
		// whichever loop is running at that moment.
		JSONObject data = null;
		JSONObject item = null;
		JSONArray items = null;
		if (response.code == 200) {
			switch (cmd) {
			// The discover home reply is one object with four optional arrays. An absent array
			// leaves the matching list on Works unfilled, and data is set whenever the data object
			// exists.
			case HOMEMVP_GetDiscover:
				data = response.json.optJSONObject("data");
				if (data != null) {
					Works worksInfo = new Works();
					// Each categorySkate entry becomes a ProductItem with three category levels,
					// ids and names kept apart, and its images appended to picList.
					JSONArray categorySkates = data.optJSONArray("categorySkate");
					if (categorySkates != null) {
						for (int i = 0; i < categorySkates.length(); i++) {
							item = categorySkates.optJSONObject(i);
							ProductItem productItem = new ProductItem();
							productItem.skateId = item.optInt("skateId");
							productItem.category1Id = item.optInt("category1Id");
							productItem.category2Id = item.optInt("category2Id");
							productItem.category3Id = item.optInt("category3Id");

							productItem.category1Name = item.optString("category1");
							productItem.category2Name = item.optString("category2");
							productItem.category3Name = item.optString("category3");
							productItem.title = item.optString("title");
							JSONArray images = item.optJSONArray("images");
							if (images != null) {
								for (int j = 0; j < images.length(); j++) {
									JSONObject imageJson = images.optJSONObject(j);
									ProductPicInfo info = new ProductPicInfo();
									info.pictureUri = imageJson.optString("imageUrl");
									// Width and height default to 0 when missing, so layout code
									// must handle a 0 x 0 image.
									info.width = imageJson.optInt("width", 0);
									info.height = imageJson.optInt("height", 0);
									productItem.picList.add(info);
								}
							}
							worksInfo.products.add(productItem);
						}
					}
					// Talent shares reuse Works.Label: talentShareId goes to workslabelId and
					// talentShareUrl goes to photo.
					JSONArray talentShare = data.optJSONArray("talentShare");
					if (talentShare != null) {
						for (int i = 0; i < talentShare.length(); i++) {
							item = talentShare.optJSONObject(i);
							Works.Label label = new Works.Label();
							label.workslabelId = item.optInt("talentShareId");
							label.workslabelName = item.optString("talentShareName");
							label.photo = item.optString("talentShareUrl");
							label.lastUpdate = item.optString("lastUpdate");
							label.creativeCount = item.optInt("creativeCount");
							worksInfo.talentShares.add(label);
						}
					}
					JSONArray recommends = data.optJSONArray("recommend");
					if (recommends != null) {
						for (int i = 0; i < recommends.length(); i++) {
							item = recommends.optJSONObject(i);
							// For recommended users, the server's fansCount is stored in
							// likeCount.
							UserInfo worksInfo2 = new UserInfo();
							worksInfo2.userId = item.optInt("userId");
							worksInfo2.likeCount = item.optInt("fansCount");
							worksInfo2.nickName = StringUtils.formatNickname(item.optString("nickname"));
							worksInfo2.headImg = item.optString("photo");
							JSONObject followUser = item.optJSONObject("followedUser");
							// followedUser is an optional nested object; only its nickname is
							// kept, as a string, in followedUser.
							if (followUser != null) {
								worksInfo2.followedUser = followUser.optString("nickname");
							}
							// followed defaults to false when the key is missing or not readable
							// as a boolean.
							worksInfo2.followed = item.optBoolean("followed", false);

							JSONArray imageUrls = item.optJSONArray("imageUrls");
							if (imageUrls != null) {
								for (int j = 0; j < imageUrls.length(); j++) {
									JSONObject params = imageUrls.optJSONObject(j);
									UserInfo.Image param = new UserInfo.Image();
									param.picUrl = params.optString("imageUrl");
									param.width = params.optInt("width", 0);
									param.height = params.optInt("height", 0);
									worksInfo2.images.add(param);
								}
							}
							worksInfo.users.add(worksInfo2);
						}
					}
					// Hot labels map differently from talent shares: tagId goes to extId and
					// levelId to workslabelId, so a Label's id fields mean different things
					// depending on which list holds it.
					JSONArray hotLabels = data.optJSONArray("hotLabels");
					if (hotLabels != null) {
						for (int i = 0; i < hotLabels.length(); i++) {
							item = hotLabels.optJSONObject(i);
							Works.Label worksInfo4 = new Works.Label();
							worksInfo4.extId = item.optInt("tagId");
							worksInfo4.workslabelId = item.optInt("levelId");
							worksInfo4.workslabelName = item.optString("levelName");
							worksInfo4.photo = item.optString("photo");
							worksInfo.labels.add(worksInfo4);
						}
					}

					// Set only inside the data != null check; without a data object the response
					// keeps whatever data it already held.
					response.data = worksInfo;
				}
				break;

			// Paged works list: the page object echoes offset, limit and total from the reply.
			// Data is set even when items is missing, giving an empty works list.
			case HOMEMVP_GetDiscoverSpecial:
				ArrayList<Works> worksLists = new ArrayList<Works>();
				// data is read without a null check here, so this branch needs the reply to
				// contain a data object.
				data = response.json.optJSONObject("data");
				WorksPage pageData = new WorksPage();
				pageData.offset = data.optInt("offset");
				pageData.pageSize = data.optInt("limit");
				pageData.totalCount = data.optInt("total");

				items = data.optJSONArray("items");
				if (items != null) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						Works worksInfo = new Works();
						worksInfo.worksId = item.optInt("id");
						worksInfo.worksType = item.optString("extType");
						worksInfo.createTime = item.optString("createTime");
						worksInfo.title = StringUtils.formatText(item.optString("title"));
						worksInfo.workDesc = StringUtils.formatText(item.optString("content"));
						worksInfo.mainWorksUrl = item.optString("mainWorksUrl");
						worksInfo.createBy = item.optInt("createBy");

						worksInfo.shareLink = item.optString("shareLink");
						worksInfo.readCount = item.optInt("readCount");
						worksInfo.commentCount = item.optInt("commentCount");
						worksInfo.likeCount = item.optInt("likeCount");
						worksInfo.shareCount = item.optInt("shareCount");

						// Tags keep only tagId and name. The user block and the comments below are
						// optional and are skipped when absent.
						JSONArray tags = item.optJSONArray("tags");
						if (tags != null) {
							for (int j = 0; j < tags.length(); j++) {
								JSONObject params = tags.optJSONObject(j);
								Works.Label param = new Works.Label();
								param.workslabelId = params.optInt("tagId");
								param.workslabelName = params.optString("name");
								worksInfo.labels.add(param);
							}
						}
						JSONArray imageUrls = item.optJSONArray("imageUrls");
						if (imageUrls != null) {
							for (int j = 0; j < imageUrls.length(); j++) {
								JSONObject params = imageUrls.optJSONObject(j);
								Works.Image param = new Works.Image();
								param.picUrl = params.optString("imageUrl");
								param.width = params.optInt("width", 0);
								param.height = params.optInt("height", 0);
								worksInfo.images.add(param);
							}
						}
						// Fields are written into worksInfo.user rather than assigning a new
						// object, so Works must already have constructed it.
						JSONObject user = item.optJSONObject("user");
						if (user != null) {
							worksInfo.user.userId = user.optInt("userId");
							worksInfo.user.nickName = StringUtils.formatNickname(user.optString("nickname"));
							worksInfo.user.headImg = user.optString("photo");
							worksInfo.user.tagName = user.optString("tagName");
							worksInfo.user.followed = user.optBoolean("followed", false);
						}

						// 设置评论
						JSONArray comments = item.optJSONArray("comments");
						// Each comment's userName is formatted and kept as comment_per, and the
						// author photo is kept as picUrl.
						if (comments != null) {
							for (int j = 0; j < comments.length(); j++) {
								JSONObject tag = comments.optJSONObject(j);
								Comment comment = new Comment();
								comment.comment_id = tag.optInt("commentId");
								comment.createBy = tag.optInt("createBy");
								comment.picUrl = tag.optString("photo");
								comment.content = tag.optString("message");
								comment.checkStatus = tag.optString("checkStatus");
								comment.comment_per = StringUtils.formatNickname(tag.optString("userName"));
								worksInfo.comments.add(comment);
							}
						}
						worksLists.add(worksInfo);
					}
				}
				// works is set after the loop, so an empty or missing items array still yields a
				// page with an empty list.
				pageData.works = worksLists;
				response.data = pageData;
				break;
			// Unlike the special list, data is assigned only when items has at least one entry. An
			// empty page leaves response.data as the response already held it.
			case HOMEMVP_GetDefaultSearchUser:// 默认进入搜索页
				data = response.json.optJSONObject("data");
				UserPageQuery userPageQuery = new UserPageQuery();
				userPageQuery.offset = data.optInt("offset");
				userPageQuery.pageSize = data.optInt("limit");
				userPageQuery.total = data.optInt("total");

				items = data.optJSONArray("items");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						UserInfo worksInfo = new UserInfo();
						worksInfo.userId = item.optInt("userId");
						worksInfo.nickName = StringUtils.formatNickname(item.optString("nickname"));
						worksInfo.headImg = item.optString("photo");
						worksInfo.introduction = StringUtils.formatText(item.optString("introduction"));
						worksInfo.likeCount = item.optInt("likeCount");
						worksInfo.followed = item.optBoolean("followed", false);

						// labels is read as a single object, not an array; its tagId, name and
						// extType fill the user's tag.
						JSONObject label = item.optJSONObject("labels");
						if (label != null) {
							worksInfo.tag.tagId = label.optInt("tagId");
							worksInfo.tag.name = label.optString("name");
							worksInfo.tag.extType = label.optString("extType");
						}
						// 设置图片
						JSONArray imageUrls = item.optJSONArray("imageUrls");
						if (imageUrls != null) {
							for (int j = 0; j < imageUrls.length(); j++) {
								JSONObject params = imageUrls.optJSONObject(j);
								UserInfo.Image param = new UserInfo.Image();
								param.picUrl = params.optString("imageUrl");
								param.width = params.optInt("width", 0);
								param.height = params.optInt("height", 0);
								worksInfo.images.add(param);
							}
						}
						userPageQuery.users.add(worksInfo);
					}
					response.data = userPageQuery;
				}
				break;
			// Parsing is identical to the default user list; only the request differs, by the
			// nickname filter.
			case HOMEMVP_GetSearchUser:// 搜索人名
				data = response.json.optJSONObject("data");
				userPageQuery = new UserPageQuery();
				userPageQuery.offset = data.optInt("offset");
				userPageQuery.pageSize = data.optInt("limit");
				userPageQuery.total = data.optInt("total");

				items = data.optJSONArray("items");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						UserInfo worksInfo = new UserInfo();
						worksInfo.userId = item.optInt("userId");
						worksInfo.nickName = StringUtils.formatNickname(item.optString("nickname"));
						worksInfo.headImg = item.optString("photo");
						worksInfo.introduction = StringUtils.formatText(item.optString("introduction"));
						worksInfo.likeCount = item.optInt("likeCount");
						worksInfo.followed = item.optBoolean("followed", false);

						JSONObject label = item.optJSONObject("labels");
						if (label != null) {
							worksInfo.tag.tagId = label.optInt("tagId");
							worksInfo.tag.name = label.optString("name");
							worksInfo.tag.extType = label.optString("extType");
						}
						// 设置图片
						JSONArray imageUrls = item.optJSONArray("imageUrls");
						if (imageUrls != null) {
							for (int j = 0; j < imageUrls.length(); j++) {
								JSONObject params = imageUrls.optJSONObject(j);
								UserInfo.Image param = new UserInfo.Image();
								param.picUrl = params.optString("imageUrl");
								param.width = params.optInt("width", 0);
								param.height = params.optInt("height", 0);
								worksInfo.images.add(param);
							}
						}
						userPageQuery.users.add(worksInfo);
					}
					response.data = userPageQuery;
				}
				break;
			// The tag search reply has data as a bare array, not a paged object, so no offset or
			// total is carried and the WorksPage holds only labels.
			case HOMEMVP_GetSearchTags:// 搜索标签
				WorksPage worksPage = new WorksPage();
				items = response.json.optJSONArray("data");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						Works.Label worksInfo = new Works.Label();

						worksInfo.workslabelId = item.optInt("tagId");
						// count is stored as creativeCount, the same field the talent shares fill.
						worksInfo.creativeCount = item.optInt("count");
						worksInfo.workslabelName = item.optString("name");

						// photo is a nested object here, unlike the plain string in the discover
						// lists; only its imageUrl is kept.
						JSONObject photo = item.optJSONObject("photo");
						if (photo != null) {
							worksInfo.photo = photo.optString("imageUrl");
						}
						worksPage.labels.add(worksInfo);
					}
					response.data = worksPage;
				}
				break;
			// Both result searches share one parser; they differ only in the request, keywords
			// versus a slash-prefixed tag path.
			case HOMEMVP_GetSearchResult:
			case HOMEMVP_GetShareSearchResult:

				// worksLists and worksPage reuse locals declared in earlier cases, which is
				// possible because the cases share the switch scope.
				worksLists = new ArrayList<Works>();
				data = response.json.optJSONObject("data");
				worksPage = new WorksPage();
				worksPage.offset = data.optInt("offset");
				worksPage.pageSize = data.optInt("limit");
				worksPage.totalCount = data.optInt("total");

				items = data.optJSONArray("items");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						Works worksInfo = new Works();
						worksInfo.worksId = item.optInt("id");
						worksInfo.worksType = item.optString("extType");
						worksInfo.createTime = item.optString("createTime");
						worksInfo.title = StringUtils.formatText(item.optString("title"));
						worksInfo.workDesc = StringUtils.formatText(item.optString("content"));
						worksInfo.mainWorksUrl = item.optString("mainWorksUrl");
						worksInfo.createBy = item.optInt("createBy");
						worksInfo.shareLink = item.optString("shareLink");
						worksInfo.readCount = item.optInt("readCount");
						worksInfo.commentCount = item.optInt("commentCount");
						worksInfo.likeCount = item.optInt("likeCount");
						worksInfo.shareCount = item.optInt("shareCount");

						JSONArray tags = item.optJSONArray("tags");
						if (tags != null) {
							for (int j = 0; j < tags.length(); j++) {
								JSONObject params = tags.optJSONObject(j);
								Works.Label param = new Works.Label();
								param.workslabelId = params.optInt("tagId");
								param.workslabelName = params.optString("name");
								worksInfo.labels.add(param);
							}
						}
						JSONArray imageUrls = item.optJSONArray("imageUrls");
						if (imageUrls != null) {
							for (int j = 0; j < imageUrls.length(); j++) {
								JSONObject params = imageUrls.optJSONObject(j);
								Works.Image param = new Works.Image();
								param.picUrl = params.optString("imageUrl");
								param.width = params.optInt("width", 0);
								param.height = params.optInt("height", 0);
								worksInfo.images.add(param);
							}
						}

						JSONObject user = item.optJSONObject("user");
						if (user != null) {
							worksInfo.user.userId = user.optInt("userId");
							worksInfo.user.nickName = StringUtils.formatNickname(user.optString("nickname"));
							worksInfo.user.headImg = user.optString("photo");
							worksInfo.user.tagName = user.optString("tagName");
							worksInfo.user.followed = user.optBoolean("followed", false);
						}

						// 设置评论
						JSONArray comments = item.optJSONArray("comments");
						if (comments != null) {
							for (int j = 0; j < comments.length(); j++) {
								JSONObject tag = comments.optJSONObject(j);
								Comment comment = new Comment();
								comment.comment_id = tag.optInt("commentId");
								comment.createBy = tag.optInt("createBy");
								comment.picUrl = tag.optString("photo");
								comment.content = tag.optString("message");
								comment.checkStatus = tag.optString("checkStatus");
								comment.comment_per = StringUtils.formatNickname(tag.optString("userName"));
								worksInfo.comments.add(comment);
							}
						}
						worksLists.add(worksInfo);
					}
					// Unlike the special list, works and data are set only when items is
					// non-empty.
					worksPage.works = worksLists;
					response.data = worksPage;
				}
				break;
			// The share product search gets data as a bare array of products. A Works is created
			// only to carry the products list.
			case HOMEMVP_GetShareSearchProduct:
				ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
				Works worksInfo = new Works();
				items = response.json.optJSONArray("data");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						ProductItem productInfo = new ProductItem();

						productInfo.productId = item.optInt("productId");
						productInfo.productName = item.optString("productName");
						productInfo.productImage = item.optString("productImage");
						// The raw price is passed with a 10000.0 divisor to
						// ArithmeticUtils.divideDefault; as a plain quotient, a raw 125000 would
						// give 12.5. optDouble with no fallback yields NaN for a missing
						// salePrice.
						productInfo.salePrice = ArithmeticUtils.divideDefault(item.optDouble("salePrice"), 10000.0);
						productInfo.isAvailableForCustomer = item.optBoolean("isAvailableForCustomer");
						// finalPrice falls back to 0.0 when missing, so consumerPrice is computed
						// from zero rather than from NaN.
						productInfo.consumerPrice = ArithmeticUtils.divideDefault(item.optDouble("finalPrice", 0.0),
								10000.0);

						productItems.add(productInfo);
					}
					worksInfo.products = productItems;
					response.data = worksInfo;
				}
				break;
			// The keyword product search nests its array in data.items, unlike the share variant,
			// and reads data without a null check.
			case HOMEMVP_GetSearchProduct:
				productItems = new ArrayList<ProductItem>();
				data = response.json.optJSONObject("data");
				worksInfo = new Works();

				items = data.optJSONArray("items");
				if (items != null && items.length() >= 1) {
					for (int i = 0; i < items.length(); i++) {
						item = items.optJSONObject(i);
						ProductItem productInfo = new ProductItem();

						productInfo.productId = item.optInt("productId");
						productInfo.productName = item.optString("productName");
						productInfo.productImage = item.optString("productImage");
						productInfo.salePrice = ArithmeticUtils.divideDefault(item.optDouble("salePrice"), 10000.0);
						productInfo.isAvailableForCustomer = item.optBoolean("isAvailableForCustomer");
						productInfo.consumerPrice = ArithmeticUtils.divideDefault(item.optDouble("finalPrice", 0.0),
								10000.0);

						productItems.add(productInfo);
					}
					worksInfo.products = productItems;
					response.data = worksInfo;
				}
				break;
			default:
				break;
			}
		}
		// The same object taken from result.get(0) is returned, whether or not a branch filled its
		// data.
		return response;

	}
}
