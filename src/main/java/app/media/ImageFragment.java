/*
 * Shows one advert as a full-size, center-cropped image. The advert is set on the public field by
 * whoever creates the fragment, or is restored from saved state in onCreate, and
 * onSaveInstanceState writes it back under the same key. onViewCreated picks a loader from the
 * shape of the URL: direct loading for web URLs, paths and image file names, and resource loading
 * for anything else.
 */
package app.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.general.model.AdvertInfo;

public class ImageFragment extends Fragment {
    private static final String CONTENT_KEY = "ImageFragment:Content";

    private SimpleDraweeView pictureView;
    private ImageView imageView;
    /**
     * Must be set before the view is created for anything to load; a null or empty url leaves the
     * picture unloaded.
     */
    public AdvertInfo advert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(CONTENT_KEY)) {
            advert = (AdvertInfo) savedInstanceState
                    .getSerializable(CONTENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.single_drawee_view, null);
        pictureView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pictureView.setLayoutParams(params);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(advert != null && !TextUtils.isEmpty(advert.url)){
            // URLs, paths and image files load directly; anything else is a resource name
            if(advert.url.startsWith("http://")||advert.url.startsWith("https://")||advert.url.startsWith("/") || advert.url.endsWith("png") || (advert.url.endsWith("jpg")) || advert.url.endsWith("/")){
                FrescoUtils.loadImageFromAltHost(pictureView,advert.url);
            }
            else{
                FrescoUtils.loadTypedImage(pictureView, advert.url, FrescoUtils.FrescoDisplayType.RES);
            }


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case onCreate restores null because the key is present.
        outState.putSerializable(CONTENT_KEY, advert);
    }



}
