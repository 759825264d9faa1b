// Stand-in for the Answers content-view event: it only keeps its attributes for the log line.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContentViewEvent {
    final Map<String, Object> attributes = new LinkedHashMap<>();

    public ContentViewEvent putContentName(String name) {
        attributes.put("name", name);
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        attributes.put("type", type);
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        attributes.put("id", id);
        return this;
    }
}
