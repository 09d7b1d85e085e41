/*
 * Layout cell that carries the TitledEntry for its package, stored by setPackageInfo and returned
 * by getPackageInfo; it adds no view logic beyond its RelativeLayout base.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.TitledEntry;

public class PackageItem extends RelativeLayout
{
	private TitledEntry packageInfo;
	private Context context;
	
	public PackageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PackageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PackageItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setPackageInfo( TitledEntry packageInfo ) {
		this.packageInfo = packageInfo;
	}

	public TitledEntry getPackageInfo() {
		return packageInfo;
	}

}
