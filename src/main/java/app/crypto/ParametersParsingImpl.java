/*
 * Declares an empty class that implements Tink's parameters parsing function interface.
 */
package app.crypto;

import com.google.crypto.tink.internal.ParametersParser;

public final class ParametersParsingImpl implements ParametersParser.ParametersParsingFunction {
}
