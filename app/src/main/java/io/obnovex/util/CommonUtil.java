/*
 * Static helpers for date formatting, reading and writing string preferences, and draining an
 * InputStream. getProperty and setProperty both work on the default SharedPreferences inside
 * device-protected storage; whichever runs first moves the normal default preferences file there
 * and records a "Y" flag so the move happens only once. Both are synchronized on the class, so a
 * read and a write never interleave. toString builds on toByteArray to decode a stream as UTF-8.
 */
package io.obnovex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    /**
     * Bytes requested per read call when draining a stream.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * A new SimpleDateFormat per call, using the device's default locale and time zone; for
     * example timestamp 0 in a UTC zone gives "1970/01/01 00:00".
     */
    public static String getFormattedTime(long timeStamp) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(timeStamp));
    }

    /**
     * A null key or null default returns the empty string, while a null context returns the
     * default itself.
     */
    public synchronized static String getProperty(final Context context, final String strKey, final String strDefaultValue) {
        if (strKey == null || strDefaultValue == null) {
            return "";
        }

        if (context == null) {
            return strDefaultValue;
        }

        try {
            // Preferences here are readable before the user unlocks the device, unlike the normal
            // credential-protected storage.
            final Context strProtectedContext = context.createDeviceProtectedStorageContext();

            // Migrate the default preferences into device-protected storage once
            final String strMoveShared = PreferenceManager.getDefaultSharedPreferences(strProtectedContext).getString("moveSharedPreferencesFrom","N");
            // The flag lives in the protected preferences, so once it reads "Y" later calls skip
            // the move.
            if (strMoveShared.equals("N")) {
                strProtectedContext.moveSharedPreferencesFrom(context, PreferenceManager.getDefaultSharedPreferencesName(context));
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(strProtectedContext).edit();
                editor.putString("moveSharedPreferencesFrom","Y");
                // commit() writes synchronously, so the flag is on disk before the value is read
                // below.
                editor.commit();
            }

            return PreferenceManager.getDefaultSharedPreferences(strProtectedContext).getString(strKey, strDefaultValue);
        }
        catch (final Exception e) {
            // Any failure, including one during the move, falls back to the default.
            return strDefaultValue;
        }
    }

    /**
     * A null context makes this a no-op, and any exception is swallowed, so callers get no signal
     * that the write failed.
     */
    public synchronized static void setProperty(final Context context, final String strKey, final String strValue) {
        if (context == null) {
            return;
        }

        try {
            final Context strProtectedContext = context.createDeviceProtectedStorageContext();

            // Same one-time move as in getProperty, so the value is written to the migrated file
            // whichever method runs first.
            final String strMoveShared = PreferenceManager.getDefaultSharedPreferences(strProtectedContext).getString("moveSharedPreferencesFrom", "N");
            if (strMoveShared.equals("N")) {
                strProtectedContext.moveSharedPreferencesFrom(context, PreferenceManager.getDefaultSharedPreferencesName(context));
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(strProtectedContext).edit();
                editor.putString("moveSharedPreferencesFrom","Y");
                editor.commit();
            }

            // A second editor is needed because the first exists only inside the migration branch.
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(strProtectedContext).edit();
            editor.putString(strKey, strValue);
            editor.commit();
        }
        catch (final Exception e){
        }
    }

    /**
     * Reads until read() returns -1 and leaves the input stream open; closing it is the caller's
     * job.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;

            while (-1 != (n = input.read(buffer)))
                output.write(buffer, 0, n);

            return output.toByteArray();
        } finally {
            // Closing a ByteArrayOutputStream releases nothing; the returned array is already
            // copied out.
            output.close();
        }
    }

    /**
     * Malformed UTF-8 sequences are replaced with the replacement character rather than raising an
     * error.
     */
    public static String toString(final InputStream input) throws IOException{
        return new String(toByteArray(input), Charset.forName("UTF-8"));
    }
}
