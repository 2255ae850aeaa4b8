// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
package com.google.mlkit.vision.text;

/** The options of one recognition model (script). */
public interface TextRecognizerOptionsInterface {
}
