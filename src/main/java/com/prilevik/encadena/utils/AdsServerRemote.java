/*
 * Fetches the ad server list for a country from a SOAP web service in one blocking call. It sends
 * the country code and a fixed application id, and returns the response as text.
 */
package com.prilevik.encadena.utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AdsServerRemote {
    public static boolean isAdsServersUpdated = false;

    /**
     * Returns the service's response text, or an empty string on any failure.
     */
    public String getAdsServers(String countryCode) {
        String res = "";
        SoapObject rpc = new SoapObject("http://vendor.example/", "GetAdsServersNew");
        rpc.addProperty("countryCode", countryCode);
        rpc.addProperty("ApplicationId", 3);

        // SOAP 1.1 with the dotNet flag set, which ksoap2 uses to shape requests for .NET-style
        // services.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.encodingStyle = SoapSerializationEnvelope.XSD;

        try {
            // The endpoint can be overridden through the ads.url system property; otherwise the
            // default is used.
            String conexion = System.getProperty("ads.url", "http://ads.vendor.example/AdsServerService.asmx");
            HttpTransportSE androidHttpTransport = new HttpTransportSE(conexion);
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://vendor.example/GetAdsServersNew", envelope);

            res = envelope.getResponse().toString();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            res = "";
        }

        return res;

    }
}
