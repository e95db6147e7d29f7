// Stands in for AndEngine: reads numbers from XML attributes.
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No attribute '" + pAttributeName + "' found");
		}
		return Integer.parseInt(value);
	}

	public static float getFloatAttribute(final Attributes pAttributes, final String pAttributeName, final float pDefaultValue) {
		final String value = pAttributes.getValue(pAttributeName);
		return value == null ? pDefaultValue : Float.parseFloat(value);
	}
}
