/*
 * Picks which tutorial to offer the logged-in user and launches it, remembering what each user
 * last watched, and on which day, in a private "watched_tutorials" preferences file. The record is
 * one JSON string of the form {"tutorials":[{login_email, date, title}, ...]}:
 * getLastWatchedTutorial reads it and storeLastWatchedTutorial rewrites it whenever
 * launchTutorials runs. getTutorialToShow combines that record with the tutorial list for the
 * app's language and starts a download through the application's client when a tutorial is not
 * available. Both preference methods take the email from the first user of the login response, so
 * they expect a completed login.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Tutorial;
import com.syrirel.deviceApp.TutorialsActivity;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowTutorials
{
    public final static String EXTRA_IS_FROM_LOGIN = "from_login";
    private final static String JSON_KEY_VISITED_TUTORIALS = "visited_tutorials";
    private final static String JSON_KEY_TUTORIALS = "tutorials";
    private final static String JSON_KEY_LOGIN_EMAIL = "login_email";
    private final static String JSON_KEY_TITLE = "title";
    private final static String JSON_KEY_DATE = "date";

    /**
     * With no record, returns the first tutorial, marked "local" if not available, and starts a
     * download; with a record from another day, returns the tutorial after the last title, or null
     * after starting a download if that one is unavailable; on the same day, or with no list,
     * returns null.
     */
    public Tutorial getTutorialToShow(Activity currentScreen)
    {
        FlukeApplication app = ((FlukeApplication) currentScreen.getApplication());

        VisitedTutorial lastWatchedTutorial = this.getLastWatchedTutorial(currentScreen);
        ArrayList<Tutorial> tutorials = Tutorial.getTutorials(currentScreen, app.getLanguageWithCountry());
        Tutorial tutorial = null;

        if ((lastWatchedTutorial == null) && (tutorials != null))
        {
            tutorial = tutorials.get(0);
            if (!Tutorial.isTutorialAvailable(tutorial))
            {
                tutorial.setSource("local");
            }

            this.downloadTutorials(tutorials, app);
        }
        else if ((lastWatchedTutorial != null) && (tutorials != null))
        {
            String today = TimeUtil.getDateString(new Date().getTime(), currentScreen);
            // Dates are compared as formatted strings, so a title watched under today's string
            // blocks another until the formatted date changes.
            if (!lastWatchedTutorial.date.equals(today))
            {
                tutorial = Tutorial.getNextTutorial(lastWatchedTutorial.title, tutorials);
                if ((tutorial != null) && !Tutorial.isTutorialAvailable(tutorial))
                {
                    this.downloadTutorials(tutorials, app);
                    tutorial = null;
                }
            }
        }
        return tutorial;
    }

    public void launchTutorials(Activity currentScreen,  Tutorial tutorial, boolean fromLogin)
    {
        // The record is written before the activity starts, so the next getTutorialToShow sees
        // today's date.
        String today = TimeUtil.getDateString(new Date().getTime(), currentScreen);
        this.storeLastWatchedTutorial(currentScreen, tutorial.getTitle(), today);

        Intent i = new Intent(currentScreen, TutorialsActivity.class);
        i.putExtra("tutorial", tutorial);
        i.putExtra(ShowTutorials.EXTRA_IS_FROM_LOGIN, fromLogin);
        currentScreen.startActivity(i);
    }

    /**
     * The loop stops at the first entry that is marked "local" or not available, so one download
     * request covers the whole list.
     */
    private void downloadTutorials(List<Tutorial> tutorials, FlukeApplication app)
    {
        for(Tutorial tutoria : tutorials)
        {
            if ((tutoria != null) && ("local".equals(tutoria.getSource()) || !Tutorial.isTutorialAvailable(tutoria)))
            {
                app.getS3Client().downloadTutorials(app.getApplicationContext(), app.getLanguageWithCountry(), null, null);
                break;
            }
        }

    }

    /**
     * Scans every stored entry and keeps the last one whose email matches case-insensitively; new
     * entries are appended at the end, so the most recent launch wins. If parsing fails, the
     * exception is recorded and null is returned, as if nothing had been watched.
     */
    private VisitedTutorial getLastWatchedTutorial(Activity currentScreen)
    {
        VisitedTutorial lastWatchedTutorial = null;
        FlukeApplication app = (FlukeApplication)currentScreen.getApplication();
        String userEmail = app.getLoginAPIResponse().user.get(0).emailAddr;

        SharedPreferences sharedPreferences = currentScreen.getSharedPreferences("watched_tutorials", Context.MODE_PRIVATE);

        String jsonString = sharedPreferences.getString(ShowTutorials.JSON_KEY_VISITED_TUTORIALS, null);
        if (jsonString != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray tutorials = jsonObject.getJSONArray(ShowTutorials.JSON_KEY_TUTORIALS);

                if (tutorials.length() > 0)
                {
                    for (int i = 0; i < tutorials.length(); i++)
                    {
                        JSONObject tutorial = (JSONObject)tutorials.get(i);
                        if ((tutorial.optString(JSON_KEY_LOGIN_EMAIL, null) != null) && tutorial.optString(JSON_KEY_LOGIN_EMAIL, null).equalsIgnoreCase(userEmail))
                        {
                            lastWatchedTutorial = new VisitedTutorial();
                            lastWatchedTutorial.date = tutorial.optString(ShowTutorials.JSON_KEY_DATE, null);
                            lastWatchedTutorial.title = tutorial.optString(ShowTutorials.JSON_KEY_TITLE, null);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        return lastWatchedTutorial;
    }

    /**
     * Rebuilds the whole JSON text by copying every stored entry and appending the new one, so
     * earlier entries for the same user remain and the list grows with each launch.
     */
    private void storeLastWatchedTutorial(Activity currentScreen, String tutorialTitle, String date)
    {
        FlukeApplication app = (FlukeApplication)currentScreen.getApplication();
        String loginEmail =  app.getLoginAPIResponse().user.get(0).emailAddr;

        SharedPreferences sharedPreferences = currentScreen.getSharedPreferences("watched_tutorials", Context.MODE_PRIVATE);
        String jsonString = sharedPreferences.getString(ShowTutorials.JSON_KEY_VISITED_TUTORIALS, null);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"");
        stringBuilder.append(ShowTutorials.JSON_KEY_TUTORIALS);
        stringBuilder.append("\": [");
        // If the stored text fails to parse, the new entry is written on its own.
        if (jsonString != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonString);

                JSONArray tutorials = jsonObject.getJSONArray(ShowTutorials.JSON_KEY_TUTORIALS);
                for (int i = 0; i < tutorials.length(); i++)
                {
                    JSONObject tutorial = (JSONObject)tutorials.get(i);
                    // A missing field comes back as null, and String.valueOf turns that into the
                    // text "null" before quoting; each copied entry ends in a comma that the
                    // appended final entry makes valid.
                    stringBuilder.append(String.format("{\"%s\":%s,\"%s\":%s, \"%s\":%s},",
                            JSON_KEY_LOGIN_EMAIL, JSONObject.quote(String.valueOf(tutorial.optString(ShowTutorials.JSON_KEY_LOGIN_EMAIL, null))),
                            JSON_KEY_DATE, JSONObject.quote(String.valueOf(tutorial.optString(ShowTutorials.JSON_KEY_DATE, null))),
                            JSON_KEY_TITLE, JSONObject.quote(String.valueOf(tutorial.optString(ShowTutorials.JSON_KEY_TITLE, null)))));
                }
            }
            catch (JSONException e)
            {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        // Values are quoted so that characters such as '"' keep the stored JSON valid
        stringBuilder.append(String.format("{\"%s\":%s, \"%s\":%s, \"%s\":%s}",
                JSON_KEY_LOGIN_EMAIL, JSONObject.quote(String.valueOf(loginEmail)),
                JSON_KEY_DATE, JSONObject.quote(String.valueOf(date)),
                JSON_KEY_TITLE, JSONObject.quote(String.valueOf(tutorialTitle))));
        stringBuilder.append("]}");

        // Clear all existing entries before writing the merged list
        sharedPreferences.edit().clear().apply();

        // The new string already holds every earlier entry, so replacing the cleared file with it
        // keeps the full history.
        sharedPreferences.edit().putString(ShowTutorials.JSON_KEY_VISITED_TUTORIALS, stringBuilder.toString()).apply();
    }

    /**
     * Holds the date and title read from one stored entry.
     */
    private class VisitedTutorial
    {
        String date;
        String title;
    }
}
