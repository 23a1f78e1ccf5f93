/*
 * Builds the wallpaper's settings screen in code and ties it to the "HKO_LW" shared preferences
 * file, which holds the bubble on/off switch and the "purchased" flag. When onCreate builds the
 * screen, isPurchased decides whether the wallpaper settings category appears and which layout the
 * more-apps entry uses. queryFbData sets that flag when a JSON list holds an entry whose id equals
 * fbLikeId. The screen is built once, so a flag set later shows only after it is rebuilt.
 */
package com.lorrario.google.hkolivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPreferencesActivity extends PreferenceActivity {
	
	private Handler handler = new Handler();
    private boolean isOpeningFbPage;
    private String fbLikeId;
    private String like_id = "";
    private boolean isSupportBilling;
    private boolean isPurchased;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setPreferenceScreen(createPreferenceHierarchy());
        											
	}
	private PreferenceScreen createPreferenceHierarchy() {
	    // Root
	    PreferenceScreen settings = getPreferenceManager().createPreferenceScreen(this);
	    CharSequence bounces[] = {"Slow Bounce", "Medium Bounce", "Super Bounce"};
	    // Values pair with the entries by index, so choosing "Medium Bounce" stores the string
	    // "2", which is also the default.
	    CharSequence values[] = {"1","2","3"};
	    
	    ListPreference bouncesList = new ListPreference(this);
	    bouncesList.setEntries(bounces);
	    bouncesList.setEntryValues(values);
	    bouncesList.setDefaultValue("2");
	    bouncesList.setDialogTitle("Force strength level");
	    // The key makes the list persist through the activity's preference manager, a different
	    // store from the "HKO_LW" file that the click handlers write directly.
	    bouncesList.setKey("forceStrength");
	    bouncesList.setTitle("Bubble Bounce:");
	    bouncesList.setSummary("How bouncy would you like the Bubbles?");
	    

	    PreferenceCategory sanrio = new PreferenceCategory(this);
	    sanrio.setTitle("Example Studio apps");
	    
	    PreferenceCategory bubbleSettings = new PreferenceCategory(this);
	    bubbleSettings.setTitle("Wallpaper settings");
	    
	    PreferenceCategory privacy = new PreferenceCategory(this);
	    privacy.setTitle("Privacy Policy");
	    
        
	    Preference button = new Preference(this);
	    button.setTitle("Bubble Control:");
	    button.setKey("onOffButton");
	    button.setSummary("Click here to enable or disable the bubbles.");

        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
	    {

			public boolean onPreferenceClick(Preference preference) {
				// Toggle the bubbles on or off
				boolean isSwitchOn = getBaseContext().getSharedPreferences("HKO_LW", 0).getBoolean("isSwitchOn", true);
				SharedPreferences sp = getBaseContext().getSharedPreferences("HKO_LW", 0);
				SharedPreferences.Editor spe = sp.edit();
				spe.putBoolean("isSwitchOn", !isSwitchOn);
				spe.commit();
				Toast.makeText(getBaseContext(), (isSwitchOn ? "Bubbles Disabled" : "Bubbles Enabled"), Toast.LENGTH_LONG).show();
				// Returning false leaves the click unconsumed, so the framework's default handling
				// of the preference still runs.
				return false;
			}
	    });
	    
	    
	    Preference supportButton = new Preference(this);
	    if (!isPurchased()) {
	    	// A false or missing flag picks the locked layout.
	    	supportButton.setLayoutResource(R.layout.lockedpreferences);
	    } else {
	    	supportButton.setLayoutResource(R.layout.unlockedpreferences);
	    }
	    supportButton.setTitle("More Apps:");
	    supportButton.setKey("moreAppsButton");
	    supportButton.setSummary("Check here for more great Apps");
	    
	    
	    supportButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			public boolean onPreferenceClick(Preference preference) {
				// The market scheme opens a store search; startActivity throws
				// ActivityNotFoundException if no installed app handles it.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW)
			    .setData(Uri.parse("market://search?q=pub:Example Studio"));

			    startActivity(goToMarket);
				return true;
			}
	    	
	    	
	    });
	    
	    
	    Preference privacyPolicy = new Preference(this);
	    privacyPolicy.setTitle("Privacy Policy");
	    privacyPolicy.setKey("privacyPolicy");

	    privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
	    {

			public boolean onPreferenceClick(Preference preference) {
				String url = "http://examplestudio.example/mobile/PrivacyPolicy.php";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				// NEW_TASK starts the viewer in its own task, not on top of this settings
				// activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyPreferencesActivity.this.startActivity(i);
				return true;     
			
			}
	    });
	    
	    
	    
        boolean isLiked = getBaseContext().getSharedPreferences("HKO_LW", 0).getBoolean("isLike", false);
        
        // Each category is added to the screen before its children, because a child is attached
        // through its parent's preference manager, which the category has only once it is in the
        // screen.
        if (isPurchased()) { 
        	settings.addPreference(bubbleSettings);  	
            bubbleSettings.addPreference(bouncesList);
        	bubbleSettings.addPreference(button);
        }
        
        
        settings.addPreference(sanrio);
        sanrio.addPreference(supportButton);
        
        
        settings.addPreference(privacy);
	    privacy.addPreference(privacyPolicy);
        return settings;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);		
	}
	
	/**
	 * Only shows a toast, and only when the purchased flag is already set; the flag itself is not
	 * changed.
	 */
	private void checkFacebookLike(boolean isContinue) {
		   if (isPurchased()) {
			   Toast.makeText(getApplicationContext(), "Bubble Enabled", Toast.LENGTH_LONG).show();
		   }
	}

	/**
	 * For example, data_string {"data":[{"id":"42"}]} with fbLikeId "42" returns true and commits
	 * purchased=true. A null or empty fbLikeId returns false before any parsing, and so does
	 * malformed JSON or a missing "data" array.
	 */
	public boolean queryFbData(String data_string) {
		boolean isContent = false;
		
		 if(fbLikeId == null || fbLikeId.equals(""))
		 {
			System.out.println("fbliked none");
			return false;
		 }
	        try {
				JSONObject im_json = new JSONObject(data_string);
				JSONArray data_json = im_json.getJSONArray("data");
				for (int i = 0; i < data_json.length(); i++) {
					// Each element is read as a string and parsed again; an element that is not an
					// object, or lacks "id", throws and ends the whole search with false.
					JSONObject d_json = new JSONObject(data_json.getString(i));
	                if(fbLikeId.equals(d_json.getString("id")))
	                {
	                	isContent = true;
	                	SharedPreferences sp = getBaseContext().getSharedPreferences("HKO_LW", 0);
	            		SharedPreferences.Editor spe = sp.edit();
	            		spe.putBoolean("purchased", true);
	            		spe.commit();
	            		// The flag is committed before the break, so at most one write happens,
	            		// and no exception can follow it.
	            		break;
	                }
				}
			} catch (JSONException e) {
				isContent = false;
				e.printStackTrace();
			} 
	return isContent;
	}
	
	private boolean isPurchased()
	{
		return getBaseContext().getSharedPreferences("HKO_LW", 0).getBoolean("purchased", false);
	}
	
	@Override
	protected void onPause() {
	   super.onPause();
	}

	@Override
	protected void onResume() {
	   super.onResume();
	   // The like check runs on return to this screen only while this flag is set.
	   if (isOpeningFbPage) {
	            checkFacebookLike(false);
	   }

	}
	@Override
	protected void onDestroy() {
	   super.onDestroy();
	}
	
}
