/*
 * Stand-in for com.google.android.gms.vision.text.Text (play-services-vision): here a line
 * (components: its words) or a word (no components).
 */
package com.google.android.gms.vision.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's Text is an interface that also gives a bounding box and corner points.
 */
public class Text {
    final List<Text> components = new ArrayList<>();
    private final String value;

    Text(String value) {
        this.value = value;
    }

    /** A word's text, or a line's words joined by spaces. */
    public String getValue() {
        if (value != null) {
            return value;
        }
        List<String> parts = new ArrayList<>();
        for (Text t : components) {
            parts.add(t.getValue());
        }
        return String.join(" ", parts);
    }

    public List<? extends Text> getComponents() {
        return components;
    }
}
