package org.ksoap2.serialization;

import java.util.LinkedHashMap;

/**
 * Stand-in for ksoap2's SoapObject (see org.ksoap2.SoapEnvelope): a method call's namespace, name
 * and properties, in the order added.
 */
public class SoapObject {
	public final String namespace;
	public final String name;
	final LinkedHashMap<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A second property with the same name replaces the first here, while ksoap2 keeps both.
		properties.put(name, value);
		return this;
	}
}
