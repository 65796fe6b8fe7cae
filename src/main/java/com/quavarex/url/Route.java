package com.quavarex.url;

/**
 * A screen of the app's link table: the path pattern (a regular expression over the link's
 * "/host/path") and the activity it opens.
 */
public class Route {

    private final String path;
    private final Class<?> target;

    public Route(String path, Class<?> target) {
        this.path = path;
        this.target = target;
    }

    public String getPath() {
        return path;
    }

    public Class<?> getTarget() {
        return target;
    }
}
