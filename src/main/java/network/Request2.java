/*
 * Describes a mutable HTTP request. It covers the target (URL, host, method, charset), headers
 * that can be set, added, removed and looked up by name, query parameters, a body, connect and
 * read timeouts, and redirect and retry settings. Several members are deprecated, among them the
 * RequestBody2 body accessors, the URI and URL object accessors, and the retry toggles. The body
 * is also reachable as a BodyEntry, and headers can be read as a list, as an array by name, or as
 * a map.
 */
package network;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface Request2 {

    String getUrl();

    void setContentType(String contentType);

    boolean isRedirectEnabled();

    @Deprecated
    void setRetryEnabled(boolean retryEnabled);

    List<RequestParam> getParams();

    @Deprecated
    void setBody(RequestBody2 body);

    void setRetryInterval(int interval);

    @Deprecated
    RequestBody2 getBody();

    String getMethod();

    String getCharset();

    @Deprecated
    boolean isRetryEnabled();

    void setParams(List<RequestParam> params);

    void removeHeader(HttpHeader header);

    @Deprecated
    URI getUri();

    @Deprecated
    void setUri(URI uri);

    int getConnectTimeout();

    /**
     * Non-deprecated body accessor, paired with getBodyEntry below. setBody and getBody take
     * RequestBody2 instead.
     */
    void setBodyEntry(BodyEntry bodyEntry);

    void setHeader(String name, String value);

    void addHeaderValue(String name, String value);

    void setHeaders(List<HttpHeader> headerList);

    void setHost(String host);

    HttpHeader[] getHeaderValues(String name);

    void setConnectTimeout(int timeout);

    @Deprecated
    void setRetryTimes(int retryTimes);

    String getHost();

    String getParameter(String name);

    int getRetryCount();

    String getBizId();

    @Deprecated
    URL getUrlObject();

    void setFollowRedirects(boolean followRedirects);

    void setMethod(String method);

    void setCharacterSet(String characterSet);

    void addHeader(HttpHeader header);

    BodyEntry getBodyEntry();

    List<HttpHeader> getHeaders();

    void setReadTimeout(int timeout);

    Map<String, String> getHeaderMap();

    int getReadTimeout();
}
