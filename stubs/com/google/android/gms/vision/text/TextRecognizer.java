/*
 * Stand-in for com.google.android.gms.vision.text.TextRecognizer (play-services-vision), whose
 * client only calls Play services' OCR module, absent here. Debian's tesseract-ocr reads instead.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextRecognizer {
    /** Whether the tesseract command runs. */
    public boolean isOperational() {
        try {
            return new ProcessBuilder("tesseract", "--version").start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /** Tesseract's paragraphs become blocks, of lines, of words. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File png = File.createTempFile("ocr", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            TextBlock block = null;
            Text line = null;
            // Column 0: level (3 paragraph, 4 line, 5 word); column 11: text.
            for (String row; (row = reader.readLine()) != null; ) {
                String[] f = row.split("\t", -1);
                String word = f[11].trim();
                if (f[0].equals("3")) {
                    block = new TextBlock();
                } else if (f[0].equals("4")) {
                    line = new Text(null);
                } else if (f[0].equals("5") && !word.isEmpty()) {
                    // Lines and blocks count once they hold a word.
                    if (line.components.isEmpty()) {
                        if (block.components.isEmpty()) {
                            blocks.append(blocks.size(), block);
                        }
                        block.components.add(line);
                    }
                    line.components.add(new Text(word));
                }
            }
            process.waitFor();
            png.delete();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return blocks;
    }

    /** Each detect runs its own tesseract process, so nothing is held between calls. */
    public void release() {
    }

    public static class Builder {
        /**
         * The context is ignored here, whereas the library's builder uses it to reach Play
         * services.
         */
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
