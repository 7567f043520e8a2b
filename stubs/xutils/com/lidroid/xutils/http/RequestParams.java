/* Stand-in for xUtils 2's RequestParams: form body and query string parameters, sent UTF-8 URL-encoded. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike xUtils 2's RequestParams, this stub holds only string pairs: no headers or file parts can
 * be added.
 */
public class RequestParams {
    private final List<String[]> body = new ArrayList<>();
    private final List<String[]> query = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public String bodyString() {
        return encode(body);
    }

    public String queryString() {
        return encode(query);
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] pair : pairs) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
