// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
package com.google.mlkit.vision.text;

import java.util.Collections;
import java.util.List;

/** Recognised text: blocks of lines of elements (words). */
public class Text {
    /**
     * Only elements expose their text in this stub, while ML Kit also gives getText for the whole
     * result, for each block and for each line.
     */
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final List<Line> lines;

        public TextBlock(String text, List<Line> lines) {
            this.text = text;
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final List<Element> elements;

        public Line(String text, List<Element> elements) {
            this.text = text;
            this.elements = Collections.unmodifiableList(elements);
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;

        public Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
