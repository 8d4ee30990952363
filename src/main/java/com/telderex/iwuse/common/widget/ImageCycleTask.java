package com.telderex.iwuse.common.widget;

/**
 * Advances the image cycle to the next page, wrapping around at the end.
 */
class ImageCycleTask implements Runnable {
	
	/** The parent. */
	final ImageCycleView parent;
	
	/**
	 * Instantiates a new image cycle task.
	 *
	 * @param parent the parent
	 */
	ImageCycleTask(ImageCycleView parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Without indicators the task does nothing. With 3 indicators the pages go 0, 1, 2, 0.
		if (null != parent.indicators) {		
			parent.currentPage++;
			if(parent.currentPage==parent.indicators.length){
				parent.currentPage=0;
			}
			parent.pager.setCurrentItem(parent.currentPage);
		}
	}
}
