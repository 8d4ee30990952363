/*
 * A Runnable that calls animateScale on the PhotoViewOld's animator, passing 1.0 for both scale
 * arguments, the stored coordinates each reduced by 1, the value 150 and the stored listener.
 */
package com.telderex.iwuse.common.widget.browseimage;

class ScaleAnimationRunnable implements Runnable {
    final PhotoViewOld.PhotoViewAnimation listener;
    final PhotoViewOld photoView;
    final float targetX;
    final float targetY;

    ScaleAnimationRunnable(PhotoViewOld photoView, float x, float y, PhotoViewOld.PhotoViewAnimation listener) {
        this.photoView = photoView;
        targetX = x;
        targetY = y;
        this.listener = listener;
    }

    @Override
    public void run() {
        photoView.animator.animateScale(1.0F, 1.0F, -1.0F + targetX, -1.0F + targetY, 150, listener);
    }
}
