/*
 * Describes a media link of one of four kinds, with an optional label; all three fields are final.
 * The constructor rejects a null type or url with IllegalArgumentException, so both are always
 * set. Equality, hashing and the string id use only type and url, and the label is ignored.
 */
package com.pelvino.android.apps.newsreader.model;

import java.io.Serializable;

public class Attachment implements Serializable {

    private final Type type;
    private final String label;
    private final String url;

    public Object getId() {
        return getStringId();
    }

    public Attachment(Type type, String label, String url) {
        if (type == null) {
            throw new IllegalArgumentException("'type' cannot be null!");
        }
        if (url == null) {
            throw new IllegalArgumentException("'url' cannot be null!");
        }
        this.type = type;
        this.label = label;
        this.url = url;
    }

    /**
     * Joins the enum name and the url with a dash, so a VIDEO attachment with url u has the id
     * "VIDEO-u"; getId returns this same string typed as Object.
     */
    public String getStringId() {
        return getType() + "-" + getUrl();
    }

    public Type getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Attachment{" +
                "type=" + type +
                ", label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attachment that = (Attachment) o;

        if (type != that.type) return false;
        return !(url != null ? !url.equals(that.url) : that.url != null);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    public static enum Type {
        IMAGE, VIDEO, AUDIO, DOCUMENT
    }
}
