/*
 * Builds and runs a settings panel inside a sliding drawer. createView inflates the layout, sets
 * each toggle from the shared preference store and session config, applies one font to every label
 * and button, and sends clicks back to this object. Clicks change quality, notification and
 * language settings, or open tutorial, shop and info dialogs and then close the drawer. The
 * language spinner maps display names to locale codes by shared index, saves the choice and
 * updates the activity's resources. createView must run before the drawer methods, because they
 * use the views it stores.
 */
package com.taldetor.android.game.birdland.toppanel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.util.Locale;

import garteto.util.AnalyticsEvents;
import garteto.util.FontLoader;
import garteto.util.GameConfig;
import garteto.util.GameConstants;
import garteto.birdland.events.CageScreen;
import garteto.cagecache.FileUtils;
import garteto.gifts.BaseDialog;
import garteto.gifts.InfoDialog;
import garteto.gifts.ShopDialog;
import garteto.gifts.TutorialDialog;
import garteto.shop.GameSession;
import garteto.shop.PreferenceStore;
import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;

public class TopPanel implements View.OnClickListener, AdapterView.OnItemSelectedListener, GameConstants{
	private ViewGroup panelView;
	private SlidingDrawer drawer;
	private Typeface typeface;
	private String languageCode, previousLanguageCode;
    /**
     * Display names for the spinner. Position i pairs with LANGUAGE_CODES[i] in both mapping
     * methods, so the two arrays must keep the same order, with at least six entries.
     */
    String[] languageNames={"English", "French", "Spanish" , "Italian", "Chinese", "Russian"};
    BaseDialog listener=null;
	
	/**
	 * Set by the constructor, so it refers to the most recently constructed panel.
	 */
	public static TopPanel instance;
	
	private Activity activity;
	
	public TopPanel(Activity activity) {
		this.activity=activity;
		instance = this;
	}
	
	/**
	 * Returns the inflated root, which the caller must add to a view hierarchy; every drawer and
	 * click method below relies on the fields set here.
	 */
	public ViewGroup createView() {
		panelView=(ViewGroup) ( LayoutInflater.from(activity) ).inflate(R.layout.top_panel, null);
		ToggleButton btn=(ToggleButton) panelView.findViewById(R.id.toggle_music);
		// This only ever sets the button checked; when music is off, the button keeps the state
		// the layout gives it.
		if(PreferenceStore.getInstance().musicOn) btn.setChecked(true);
		
        btn.setOnClickListener(new FirstToggleListener(this));
		btn=(ToggleButton) panelView.findViewById(R.id.toggle_voice);
		if(PreferenceStore.getInstance().soundOn) btn.setChecked(true);
		
		btn.setOnClickListener(new SecondToggleListener(this));
		
		drawer=(SlidingDrawer) panelView.findViewById(R.id.panel);
		
		// toggle() flips the layout's initial state rather than setting a value, so the result
		// depends on the layout default; onClick maps checked to quality 1 and unchecked to 2.
		if(PreferenceStore.getInstance().getImgQuality(1)!=2){
			btn=(ToggleButton) panelView.findViewById(R.id.toggle_img_quality);
			btn.toggle();
		}
		
		// This also flips the layout state, here decided by the session type rather than a stored
		// preference.
		if(GameConfig.sessionType!=2){
			btn=(ToggleButton) panelView.findViewById(R.id.toggle_anim_quality);
			btn.toggle();
		}
		
		boolean b=PreferenceStore.getInstance().isNotificationsOn();
		btn=(ToggleButton) panelView.findViewById(R.id.toggle_notify);
		btn.setChecked(b);
		
		panelView.findViewById(R.id.toggle_img_quality).setOnClickListener(this);
		panelView.findViewById(R.id.toggle_anim_quality).setOnClickListener(this);
		panelView.findViewById(R.id.toggle_notify).setOnClickListener(this);
		panelView.findViewById(R.id.toggle_tutorial).setOnClickListener(this);
		panelView.findViewById(R.id.toggle_store).setOnClickListener(this);
		panelView.findViewById(R.id.toggle_info).setOnClickListener(this);
		
		
		panelView.findViewById(R.id.toggle_clearcache).setOnClickListener(this);
		panelView.findViewById(R.id.get_crosspromo).setOnClickListener(this);
		
		typeface= FontLoader.getImpressFont(activity);
		
		TextView tv=(TextView) panelView.findViewById(R.id.txtMusic);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.txtVoice);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.txtim);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.txtani);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textNotify);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textTuto);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textTitle);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textStore);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textInfo);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.txtlanguage);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textClearCache);
		tv.setTypeface(typeface);
		tv=(TextView) panelView.findViewById(R.id.textCrosspromo);
		tv.setTypeface(typeface);
			
		
		((ToggleButton) panelView.findViewById(R.id.toggle_music)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_voice)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_img_quality)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_anim_quality)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_notify)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_tutorial)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_store)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_info)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.toggle_clearcache)).setTypeface(typeface);
		((ToggleButton) panelView.findViewById(R.id.get_crosspromo)).setTypeface(typeface);
		
		// The clear-cache label and button are hidden together unless the session profile config
		// enables clearing.
		if(!(GameSession.getInstance().profile.config.clearLocalCache)){
			((TextView) panelView.findViewById(R.id.textClearCache)).setVisibility(View.GONE);
			((ToggleButton) panelView.findViewById(R.id.toggle_clearcache)).setVisibility(View.GONE);
		}
		// Both fields start at the stored code. previousLanguageCode is never reassigned, so it
		// holds the language the panel was built with.
		languageCode= PreferenceStore.getInstance().getLanguage();
        previousLanguageCode=PreferenceStore.getInstance().getLanguage();
		Spinner spinner=(Spinner)panelView.findViewById(R.id.spinnerLanguage);
		spinner.setOnItemSelectedListener(this);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,languageNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The stored code is turned into its display name to find the adapter position; an unknown
        // code falls back to English at position 0. If the spinner reports this initial selection,
        // onItemSelected saves the same code again and, since it matches previousLanguageCode,
        // shows no dialog.
        int spinnerPosition=adapter.getPosition(toLanguageName(languageCode));
        spinner.setSelection(spinnerPosition);
		
		return panelView;
	}
	
	public void setPanelVisibility(final int vis) {
		panelView.setVisibility(vis);
	}
	
	/**
	 * Flips the drawer only while the panel view is visible; a hidden or gone panel ignores the
	 * call.
	 */
	public void toggle2() {
		if (panelView.getVisibility() == View.VISIBLE) {
			setOpen(!drawer.isOpened());
		}
	}

	/**
	 * Animates only when the requested state differs from the current one, so repeated calls with
	 * the same value do nothing. The clickable flag follows the requested state even when no
	 * animation runs.
	 */
	public void setOpen(final boolean open) {
		if (drawer.isOpened() && !open) {
			drawer.animateClose();
		} else if (!drawer.isOpened() && open) {
			drawer.animateOpen();
		}
		
		panelView.setClickable(open);
	}

	/**
	 * Delegates to toggle2, so each call flips the drawer open or shut rather than reloading
	 * settings.
	 */
	public void refresh() {
		toggle2();
	}

	public void onClick(View v) {
		switch(v.getId()){
		// Checked selects image quality 1 and unchecked selects 2, applied through the cage
		// screen; dialog 11 is shown in both cases.
		case R.id.toggle_img_quality:
			if(((ToggleButton)v).isChecked()){
				CageScreen.instance.setImageQuality(1);
			}else{
				CageScreen.instance.setImageQuality(2);
			}	
			BirdlandGame.getInstance().activity.showDialog(11);
		break;
		
		case R.id.toggle_anim_quality:
			if(((ToggleButton)v).isChecked()){
				PreferenceStore.getInstance().setAnimQuality(1);
			}else{
				PreferenceStore.getInstance().setAnimQuality(2);
			}	
			BirdlandGame.getInstance().activity.showDialog(11);
		break;	
		
		// This only saves the flag; the drawer stays open.
		case R.id.toggle_notify:		
			ToggleButton t1=(ToggleButton)v;
			PreferenceStore.getInstance().setNotificationsOn(t1.isChecked());
			
		break;		
		
		case R.id.toggle_tutorial:
        	TutorialDialog tutorial=new TutorialDialog(BirdlandGame.getInstance().activity);
        	tutorial.show();
        	setOpen(false);
		break;
		
		case R.id.toggle_clearcache:
        	// Empties the cache directory under the app's folder on external storage, then shows
        	// dialog 24 and closes the drawer.
        	FileUtils.clearDirectory(new File(Environment.getExternalStorageDirectory().getPath()+ "/Android/data/com.taldetor.android.game.birdlandnew" + "/" + ".cache/"));
        	BirdlandGame.getInstance().activity.showDialog(24);
        	setOpen(false);
		break;
		
		case R.id.toggle_store:
        	ShopDialog shop=new ShopDialog(BirdlandGame.getInstance().activity);
        	shop.show();
        	setOpen(false);
		break;
		
		case R.id.toggle_info:
        	InfoDialog info=new InfoDialog(activity, R.string.birdland_info);
            AnalyticsEvents.trackShowCollections();
        	info.show();
        	setOpen(false);
			
		break;
        // Opens the configured promotion string as a URI through an ACTION_VIEW intent. Unlike the
        // dialog cases, it leaves the drawer open.
        case R.id.get_crosspromo:
           Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(GameSession.getInstance().profile.config.newgamePlaybuttonAction));
            BirdlandGame.getInstance().activity.startActivity(intent);

		}
	}

	public boolean isOpen() {
		return drawer.isOpened();
	}
	
	/**
	 * pos indexes languageNames, and that name is turned into its locale code, saved, and set as
	 * the default locale. Example: with a panel built for English, picking French gives a
	 * different code, so dialog 11 shows; picking English again matches previousLanguageCode and
	 * shows nothing.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		languageCode=languageNames[pos];
		languageCode=toLocaleCode(languageCode);
		PreferenceStore.getInstance().setLanguage(languageCode);
		Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // A new Configuration with only the locale set is applied, so later resource lookups in
        // this activity use the chosen language.
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        if(!languageCode.equalsIgnoreCase(previousLanguageCode)) BirdlandGame.getInstance().activity.showDialog(11);
	}

    public void onNothingSelected(AdapterView<?> arg0) {
    }
    /**
     * Looks up the name case-insensitively in languageNames and returns LANGUAGE_CODES at the same
     * index; for example "french" gives LANGUAGE_CODES[1]. Any unmatched name returns
     * LANGUAGE_CODES[0]. The name must not be null.
     */
    public String toLocaleCode(String languageName){
    	if(languageName.equalsIgnoreCase(languageNames[0])){
    		return LANGUAGE_CODES[0];
    	}
    	 else if(languageName.equalsIgnoreCase(languageNames[1])){
         	return LANGUAGE_CODES[1];
         }
    	 else if(languageName.equalsIgnoreCase(languageNames[2])){
         	return LANGUAGE_CODES[2];
         }
    	 else if(languageName.equalsIgnoreCase(languageNames[3])){
         	return LANGUAGE_CODES[3];
         }
    	 else if(languageName.equalsIgnoreCase(languageNames[4])){
         	return LANGUAGE_CODES[4];
         }
    	  else if(languageName.equalsIgnoreCase(languageNames[5])){
          	return LANGUAGE_CODES[5];
          }
    	else return LANGUAGE_CODES[0];
    	
    }
    /**
     * Reverse of toLocaleCode, with the same fallback to English, except that Spanish is matched
     * by the literal codes "es" or "sp" instead of LANGUAGE_CODES[2]. A null code throws
     * NullPointerException.
     */
    public String toLanguageName(String localeCode){
    	if(localeCode.equalsIgnoreCase(LANGUAGE_CODES[0])){
    		return languageNames[0];
    	}
    	 else if(localeCode.equalsIgnoreCase(LANGUAGE_CODES[1])){
         	return languageNames[1];
         }
    	 else if(localeCode.equalsIgnoreCase("es") || localeCode.equalsIgnoreCase("sp")){
         	return languageNames[2];
         }
    	 else if(localeCode.equalsIgnoreCase(LANGUAGE_CODES[3])){
         	return languageNames[3];
         }
    	 else if(localeCode.equalsIgnoreCase(LANGUAGE_CODES[4])){
         	return languageNames[4];
         }
    	  else if(localeCode.equalsIgnoreCase(LANGUAGE_CODES[5])){
          	return languageNames[5];
          }
    	else return languageNames[0];
    	
    }
}
