/*
 * Checkbox listener on the upload screen that opens tagging when the box is ticked, by replaying a
 * click on the tag-friends layout.
 */
package com.taldetor.android.facebook.activity;

import android.widget.CompoundButton;

import com.taldetor.android.R;

/**
 * Ticking the tag box opens the tagging screen.
 */
class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
	final UploadToFacebookActivity activity;

	TagCheckListener(UploadToFacebookActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Unticking does nothing, so existing tags are kept.
		if (checked) {
			// Routes through the activity's own onClick, so ticking and tapping the layout take
			// the same path.
			activity.onClick(activity.findViewById(R.id.tag_friends_layout));
		}
	}
}
