/*
 * Stand-in for com.google.android.gms.vision.text.TextBlock (play-services-vision): a paragraph
 * of text, whose components are its lines.
 */
package com.google.android.gms.vision.text;

/**
 * getValue here joins the block's lines with spaces, whereas the library's block value puts each
 * line on its own line.
 */
public class TextBlock extends Text {
    TextBlock() {
        super(null);
    }
}
