// Stand-in for XUtil's RegexUtils (not served): whether the whole input matches the regex.
package com.xuexiang.xutil.common;

import java.util.regex.Pattern;

public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
