/*
 * Runs AdsServerRemote against the local AdsService on a free port, passing the address through
 * the ads.url system property, which clearSetting removes after each test.
 */
package com.prilevik.encadena.utils;

import static org.junit.Assert.assertEquals;

import com.prilevik.encadena.host.AdsService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

public class AdsServerRemoteTest {
	@After
	public void clearSetting() {
		System.clearProperty("ads.url");
	}

	@Test
	public void answerForTheCountrySentOrEmptyOnFailure() throws Exception {
		HttpServer server = AdsService.start(0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/AdsServerService.asmx";
		System.setProperty("ads.url", url);
		try {
			// The result is the service's answer for the country sent, which the service
			// lower-cases.
			assertEquals("ads1.es.app3.example,ads2.es.app3.example", new AdsServerRemote().getAdsServers("ES"));
		} finally {
			server.stop(0);
		}
		// With the server stopped, the call yields an empty string instead of throwing.
		assertEquals("", new AdsServerRemote().getAdsServers("ES"));
	}
}
