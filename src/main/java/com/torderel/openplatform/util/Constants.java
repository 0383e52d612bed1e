/*
 * Mutable static settings: a debug flag read by IdGenerator, plain and HTTPS base URLs, a path
 * segment and two key names.
 */
package com.torderel.openplatform.util;

public class Constants {

    public static boolean debugMode = false;
    public static String baseUrl = "http://www.service.example";
    public static String secureBaseUrl = "https://www.service.example";
    public static String cashboxPath = "/cashbox/";
    public static String serviceIdKey = "serviceId";
	public static String requestBodyKey = "requestBody";
}
