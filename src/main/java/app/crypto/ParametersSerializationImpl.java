/*
 * Declares an empty class that implements Tink's parameters serialization function interface.
 */
package app.crypto;

import com.google.crypto.tink.internal.ParametersSerializer;

public final class ParametersSerializationImpl implements ParametersSerializer.ParametersSerializationFunction {
}
