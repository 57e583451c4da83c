/*
 * Builds the list of tutorials for a language from a JSON mapping file, choosing between a file
 * found through FileUtil.getTutorialsFile (source "aws") and a bundled asset (source "local").
 * When that produces no JSON and the language is not English, the lookup is repeated for "en". The
 * source and language recorded on each tutorial decide later whether isTutorialAvailable checks
 * its files on disk. Tutorials can also be passed between Android components through a Parcel.
 */
package com.syrirel.database;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tutorial implements Parcelable{

	private String mTitle,mSubTitle,mInfo,mSource,mLanguage;

	private ArrayList<String> mFiles;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String pTitle) {
		mTitle = pTitle;
	}

	private void setSubTitle(String pSubTitle) {
		// Private, so the subtitle is set only while parsing and has no getter in this class.
		mSubTitle = pSubTitle;
	}

	public  String getInfo() {
		return mInfo;
	}

	public  void setInfo(String pInfo) {
		mInfo = pInfo;
	}

	public String getSource() {
		return mSource;
	}

	public void setSource(String pSource) {
		mSource = pSource;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLanguage(String pLanguage) {
		mLanguage = pLanguage;
	}

	public ArrayList<String> getFiles() {
		return mFiles;
	}

	public void setFiles(ArrayList<String> pFiles) {
		mFiles = pFiles;
	}

	/**
	 *
	 * @param pContext Context
	 * @param pLanguage String
	 * @return ArrayList&lt;Tutorial&gt;
	 */
	public static ArrayList<Tutorial> getTutorials(Context pContext, String pLanguage) {

		String tutorialJson = "";
		String tutorialSource = "";
		String tutorialLanguage = pLanguage;
		File tutorialMapping = FileUtil.getTutorialsFile(pLanguage, "tutorial_mapping.json");
		FileInputStream fs = null;
		if (tutorialMapping != null && tutorialMapping.exists()) {
			try {
				fs = new FileInputStream(tutorialMapping);
			} catch (FileNotFoundException e) {
				FirebaseCrashlyticsUtil.recordException(e);
			}
			try {
				tutorialJson = FileUtils.readString(fs);
			} catch (IOException e) {
				FirebaseCrashlyticsUtil.recordException(e);
			}
			tutorialSource = "aws";

		} else {
			try {
				String path = String.format("tutorial-android/%s/", "en") + "tutorial_mapping.json";
				tutorialJson = FileUtils.readAsset(pContext, path);
			} catch (IOException e) {
				FirebaseCrashlyticsUtil.recordException(e);
			}
			tutorialSource = "local";
		}
		// Fall back to the English tutorials when the requested language has none
		if (TextUtils.isEmpty(tutorialJson) && !pLanguage.equalsIgnoreCase("en")) {
			// The language is switched along with the file, so tutorials loaded in this pass are
			// tagged "en" and their files are looked up under the English folder.
			tutorialLanguage = "en";
			tutorialMapping = FileUtil.getTutorialsFile(tutorialLanguage, "tutorial_mapping.json");
			if (tutorialMapping != null && tutorialMapping.exists()) {
				fs = null;
				try {
					fs = new FileInputStream(tutorialMapping);
				} catch (FileNotFoundException e) {
					FirebaseCrashlyticsUtil.recordException(e);
				}
				try {
					tutorialJson = FileUtils.readString(fs);
				} catch (IOException e) {
					FirebaseCrashlyticsUtil.recordException(e);
				}
				tutorialSource = "aws";
			} else {
				try {
					String path = String.format("tutorial-android/%s/", tutorialLanguage) + "tutorial_mapping.json";
					tutorialJson = FileUtils.readAsset(pContext, path);
				} catch (IOException e) {
					FirebaseCrashlyticsUtil.recordException(e);
				}
				tutorialSource = "local";
			}
		}
		return getTutorialsFromJson(tutorialJson, tutorialSource, tutorialLanguage);
	}
	
	/**
	 * Returns null for null or empty input. On a JSON error the tutorials parsed before the error
	 * are kept, and missing text fields become empty strings.
	 */
	public static ArrayList<Tutorial> getTutorialsFromJson(String pJsonStr, String pSource, String pLanguage) {
		ArrayList<Tutorial> pArrayList = new ArrayList<>();
		if(pJsonStr != null && !pJsonStr.equals("")) {
			try {
				JSONObject jObj = new JSONObject(pJsonStr);
				JSONArray jsonArray = jObj.getJSONArray("tutorials");
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Tutorial tut = new Tutorial();
					tut.setTitle(jsonObject.optString("title", ""));
					tut.setSubTitle(jsonObject.optString("subtitle", ""));
					tut.setInfo(jsonObject.optString("info", ""));
					tut.setSource(pSource);
					tut.setLanguage(pLanguage);
					// "files" is a comma-separated string; for example "a,b" becomes [a, b], and
					// since parts are not trimmed "a, b" gives " b". When the key is missing, the
					// files list stays null.
					String fileArrayList = jsonObject.optString("files", null);
					if (fileArrayList != null) {
						String [] fileList = fileArrayList.split(",");
						ArrayList<String> mArrayList = new ArrayList<>();
						Collections.addAll(mArrayList, fileList);
						tut.setFiles(mArrayList);
					}
					pArrayList.add(tut);
				}
			} catch (JSONException e) {
				FirebaseCrashlyticsUtil.recordException(e);
			}
			return pArrayList;
		}
		else{
			return null;
		}
	}
	
	/**
	 * With a null title the first tutorial is returned. Otherwise it returns the entry after the
	 * first case-insensitive title match, so for titles A, B, C and "b" it returns C; it returns
	 * null when the match is last or nothing matches.
	 */
	public static Tutorial getNextTutorial(String currentTitle, ArrayList<Tutorial> tutorials) {
	
		if (currentTitle == null)
			return tutorials.get(0);
		
		boolean found = false;
		for (Tutorial tutorial : tutorials) {

			if (found) 
				return tutorial;
			
			if (tutorial.getTitle().equalsIgnoreCase(currentTitle))
				found = true;
		}
		
		return null;
	}

	/**
	 * Only downloaded ("aws") tutorials are checked: each listed file must exist under the
	 * language's folder. Local tutorials always count as available.
	 */
	public static boolean isTutorialAvailable(Tutorial tutorial) {

		if (tutorial.getSource().equals("aws")) {
			for (String file : tutorial.getFiles()) {
				File f = FileUtil.getTutorialsFile(tutorial.getLanguage(), file);
				if (f != null && !f.exists())
					return false;
			}
		}
		return true;
	}

	public Tutorial() {
	}
	
	public Tutorial(Parcel pParcel){
		readFromParcel(pParcel);

	}

	@Override
	public int describeContents() {
	    return 0;
	}
	/**
	 * Field order here must match readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(mTitle);
		dest.writeString(mSubTitle);
		dest.writeString(mInfo);
		dest.writeString(mSource);
		dest.writeString(mLanguage);
		dest.writeList(mFiles);
	}

	public void readFromParcel(Parcel pParcel) {

		mTitle  = pParcel.readString();
		mSubTitle = pParcel.readString();
		mInfo = pParcel.readString();
		mSource = pParcel.readString();
		mLanguage = pParcel.readString();
		// The class loader lets readArrayList rebuild the list elements that writeList wrote.
		mFiles = pParcel.readArrayList(Tutorial.class.getClassLoader());
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Tutorial createFromParcel(Parcel source) {
			return new Tutorial(source);
		}
		@Override
	    public Tutorial[] newArray(int size) {
			return new Tutorial[size];
		}
	};

}
