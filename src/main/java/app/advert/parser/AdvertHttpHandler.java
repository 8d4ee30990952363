/*
 * Builds requests and parses JSON responses for the advert, version and popup commands.
 * buildRequest turns a command and its argument into query parameters or a UTF-8 JSON body.
 * parseResponse takes the first response of the list and, only on HTTP 200, replaces its data with
 * typed values parsed from its JSON. A command absent from a switch gets empty parameters, or
 * keeps its response untouched.
 */
package app.advert.parser;

import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.general.model.AdvertInfo;
import com.telderex.iwuse.product.model.ProductSpecial;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.dispatch.BaseMsgHandler;
import api.ApiResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertHttpHandler extends BaseMsgHandler {

    /**
     * Only GENERAL_GetVersionName and GENERAL_AdvertActive add anything, so any other command gets
     * an empty RequestParams.
     */
    @Override
    public RequestParams buildRequest(MsgInterface.CmdInterface msgCode, String method, Object params)
            throws JSONException, UnsupportedEncodingException {
        RequestParams requestParams = new RequestParams();
        String idfa, jsonString;

        switch (msgCode) {
            case GENERAL_GetVersionName:
                requestParams.addQueryStringParameter("codeType", "APP_VERSION");
                break;
            case GENERAL_AdvertActive:
                // params must be a String here, or the cast throws ClassCastException.
                idfa = (String)params;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("idfa", idfa);
                jsonString = jsonObject.toString();
                // The body is encoded as UTF-8, which is why UnsupportedEncodingException is
                // declared.
                StringEntity entity = new StringEntity(jsonString, "UTF-8");

                requestParams.setBodyEntity(entity);
                break;
        }
        return requestParams;
    }

    /**
     * Reads only the first element of datas, so the list must not be empty; a non-200 status
     * returns that response as it came.
     */
    @Override
    public ApiResponse parseResponse(MsgInterface.CmdInterface cmdInterface, List<ApiResponse> datas) {
        ApiResponse resp = datas.get(0);
        if (resp.statusCode == HttpURLConnection.HTTP_OK) {
            switch (cmdInterface) {
                case GENERAL_AdvertList:
                    // Expects data to be an object holding an ads array; each entry becomes one
                    // AdvertInfo, kept in array order.
                    JSONObject dataObject = resp.json.optJSONObject("data");
                    List<AdvertInfo> adverts = new ArrayList<AdvertInfo>();
                    JSONArray adsArray = dataObject.optJSONArray("ads");
                    for (int i = 0; i < adsArray.length(); i++) {
                        JSONObject advert = adsArray.optJSONObject(i);
                        AdvertInfo info = new AdvertInfo();
                        // optInt gives 0 and optString an empty string for a missing key, so
                        // absent fields get defaults rather than errors.
                        info.advertId = advert.optInt("adId");
                        info.advertType = advert.optInt("adType");
                        info.title = advert.optString("title");
                        info.url = advert.optString("url");
                        info.startTime = advert.optString("startTime");
                        info.endTime = advert.optString("endTime");
                        adverts.add(info);
                    }

                    resp.data = adverts;
                    break;
                case GENERAL_GetVersionName:
                    // Here data is an array of code entries, and resp.data ends up as the
                    // codeValue of the last entry whose codeKey is Android. For example, entries
                    // keyed iOS and then Android with value 2.3 give 2.3. With no Android entry,
                    // resp.data is left unchanged.
                    JSONArray entry = resp.json.optJSONArray("data");
                    for (int i = 0; i < entry.length(); i++) {
                        JSONObject object = entry.optJSONObject(i);
                        String codeKey = object.optString("codeKey");
                        if (codeKey == null) {
                            continue;
                        }
                        if ("Android".equals(codeKey)) {
                            resp.data = object.optString("codeValue");
                        }
                    }
                    break;
                case GENERAL_PopUpAdvert:
                    JSONObject dataObj =
                            resp.json.optJSONObject("data");
                    ArrayList<ProductSpecial.ProductSpecialAd> popupAds = new ArrayList<ProductSpecial.ProductSpecialAd>();
                    // Each element of items becomes one ProductSpecialAd, kept in array order.
                    JSONArray entryArray = dataObj.optJSONArray("items");
                    for (int i = 0; i < entryArray.length(); i++) {
                        ProductSpecial.ProductSpecialAd popupAd = new ProductSpecial.ProductSpecialAd();
                        JSONObject object = entryArray.optJSONObject(i);
                        popupAd.specialAdId = object.optInt("specialAdId");
                        popupAd.appPhoto = object.optString("appPhoto");
                        popupAd.applyAreaName = object.optString("applyAreaName");
                        JSONObject applyTypeObj = object.optJSONObject("applyType");
                        if (applyTypeObj != null) {
                            popupAd.applyType = applyTypeObj.optString("name");
                            // For PRODUCTSPECIAL ads the name and description come from the nested
                            // productSepcial object and replace the applyAreaName read above;
                            // other types keep that name and leave applyAreaDesc unset.
                            if ("PRODUCTSPECIAL".equals(popupAd.applyType)) {
                                JSONObject productSepcialObj =
                                        object.optJSONObject("productSepcial");
                                popupAd.applyAreaName =
                                        productSepcialObj.optString("productSpecialName");
                                popupAd.applyAreaDesc =
                                        productSepcialObj
                                                .optString("productSpecialDesc");
                            }
                        }

                        // applyValue is read for every item whatever its type, and is 0 when
                        // absent.
                        popupAd.applyValue = object.optInt("applyValue");
                        popupAds.add(popupAd);
                    }

                    resp.data = popupAds;
                    break;
            }
        }

        return resp;
    }

}
