/*
 * Callbacks for picture removal, publish-state changes and publish completion.
 */
package com.telderex.iwuse.publishmvp.activity;

public interface PublishActionListener {
    void onPictureRemoved(int position);

    void onPublishStateChanged(int state);

    void onPublishFinished();
}
