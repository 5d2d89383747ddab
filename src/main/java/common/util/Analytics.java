package common.util;

import android.content.Context;

/**
 * String and preference helpers; preferences are the ones named after the package.
 */
public final class Analytics {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static String getPrefString(Context context, int mode, String key, String def) {
        return context.getSharedPreferences(context.getPackageName(), mode).getString(key, def);
    }

    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static StringBuilder concatBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
