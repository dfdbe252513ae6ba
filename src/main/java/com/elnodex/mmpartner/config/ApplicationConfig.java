package com.elnodex.mmpartner.config;

public class ApplicationConfig {

    /**
     * Predefined URL for base URL and API URL
     */
    public static final String SERVER_URL = "http://203.0.113.10/myanmarPartner/";

    /**
     * Get Base URL
     */
    public static String getServerUrl() {
        // When the mmpartner.server system property is set, it replaces SERVER_URL; keep the
        // trailing slash.
        return System.getProperty("mmpartner.server", SERVER_URL);
    }

    /**
     * Get API URL
     */
    public static String getApiBaseUrl() {
        return getServerUrl();
    }

}
