/*
 * Exposes the cube wallpaper's options as static fields, loads them from shared preferences and
 * asset folders, and builds the settings screen that edits them. loadSettings fills the asset name
 * lists once (im, fm, pe and au folders plus settings.ini), then copies each stored preference
 * into the statics, turning packed colors and slider ints into the float forms kept here. onCreate
 * binds the screen to a named preference file, builds list choices from those asset lists, hides
 * entries named in settings.ini, appends promotional entries and attaches a banner. While the
 * screen is open, onSharedPreferenceChanged keeps the statics in step with each edited key.
 */
package com.talbevo.supercube_light_free;

import advert.AdBannerHolder;

import dialog.DismissListener;

import app.listeners.OpenIntentOnClick;
import app.listeners.SettingsPreferenceClick;
import app.listeners.PreferenceChangeListener;
import app.listeners.UrlClickListener;
import app.listeners.GraphicsUtil;

import prefs.AdPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public class CubeSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean lightOn=true;
	public static boolean randomLight=true;
	
	/**
	 * Holds -1 until a "newdist" value is stored, since loadSettings uses -1 as its default.
	 */
	public static float newDistance=-1;
	
	/**
	 * Replaced rather than edited by loadSettings and the "randlight" handler, which read it back
	 * through toArgb first so a missing stored color keeps the current one.
	 */
	public static float[] light1Color={0.9f,0.9f,0.9f,1f};;
	public static final float[] blackColor={0f,0f,0f,1f};
	/**
	 * Declared final, but the "movelight" handler writes its elements back to these starting
	 * values.
	 */
	public static final float[] movedLightPos1={0, 20, 20, 1};
	public static float[] light2Color={0.5f,0.5f,0.5f,1f};
	public static final float[] darkColor={0f,0f,0f,1f};
	public static final float[] movedLightPos2={20, -20, 20, 1};
	
	public static String cubeImage="";
	public static String frameImage="";
	public static String bgEffect="";
	public static String sound="";
	public static boolean bgEffectOn=true;
	public static float viewDistance=9.5f;
	public static boolean touchRotate=true;
	public static float rotationX=0;
	public static float rotationY=0;
	public static boolean syncRotate=false;
	public static float revolutionSpeed=0.025f;
	public static boolean moveLight=false;
	public static int cubeCount=3;
	public static boolean transparent=true;
	public static boolean notification=false;
	
	/**
	 * Filled once by loadSettings from the asset folders; staying null is what makes onCreate call
	 * loadSettings.
	 */
	public static String[] cubeImages=null;
	public static int cubeImageIndex=0;
	public static String[] frameImages=null;
	public static String[] bgEffects=null;
	public static String[] sounds=null;
	
	public static int autoChangeInterval=0;
	public static boolean changeStyle=true;
	public static boolean changeView=false;
	public static int depth=0;
	
	/**
	 * Unpacks a packed ARGB int into an {r,g,b,a} array scaled to 0..1; the unsigned shift keeps
	 * alpha non-negative, so 0xFF808080 gives about {0.502, 0.502, 0.502, 1.0}.
	 */
	public static float[] toFloatColor(int color){
		float[] res=new float[]{(float)((color&0x00ff0000)>>16)/255.0f,(float)((color&0x0000ff00)>>8)/255.0f,(float)(color&0x000000ff)/255.0f,(float)((color&0xff000000)>>>24)/255.0f};
		return res;
	}
	/**
	 * Packs 0..1 floats back into ARGB by truncating each channel, so 0.9 becomes 229 and a round
	 * trip through toFloatColor yields about 0.898, not 0.9.
	 */
	public static int toArgb(float r,float g,float b,float a){
		return ((int)(r*255)<<16)|((int)(a*255)<<24)|((int)(g*255)<<8)|((int)(b*255));
	}
	/**
	 * Maps a signed slider value to a rotation step whose divisor halves every five steps of
	 * magnitude: 5 gives 5/80 = 0.0625, 6 gives 6/40 = 0.15, 10 gives 10/40 = 0.25, -10 gives
	 * -0.25, and 0 gives 0.
	 */
	public static float toRotation(int value){
		if(value!=0){
			int absVal=Math.abs(value)-1;
			float lv=80.0f;
			int lvNum=absVal/5;
			for(int i=0;i<lvNum;i++)lv=lv/2.0f;
			return (float)value/lv;
		}
		return (float)0;
	}
	public AdBannerHolder banner;
	
	/**
	 * Must run before anything reads the statics or the asset lists; every preference default here
	 * matches the field's starting value or the value named inline.
	 */
	public static void loadSettings(SharedPreferences prefs,Context context){
		AssetManager mgr=context.getAssets();
		try{
			// Asset folders and settings.ini are read only on the first call; later calls just
			// reload preferences.
			if(cubeImages==null){
				cubeImages=mgr.list("im");
				frameImages=mgr.list("fm");
				bgEffects=mgr.list("pe");
				sounds=mgr.list("au");
				InputStream in=null;
				try{
					in=mgr.open("settings.ini");
					Properties p=new Properties();
					p.load(in);
					// A missing or non-numeric "depth" leaves depth at its previous value.
					String deep=p.getProperty("depth");
					if(deep!=null && deep.length()>0){
						try{
							depth=Integer.parseInt(deep);
						}catch(Exception e){
							//
						}
					}
					String promo=p.getProperty("promo");
					if(promo!=null && promo.length()>0){
						promo.equals("1");
					}
				}catch(Exception e){
					//
				}finally{
					try{
						in.close();
					}catch(Exception e){
						//
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// An empty stored name selects the first cube image, so the im folder is expected to hold
		// at least one file.
		String imgItem=prefs.getString("cubeimg", "");
		if("".equals(imgItem)){
			cubeImage=cubeImages[0];
			cubeImageIndex=0;
		}else{
			cubeImage=imgItem;
			// If the stored name is no longer among the assets, cubeImageIndex keeps whatever
			// value it had.
			for(int i=0;i<cubeImages.length;i++){
				if(cubeImages[i].equals(cubeImage)){
					cubeImageIndex=i;
					break;
				}
			}
		}
		
		frameImage=prefs.getString("frameimg","");
		
		// With no stored choice the first name in the pe folder is used.
		bgEffect=prefs.getString("bgeffect",bgEffects[0]);
		
		bgEffectOn=prefs.getBoolean("bgeffecton", true);

		sound=prefs.getString("sound","");
		
		cubeCount=prefs.getInt("cubenum",3);
		
		//Random Change
		String autoChangeStr=prefs.getString("autochange","0");
		autoChangeInterval=Integer.parseInt(autoChangeStr);
		
		randomLight=prefs.getBoolean("randlight", randomLight);

		moveLight=prefs.getBoolean("movelight", moveLight);
		
		transparent=prefs.getBoolean("transparent", transparent);
		touchRotate=prefs.getBoolean("touchrot", touchRotate);
		int rotX=prefs.getInt("rotx", 0);
		rotationX=toRotation(rotX);
		int rotY=prefs.getInt("roty", 10);
		rotationY=toRotation(rotY);
		int rev=prefs.getInt("rev", 5);
		// The slider int is read as thousandths, so the default 5 gives 0.005.
		revolutionSpeed=(float)rev/1000.0f;
		syncRotate=prefs.getBoolean("syncrot", syncRotate);
		changeStyle=prefs.getBoolean("changestyle", changeStyle);
		changeView=prefs.getBoolean("changeview", changeView);
		
		lightOn=prefs.getBoolean("lighton", lightOn);

		// The current float color is packed only to serve as the default, so an unset "light1"
		// keeps it.
		int argb=toArgb(light1Color[0], light1Color[1], light1Color[2], light1Color[3]);
		argb=prefs.getInt("light1", argb);
		light1Color=toFloatColor(argb);

		argb=toArgb(light2Color[0], light2Color[1], light2Color[2], light2Color[3]);
		argb=prefs.getInt("light2", argb);
		light2Color=toFloatColor(argb);
		
		newDistance=prefs.getFloat("newdist", -1);
		
		prefs.getBoolean("cracked", false);

	}
	/**
	 * Shows an OK/Cancel alert; OK hands the intent and the finish flag to OpenIntentOnClick.
	 */
	public static void showConfirmDialog(Activity context,String message,Intent intent,boolean finish){
		String title=context.getString(R.string.alert_title);
		AlertDialog adConfirm=new AlertDialog.Builder(context).create();
		adConfirm.setMessage(message);
		adConfirm.setTitle(title);
		adConfirm.setButton(DialogInterface.BUTTON_POSITIVE,context.getString(android.R.string.ok),new OpenIntentOnClick(intent,context,finish));
		adConfirm.setButton(DialogInterface.BUTTON_NEGATIVE,context.getString(android.R.string.cancel),new DismissListener(1));
		adConfirm.show();
		
	}
	/**
	 * Chooses between two promotion lists depending on whether the app requests a permission
	 * containing "INTERNET", and fills the matching category from numbered entries in an asset
	 * properties file.
	 */
	public final void addAdPreferences(){
		boolean enableInternet=false;
		try{
			PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] pers=info.requestedPermissions;
			// If requestedPermissions cannot be read the catch falls back to the no-internet list.
			for(String per:pers){
				if(per.indexOf("INTERNET")>=0){
					enableInternet=true;
					break;
				}
			}
		}catch(Exception e){
			enableInternet=false;
		}
		AssetManager mgr=getAssets();
		int count=0;
		InputStream in=null;
		PreferenceCategory adCat=(PreferenceCategory)findPreference("recommend_top");
		PreferenceCategory adCatPaid=(PreferenceCategory)findPreference("recommend_bottom");
		adCat.setTitle("App By TalbeVo");
		adCatPaid.setTitle("App By TalbeVo");
		final String propsStreamFileName=enableInternet?"ad/ad.ini":"ad/adpaid.ini";
		try{
			in=mgr.open(propsStreamFileName);
			Properties p=new Properties();
			p.load(in);

			String title="";
			String url="";
			// Reads ad.title.N, ad.url.N and ad.icon.N for N = 0, 1, 2, ... and stops at the first
			// N where any of the three is missing or the icon fails to load; with entries 0 and 1
			// complete, count ends at 2.
			while(true){
				title=p.getProperty("ad.title."+count);

				url=p.getProperty("ad.url."+count);

				String iconFileName=p.getProperty("ad.icon."+count);
				Bitmap bmp=GraphicsUtil.loadBitmap(this, "ad/"+iconFileName);

				if(title==null || url==null || bmp==null){
					System.out.println("******************** title="+title);
					System.out.println("******************** url="+url);
					System.out.println("******************** bmp="+bmp);
					break;
				}

				AdPreference pref=new AdPreference(this);
				pref.setLayoutResource(R.layout.preference);
				pref.setTitle(title);
				Drawable drawable=new BitmapDrawable(bmp);
				pref.setIcon(drawable);
				OnPreferenceClickListener l=new UrlClickListener(this,url);
				pref.setOnPreferenceClickListener(l);

				// Each entry goes to exactly one category, the same one that survives the removal
				// below.
				if(enableInternet){
					adCat.addPreference(pref);
				}else{
					adCatPaid.addPreference(pref);
				}
				count++;
			}
		}
		catch(Exception e){
			//
		}finally{
			try{in.close();}catch(Exception e){}

			// Runs even when the file is missing, so the unused category is always dropped, and
			// both go when no entry was added.
			PreferenceScreen prefsMain=(PreferenceScreen)this.findPreference("prefmain");
			if(enableInternet){
				prefsMain.removePreference(adCatPaid);
			}else{
				prefsMain.removePreference(adCat);
			}
			if(count==0){
				prefsMain.removePreference(adCat);
				prefsMain.removePreference(adCatPaid);
			}
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before addPreferencesFromResource so the inflated preferences read and write this
		// file, which is also the one passed to loadSettings.
		getPreferenceManager().setSharedPreferencesName("ffcube20231222");
		
		addPreferencesFromResource(R.xml.preferences);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		setContentView(R.layout.prefsmainad);
		
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h=metrics.heightPixels;
		int w=metrics.widthPixels;
		// Gives every item in these four categories the same row layout.
		String[] categories={"general","visual","lighting","rotation"};
		for(String item:categories){
			PreferenceCategory cat=(PreferenceCategory)this.findPreference(item);
			int len=cat.getPreferenceCount();
			for(int i=0;i<len;i++){
				Preference p=cat.getPreference(i);
				p.setLayoutResource(R.layout.preference_item);
			}
		}
		// Guards against a screen opened before any engine loaded the settings; the list-building
		// below relies on these arrays.
		if(CubeSettings.cubeImages==null || CubeSettings.frameImages==null||
				CubeSettings.bgEffects==null){
			CubeSettings.loadSettings(getPreferenceManager().getSharedPreferences(), this);
		}
		
		// Keeps a one-byte open counter in private storage: a missing file reads as 0 and writes
		// 1, and the stored value stops at 100, which still fits a signed byte.
		byte opencount=0;
		FileInputStream readin=null;
		FileOutputStream out=null;
		try{
			byte[] b=new byte[1];
			readin=this.openFileInput("opencount.dat");
			readin.read(b);
			opencount=b[0];
		}catch(Exception e){
			//
		}finally{
			try{
				readin.close();
			}catch(Exception e){
				//
			}
		}
		try{
			out=this.openFileOutput("opencount.dat", 0);
			int nextCount=opencount+1;
			if(nextCount>100)nextCount=100;
			out.write(nextCount);
		}catch(Exception e){
			//
		}finally{
			try{
				out.close();
			}catch(Exception e){
				//
			}
		}
		
		// Builds whose package name contains ".simplecube_" lose the cube count option.
		if(this.getPackageName().contains(".simplecube_")){
			PreferenceCategory general=(PreferenceCategory)this.findPreference("general");
			Preference cubeNum=(Preference)findPreference("cubenum");
			if(cubeNum!=null && general!=null){
				general.removePreference(cubeNum);
			}
		}
		
		Preference privacyPref=(Preference)findPreference("privacy");
		if(privacyPref!=null)privacyPref.setOnPreferenceClickListener(
			new SettingsPreferenceClick(this,0));

		
		ListPreference soundPref=(ListPreference)findPreference("sound");
		if(soundPref!=null){
			if(sounds!=null && sounds.length!=0){
				soundPref.setOnPreferenceChangeListener(new PreferenceChangeListener(0));
				// Slot 0 is the "No Sound" choice with an empty value, which is also the default
				// loadSettings and the handler use; asset names are shown with underscores as
				// spaces and the extension cut, so "soft_rain.ogg" lists as "soft rain".
				CharSequence[] entries=new CharSequence[sounds.length+1];
				CharSequence[] entryValues=new CharSequence[sounds.length+1];
				entries[0]="No Sound";
				entryValues[0]="";
				for(int i=0;i<sounds.length;i++){
					entryValues[i+1]=sounds[i];
					String name=sounds[i].replaceAll("_", " ");
					entries[i+1]=name.substring(0,name.lastIndexOf("."));
				}
				soundPref.setEntries(entries);
				soundPref.setEntryValues(entryValues);
			}else{
				PreferenceCategory catVisual=(PreferenceCategory)this.findPreference("general");
				catVisual.removePreference(soundPref);
			}
		}
		
		ListPreference cubeImgPref=(ListPreference)findPreference("cubeimg");
		if(cubeImgPref!=null){
			cubeImgPref.setOnPreferenceChangeListener(new PreferenceChangeListener(1));
			CharSequence[] entries=new CharSequence[cubeImages.length];
			CharSequence[] entryValues=new CharSequence[cubeImages.length];
			for(int i=0;i<cubeImages.length;i++){
				entryValues[i]=cubeImages[i];
				String name=cubeImages[i].replaceAll("_", " ");
				entries[i]=name.substring(0,name.lastIndexOf("."));
			}
			cubeImgPref.setEntries(entries);
			cubeImgPref.setEntryValues(entryValues);
			// Entries are built first and the option is removed only afterwards.
			if(cubeImages.length<2){
				//只有一个选择时，直接去除对应的preference
				PreferenceCategory catVisual=(PreferenceCategory)this.findPreference("visual");
				catVisual.removePreference(cubeImgPref);
			}
		}
		ListPreference framePref=(ListPreference)findPreference("frameimg");
		if(framePref!=null){
			framePref.setOnPreferenceChangeListener(new PreferenceChangeListener(2));
			CharSequence[] entries=new CharSequence[frameImages.length+1];
			CharSequence[] entryValues=new CharSequence[frameImages.length+1];
			// Slot 0 stores an empty value, matching the empty default read for "frameimg".
			entries[0]="No Frame";
			entryValues[0]="";
			for(int i=0;i<frameImages.length;i++){
				entryValues[i+1]=frameImages[i];
				String name=frameImages[i].replaceAll("_", " ");
				entries[i+1]=name.substring(0,name.lastIndexOf("."));
			}
			framePref.setEntries(entries);
			framePref.setEntryValues(entryValues);
		}
		
		ListPreference bgPref=(ListPreference)findPreference("bgeffect");
		if(bgPref!=null){
			bgPref.setOnPreferenceChangeListener(new PreferenceChangeListener(3));
			CharSequence[] entries=new CharSequence[bgEffects.length];
			CharSequence[] entryValues=new CharSequence[bgEffects.length];
			for(int i=0;i<bgEffects.length;i++){
				entryValues[i]=bgEffects[i];
				// Effect names keep any extension in their labels, unlike the other lists.
				entries[i]=bgEffects[i].replaceAll("_", " ");
			}
			bgPref.setEntries(entries);
			bgPref.setEntryValues(entryValues);
			// Also hidden when there is a single cube image, not only a single effect.
			if(bgEffects.length<2 || cubeImages.length<2){
				//只有一个选择时，直接去除对应的preference
				PreferenceCategory catVisual=(PreferenceCategory)this.findPreference("visual");
				catVisual.removePreference(bgPref);
			}
		}
		ListPreference autoChangePref=(ListPreference)findPreference("autochange");
		if(autoChangePref!=null){
			autoChangePref.setOnPreferenceChangeListener(new PreferenceChangeListener(4));
		}
		Preference light1ColorPref=(Preference)findPreference("light1");
		if(light1ColorPref!=null){
			light1ColorPref.setOnPreferenceClickListener(
				new SettingsPreferenceClick(this,1));
		}
		Preference light2ColorPref=(Preference)findPreference("light2");
		if(light2ColorPref!=null){
			light2ColorPref.setOnPreferenceClickListener(
				new SettingsPreferenceClick(this,2));
		}
		
		CheckBoxPreference ownImg=(CheckBoxPreference)findPreference("ownimg");
		CheckBoxPreference touchRot=(CheckBoxPreference)findPreference("touchrot");
		// Random and moving light only take effect with lighting on, so they start enabled or
		// disabled to match lightOn; the "lighton" handler repeats this on change.
		if(!lightOn){
			Preference randlightPref=(Preference)findPreference("randlight");
			randlightPref.setEnabled(false);
			Preference movelightPref=(Preference)findPreference("movelight");
			movelightPref.setEnabled(false);
		}else{
			Preference randlightPref=(Preference)findPreference("randlight");
			randlightPref.setEnabled(true);
			Preference movelightPref=(Preference)findPreference("movelight");
			movelightPref.setEnabled(true);
		}
		AssetManager mgr=getAssets();
		InputStream in=null;

		try{
			in=mgr.open("settings.ini");
			Properties p=new Properties();
			p.load(in);
			// "hide" is a comma-separated list of category:key pairs, for example
			// "visual:frameimg,general:sound"; pairs whose category or preference is not found are
			// skipped.
			String hide=p.getProperty("hide");
			if(hide!=null && hide.length()>0){
				String[] items=hide.split(",");
				for(int i=0;i<items.length;i++){
					String[] subitems=items[i].split(":");
					PreferenceCategory cat=(PreferenceCategory)this.findPreference(subitems[0]);
					if(cat==null)continue;
					Preference item=(Preference)this.findPreference(subitems[1]);
					if(item==null)continue;
					cat.removePreference(item);
				}
			}
		}
		catch(Exception e){
			//
		}finally{
			try{in.close();}catch(Exception e){}
		}
		
		// Failures while building promotions are swallowed so the rest of the screen still
		// appears.
		try{
			addAdPreferences();
		}catch(Exception e){
			//
		}
		
		// The banner is kept so onPause, onResume and onDestroy can forward to it.
		banner = App.adHelper.createBanner((FrameLayout) findViewById(R.id.mainlayout), this);
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if("noti".equals(key)){
			notification=prefs.getBoolean("noti", false);
			// Turning notifications off cancels notification id 1, the same id the wallpaper
			// service cancels on destroy.
			if(!notification){
				String ns=Context.NOTIFICATION_SERVICE; 
				NotificationManager nm=(NotificationManager)getSystemService(ns); 
				nm.cancel(1);
			}
		} else if("sound".equals(key)){
			sound=prefs.getString("sound","");
		} else if("cubeimg".equals(key)){
			cubeImage=prefs.getString("cubeimg", "");
			for(int i=0;i<cubeImages.length;i++){
				if(cubeImages[i].equals(cubeImage)){
					cubeImageIndex=i;
					break;
				}
			}
		}else if("ownimg".equals(key)){
			
		}else if("frameimg".equals(key)){
			frameImage=prefs.getString("frameimg", "");
		} else if("bgeffecton".equals(key)){
			bgEffectOn=prefs.getBoolean("bgeffecton", true);
		} else if("bgeffect".equals(key)){
			bgEffect=prefs.getString("bgeffect", "");
		} else if("cubenum".equals(key)){
			cubeCount=prefs.getInt("cubenum", 3);
		} else if("autochange".equals(key)){
			String autoChangeStr=prefs.getString("autochange","0");
			autoChangeInterval=Integer.parseInt(autoChangeStr);
		} else if("lighton".equals(key)){
			lightOn=prefs.getBoolean("lighton", true);
			if(lightOn){
				Preference randlightPref=(Preference)findPreference("randlight");
				randlightPref.setEnabled(true);
				Preference movelightPref=(Preference)findPreference("movelight");
				movelightPref.setEnabled(true);
			}else{
				Preference randlightPref=(Preference)findPreference("randlight");
				randlightPref.setEnabled(false);
				Preference movelightPref=(Preference)findPreference("movelight");
				movelightPref.setEnabled(false);
			}
		} else if("randlight".equals(key)){
			randomLight=prefs.getBoolean("randlight", false);
			// Switching random light off reloads the stored colors, falling back to the current
			// ones when none are stored.
			if(!randomLight){
				int argb=toArgb(light1Color[0], light1Color[1], light1Color[2], light1Color[3]);
				argb=prefs.getInt("light1", argb);
				light1Color=toFloatColor(argb);
				argb=toArgb(light2Color[0], light2Color[1], light2Color[2], light2Color[3]);
				argb=prefs.getInt("light2", argb);
				light2Color=toFloatColor(argb);
			}
		} else if("movelight".equals(key)){
			moveLight=prefs.getBoolean("movelight", false);
			// Switching movement off puts both light positions back at their declared starting
			// coordinates.
			if(!moveLight){
				movedLightPos1[0]=0;
				movedLightPos1[1]=20;
				movedLightPos1[2]=20;
				movedLightPos1[3]=1;
				movedLightPos2[0]=20;
				movedLightPos2[1]=-20;
				movedLightPos2[2]=20;
				movedLightPos2[3]=1;
			}
		} else if("transparent".equals(key)){
			transparent=prefs.getBoolean("transparent", true);
		} else if("touchrot".equals(key)){
			touchRotate=prefs.getBoolean("touchrot", false);
		} else if("rotx".equals(key)){
			int rotX=prefs.getInt("rotx", 0);
			rotationX=toRotation(rotX);
		} else if("roty".equals(key)){
			int rotY=prefs.getInt("roty", 10);
			rotationY=toRotation(rotY);
		} else if("rev".equals(key)){
			int rev=prefs.getInt("rev", 5);
			revolutionSpeed=(float)rev/1000.0f;
		} else if("syncrot".equals(key)){
			syncRotate=prefs.getBoolean("syncrot", false);
		} else if("changestyle".equals(key)){
			changeStyle=prefs.getBoolean("changestyle", true);
		} else if("changeview".equals(key)){
			changeView=prefs.getBoolean("changeview", true);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	public final void onDestroy() {
		if(banner!=null)banner.destroy();
		super.onDestroy();
	}
	final int PERM_REQUEST_CODE_STORAGE = 1001;
	final int PERM_REQUEST_CODE_STORAGE_2 = 1003;
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch(requestCode){
			// On a granted storage request, first checks that a temporary file can be created in
			// private storage before opening the image picker with request code 0.
			case PERM_REQUEST_CODE_STORAGE:
				// 0: succ -1: cancel
				if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					boolean failed=false;
					try {
						String filepath = new File(getFilesDir(), "ownimgtmp.jpg").getAbsolutePath();
						File f = new File(filepath);
						try {
							f.createNewFile();
						} catch (Exception e) {
							failed=true;
						}
						if(failed || !f.exists()){
							failed=true;
						}
					} catch (Exception e) {
						failed=true;
					}
					// When the file cannot be created the "ownimg" checkbox is unchecked instead.
					if(failed){
						CheckBoxPreference ownImg=(CheckBoxPreference)findPreference("ownimg");
						if(ownImg!=null)ownImg.setChecked(false);
					}else{
						Intent imageChooserIntent=new Intent(Intent.ACTION_PICK);
						imageChooserIntent.setType("image/*");
						startActivityForResult(imageChooserIntent, 0);
					}
				}
				break;
			case PERM_REQUEST_CODE_STORAGE_2:
				if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				}
				break;
		}
	}
	@Override
	public final void onResume() {
		super.onResume();
		// Forwards to the banner only once onCreate has created it.
		if(banner!=null)banner.resume();
	}
	@Override
	public final void onPause() {
		if(banner!=null)banner.pause();
		super.onPause();
	}
	
}
