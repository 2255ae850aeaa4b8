/*
 * Declares an empty class that implements Tink's key serialization function interface.
 */
package app.crypto;

import com.google.crypto.tink.internal.KeySerializer;

public final class KeySerializationImpl implements KeySerializer.KeySerializationFunction {
}
