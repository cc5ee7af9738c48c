// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Response headers handed to DownloadListener.onStart. Names are case-insensitive. */
public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(int responseCode, Map<String, List<String>> headerFields) {
        this.responseCode = responseCode;
        if (headerFields != null) {
            for (Map.Entry<String, List<String>> e : headerFields.entrySet()) {
                if (e.getKey() != null) fields.put(e.getKey(), e.getValue());
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** First value of the header, or null. */
    public String getValue(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
