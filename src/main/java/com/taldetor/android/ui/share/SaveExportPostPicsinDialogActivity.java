/*
 * Asks whether to also upload to Picsin before sharing to another destination, and reports the
 * choice to the calling activity. The "from" extra picks the labels: 0 SMS, 1 Twitter, 2 Blogger,
 * 3 Picasa. The result is RESULT_OK with a "button" extra ("upload_and_send" or "just_send") and
 * "from". It is RESULT_CANCELED when the Picsin package is missing, and RESULT_FIRST_USER when the
 * installed version is too old or the user presses back.
 */
package com.taldetor.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.R;
import garteto.util.AppUtils;

public class SaveExportPostPicsinDialogActivity extends Activity implements View.OnClickListener {
	/* Interface for Picsin App */
	private int picsinMinVersion = -1;
	private String picsinPackage;
	/**
	 * Defaults to 0 when no "from" extra is given, which selects the SMS labels.
	 */
	private int source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		if (i.hasExtra("from")) {
			source = i.getIntExtra("from", 0);
		}
		
		if (i.hasExtra("picsinMinimumRequiredVersion")) {
			picsinMinVersion = i.getIntExtra("picsinMinimumRequiredVersion", -1);
		}

		if (i.hasExtra("picsinPackage")) {
			picsinPackage = i.getStringExtra("picsinPackage");
		}

		setContentView(R.layout.send_dialog);

		((LinearLayout) findViewById(R.id.picsin_linear)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.just_social_linear)).setOnClickListener(this);

		String from = "";
		// For source 1 this becomes "Upload to <brand> and Post to Twitter"; case 3 appends only
		// "Picasa", and an unknown source leaves the headers empty.
		String button1 = "Upload to " + getString(R.string.picsin_brand_name) + " and ";
		switch (source) {
		case 1:
			from = getString(R.string.share_to_twitter);
			button1 += "Post to Twitter";
			break;
		case 2:
			from = getString(R.string.share_to_blogger);
			button1 += "Post to Blogger";
			break;
		case 3:
			from = getString(R.string.share_to_picasa);
			button1 += "Picasa";
			break;
		case 0:
			from = getString(R.string.share_to_sms);
			button1 += "Send SMS";
			break;
		default:
			break;
		}				

		((TextView) findViewById(R.id.picsin_header_text_view)).setText(from);
		((TextView) findViewById(R.id.picsin_edit_text)).setText(button1);
		((TextView) findViewById(R.id.just_social_text)).setText(from);
	}
		
	@Override
	public void onClick(View view) {
		Intent returnIntent = new Intent();
		
		if (view.getId() == R.id.picsin_linear) {
			if (AppUtils.isPackageInstalled(SaveExportPostPicsinDialogActivity.this, picsinPackage)) {
				try {
					PackageInfo info = getPackageManager().getPackageInfo(picsinPackage, PackageManager.GET_CONFIGURATIONS);
					if (info.versionCode < picsinMinVersion) {
						AppUtils.showToast(this, R.string.picsin_version_not_comply);
						setResult(RESULT_FIRST_USER);
						finish();
						return;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			
			returnIntent.putExtra("button", "upload_and_send");
			returnIntent.putExtra("from", source);
			setResult(RESULT_OK, returnIntent);
			finish();
		} else if (view.getId() == R.id.just_social_linear) {
			returnIntent.putExtra("button", "just_send");
			returnIntent.putExtra("from", source);
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// RESULT_FIRST_USER lets the caller tell a back press apart from the missing-package
			// cancel.
			setResult(RESULT_FIRST_USER);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
