/*
 * Requests are parsed namespace-aware, so elements count only in the NS namespace; any parse or
 * lookup failure becomes the 500 fault, inside the same envelope.
 */
package com.prilevik.encadena.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A plain stand-in for the ads service (an ad service is not rebuilt): an HTTP server on 127.0.0.1
 * that answers the SOAP 1.1 call GetAdsServersNew with ad server names made from the countryCode
 * and ApplicationId sent, and a request it cannot read with a SOAP fault and HTTP 500.
 */
public class AdsService {
	static final String NS = "http://vendor.example/";

	/** Port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", AdsService::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Ads service at http://127.0.0.1:" + server.getAddress().getPort() + "/AdsServerService.asmx");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		int code = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			// Looked up only to reject a request without this element.
			value(request, "GetAdsServersNew");
			String country = value(request, "countryCode").toLowerCase();
			String application = value(request, "ApplicationId");
			body = "<GetAdsServersNewResponse xmlns=\"" + NS + "\"><GetAdsServersNewResult>"
					+ escape("ads1." + country + ".app" + application + ".example,ads2." + country + ".app" + application + ".example")
					+ "</GetAdsServersNewResult></GetAdsServersNewResponse>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static String value(Document request, String name) {
		Node node = request.getElementsByTagNameNS(NS, name).item(0);
		if (node == null)
			throw new IllegalArgumentException("No " + name + " in the request");
		return node.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
