/*
 * Turns HTTP response headers into a cache entry and formats and parses HTTP dates.
 * parseCacheHeaders reads Cache-Control, Date, Expires, Last-Modified and ETag and computes ttl as
 * an absolute expiry time in epoch milliseconds. It returns null when the response must not be
 * cached or has neither expiry nor ETag. Both date methods share one SimpleDateFormat per thread.
 */
package network.cache;

import anet.channel.util.HttpHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpCacheHelper {
    private static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Kept per thread because SimpleDateFormat holds mutable parse state and is not safe to share
     * across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> formatterHolder = new ThreadLocal<>();

    /**
     * 0 stands for "absent": empty input, a failed parse and trailing characters all return 0.
     * dateString must not be null.
     */
    private static long parseDate(String dateString) {
        if (dateString.length() == 0) {
            return 0L;
        } else {
            try {
                ParsePosition position = new ParsePosition(0);
                Date date = getDateFormat().parse(dateString, position);
                // Only a full parse counts, so trailing text after a valid date gives 0. A failed
                // parse leaves the index at 0, so date is never null here.
                if (position.getIndex() == dateString.length()) {
                    return date.getTime();
                }
            } catch (Exception ignored) {
            }

            return 0L;
        }
    }

    public static Cache.CacheEntry parseCacheHeaders(Map<String, List<String>> headers) {
        long now = System.currentTimeMillis();
        // ttl starts at now and keeps that value only when Cache-Control is absent, Expires gives
        // nothing usable and Last-Modified parsed.
        long ttl = now;
        long maxAge = 0L;
        long expires = 0L;
        long lastModified = 0L;
        String serverEtag = null;
        long serverDate = 0L;
        boolean hasCacheControl = false;

        String headerValue;
        headerValue = HttpHelper.getSingleHeaderFieldByKey(headers, "Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] directives = headerValue.split(",");

            for (int i = 0; i < directives.length; ++i) {
                String token = directives[i].trim();
                if (token.equals("no-store")) {
                    // no-store makes the response uncacheable, even when an ETag is present.
                    return null;
                }

                if (token.equals("no-cache")) {
                    // no-cache sets the lifetime to zero and stops the scan. Both "no-cache,
                    // max-age=60" and "max-age=60, no-cache" end with maxAge 0.
                    maxAge = 0L;
                    break;
                }

                if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=". A bad number keeps the earlier value.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        headerValue =  HttpHelper.getSingleHeaderFieldByKey(headers, "Date");
        if (headerValue != null) {
            serverDate = parseDate(headerValue);
        }

        headerValue = HttpHelper.getSingleHeaderFieldByKey(headers, "Expires");
        if (headerValue != null) {
            expires = parseDate(headerValue);
        }

        headerValue = HttpHelper.getSingleHeaderFieldByKey(headers, "Last-Modified");
        if (headerValue != null) {
            lastModified = parseDate(headerValue);
        }

        serverEtag = HttpHelper.getSingleHeaderFieldByKey(headers, "ETag");
        //优先使用Cache-Control: max-age来计算cache的有效期(等同于Expires)。
        if (hasCacheControl) {
            // max-age=60 gives now + 60000. A Cache-Control header without max-age gives ttl = now
            // and overrides Expires.
            ttl = now + maxAge * 1000L;
        } else if (serverDate > 0L && expires >= serverDate) {
            // 如果没有Cache-Control只有Expires字段，则使用Expires计算
            ttl = now + (expires - serverDate);
        } else if (lastModified <= 0L) {
            // With no Cache-Control, no usable Expires and no Last-Modified, the entry has no
            // lifetime.
            ttl = 0L;
        }

        if (ttl == 0L && serverEtag == null) {
            // A response with an ETag still gets an entry with ttl 0.
            return null;
        } else {
            Cache.CacheEntry entry = new Cache.CacheEntry();
            entry.etag = serverEtag;
            entry.ttl = ttl;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            // The header map is stored by reference, not copied.
            entry.responseHeaders = headers;
            return entry;
        }
    }

    /**
     * Writes the same GMT pattern that parseDate reads.
     */
    public static String formatDate(long date) {
        return getDateFormat().format(new Date(date));
    }

    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat format = formatterHolder.get();
        if (format == null) {
            // Locale.US keeps day and month names in English whatever the device locale.
            format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss \'GMT\'", Locale.US);
            format.setTimeZone(GMT_ZONE);
            formatterHolder.set(format);
        }

        return format;
    }
}
