package com.ralnezo.encuestas.appencuestas.Conexion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps for the answer headers, in UTC with milliseconds: callers cut the last four
 * characters (".SSS") and append "Z".
 */
public class PrettyDate {

    public static String now() {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        formato.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formato.format(new Date());
    }
}
