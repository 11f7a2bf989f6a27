/*
 * Builds database names and content URIs from the package name. Both name methods store their
 * argument in a static context that the URI methods read, so one name method must run before
 * either URI method, or they throw NullPointerException.
 */
package app.dictionary;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

public final class UserDatabaseContract implements BaseColumns {

    private static Context         appContext =  null;

    public static String databaseName(SearchActivity activity) {
        appContext = activity;
        // For package com.example.app this gives "com.example.app_database".
        return appContext.getPackageName() + "_database";
    }
    public static String userDatabaseName(Context context) {
        appContext = context;
        return appContext.getPackageName() + "_user_database";
    }
    public static Uri getUserNotifyUri() {
        return Uri.parse( "content://" + appContext.getPackageName() +".authorities.PROVIDER/user_table?notify=true" );
    }
    public static Uri getUserUri() {
        return Uri.parse( "content://" + appContext.getPackageName() +".authorities.PROVIDER/user_table?notify=false" );
    }
}
