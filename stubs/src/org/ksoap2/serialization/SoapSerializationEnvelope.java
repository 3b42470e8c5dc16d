package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes bodyOut as
 * a SOAP 1.1 request and reads the answer's body.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	/** .NET style: the properties are in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The version is ignored: the SOAP 1.1 namespace is always written, unlike ksoap2, which uses
	 * the SOAP 1.2 namespace for VER12.
	 */
	public String write() {
		SoapObject method = (SoapObject) bodyOut;
		String tag = dotNet ? method.name : "n0:" + method.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\"><soap:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(method.namespace)).append("\">");
		for (Map.Entry<String, Object> property : method.properties.entrySet())
			xml.append('<').append(property.getKey()).append('>').append(escape(String.valueOf(property.getValue())))
					.append("</").append(property.getKey()).append('>');
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	/**
	 * bodyIn becomes the first element of the answer's Body; a Fault throws with its faultstring.
	 */
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
		}
		if (body == null)
			throw new IOException("SOAP answer without a body");
		// A fault throws here, while ksoap2 keeps it in bodyIn as a SoapFault and throws it from
		// getResponse.
		if ("Fault".equals(body.getLocalName()) && ENV.equals(body.getNamespaceURI())) {
			Node faultString = body.getElementsByTagName("faultstring").item(0);
			throw new IOException(faultString == null ? "SOAP fault" : faultString.getTextContent());
		}
		bodyIn = body;
	}

	/**
	 * The text of the result element, the first one in the method's answer.
	 */
	public Object getResponse() {
		Element result = firstElement((Node) bodyIn);
		// Gives the text as a String, where ksoap2 gives a SoapPrimitive or SoapObject.
		return result == null ? null : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
