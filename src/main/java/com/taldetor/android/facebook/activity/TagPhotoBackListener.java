package com.taldetor.android.facebook.activity;

/**
 * The back button returns the tags under "photoTags", as the done button does.
 */
class TagPhotoBackListener extends TagPhotoDoneListener {
	TagPhotoBackListener(FacebookTagPhotoActivity activity) {
		super(activity);
	}
}
