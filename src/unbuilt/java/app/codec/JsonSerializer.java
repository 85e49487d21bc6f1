/*
 * Converts one type both ways, writing to a CookieWriter and reading from a decoder, and exposes
 * its SerialDescriptor.
 */
package app.codec;

import storage.CookieWriter;

import descriptors.SerialDescriptor;

public interface JsonSerializer {
	void serialize(CookieWriter encoder, Object object);

	Object deserialize(kotlinx.serialization.json.internal.b_2 decoder);

	SerialDescriptor descriptor();
}
