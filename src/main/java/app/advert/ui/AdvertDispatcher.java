/*
 * Turns a list of adverts into pager fragments: type 1 becomes an image fragment and type 2 a
 * video fragment. Each fragment is given its AdvertInfo and added under a tag of its one-based
 * position in the list.
 */
package app.advert.ui;

import com.telderex.iwuse.common.widget.springindicator.viewpager.PagerFragmentManager;
import com.telderex.iwuse.general.model.AdvertInfo;

import java.util.List;

import app.media.ImageFragment;
import app.media.VideoFragment;

/**
 * 根据广告类型动态向广告界面添加媒体文件，支持图片／视频等
 * 
 */
public class AdvertDispatcher extends PagerFragmentManager {

	/**
	 * 添加广告列表
	 * 
	 * @param advertList
	 */
	public void dispatchAdverts(List<AdvertInfo> advertList) {
		for (int i = 0; i < advertList.size(); i++) {
			AdvertInfo info = advertList.get(i);
			switch (info.advertType) {
			case 1:
				ImageFragment imgFragment = new ImageFragment();
				imgFragment.advert = info;
				// The tag comes from the original list index, so skipped adverts leave gaps; for
				// example, types 1, 3, 2 give tags "1" and "3".
				addFragment(imgFragment, String.valueOf(i + 1));
				break;
			case 2:
				VideoFragment vdoFragment = new VideoFragment();
				vdoFragment.advert = info;
				addFragment(vdoFragment, String.valueOf(i + 1));
				break;
			default:
				/* could not dispatcher, ignored */
                break;
			}
		}
	}

}
