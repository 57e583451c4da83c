/*
 * Describes a back-end environment by an id code and a name, and builds every service address from
 * one server base. Each address getter goes through the server-base getter, which reads the system
 * property again on each call, so setting the property changes all addresses from the next call
 * on. The six nested subclasses only pass their id code and name, so they share every address and
 * differ only in the id and in the name that the socket-environment getter returns.
 */
package com.syrirel.util;

import android.content.Context;

/**
 * The back-end environments the app can be pointed at (Constants.Environment holds the current
 * one). Every service address lives under one server base, read from the system property
 * SERVER_PROPERTY (default DEFAULT_SERVER, this machine); each service has its own path under it.
 * Keys and bucket names are left empty.
 */
public abstract class RuntimeEnvironment {

    public static final String SERVER_PROPERTY = "syrirel.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private final int environmentId;
    private final String name;

    protected RuntimeEnvironment(int environmentId, String name) {
        this.environmentId = environmentId;
        this.name = name;
    }

    /**
     * The server base, without a trailing slash.
     */
    public String getFlukeServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Only one trailing slash is cut: a base ending in "/" loses it, so appending "/service"
        // gives a single slash; a base ending in "//" keeps one.
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    public int getEnvironmentId() {
        return environmentId;
    }

    /**
     * Each service path is appended to the trimmed base, so every address moves with the property.
     */
    public String getFlukeServiceUri() {
        return getFlukeServer() + "/service";
    }

    public String getFlukeIOTServiceUri() {
        return getFlukeServer() + "/iot";
    }

    public String getFlukeMicroServiceUri() {
        return getFlukeServer() + "/micro";
    }

    /**
     * Gives the same value as getReportMicroServiceUri, to which it delegates.
     */
    public String getReportMicroServer() {
        return getReportMicroServiceUri();
    }

    public String getReportMicroServiceUri() {
        return getFlukeServer() + "/report";
    }

    public String getInspectionsUrl() {
        return getFlukeServer() + "/inspections";
    }

    public String getInspectionsExportUrl() {
        return getFlukeServer() + "/inspections-export";
    }

    public String getWOCGraphQLUrl() {
        return getFlukeServer() + "/graphql";
    }

    public String getADPUrl() {
        return getFlukeServer() + "/adp";
    }

    public String getFC3560SensorDataUrl(Context context) {
        return getFlukeServer() + "/sensor-data";
    }

    public String getFlukeConnectUrl() {
        return getFlukeServer() + "/web";
    }

    /**
     * Built on the web address, so both password pages sit under "/web" of the server base.
     */
    public String getResetPasswordUri() {
        return getFlukeConnectUrl() + "/reset-password";
    }

    public String getRegistrationForgotPasswordUri() {
        return getFlukeConnectUrl() + "/forgot-password";
    }

    /** The system property syrirel.sockets, when set, gives the socket service's address (the stand-in relays apart). */
    public String getShareLiveSocketsServiceUri() {
        return System.getProperty("syrirel.sockets", getFlukeServer().replaceFirst("^http", "ws") + "/sockets");
    }

    /**
     * The name the subclass passed, such as "qa" for QA.
     */
    public String getShareLiveSocketsServiceEnvironment() {
        return name;
    }

    /**
     * Fixed to false here, and no subclass shown overrides it.
     */
    public boolean getShareLiveTrustSelfSignedCertificates() {
        return false;
    }

    public String getAWSBucket() {
        return "";
    }

    public String getAWSTutorialBucket() {
        return "";
    }

    public String getMystiqueAWSBucket() {
        return "";
    }

    public String getNightcrawlerAWSBucket() {
        return "";
    }

    public String getMixPanelApiKey() {
        return "";
    }

    public String getMixPanel2ApiKey() {
        return "";
    }

    public String getOpenTokAPIKey() {
        return "";
    }

    /**
     * Each subclass only fixes its code from Constants.EnvironmentCodes and its lowercase name.
     */
    public static class Development extends RuntimeEnvironment {
        public Development() {
            super(Constants.EnvironmentCodes.DEVELOPMENT, "development");
        }
    }

    public static class Preprod extends RuntimeEnvironment {
        public Preprod() {
            super(Constants.EnvironmentCodes.PREPROD, "preprod");
        }
    }

    public static class Production extends RuntimeEnvironment {
        public Production() {
            super(Constants.EnvironmentCodes.PRODUCTION, "production");
        }
    }

    public static class Docker extends RuntimeEnvironment {
        public Docker() {
            super(Constants.EnvironmentCodes.DOCKER, "docker");
        }
    }

    public static class Beta extends RuntimeEnvironment {
        public Beta() {
            super(Constants.EnvironmentCodes.BETA, "beta");
        }
    }

    public static class QA extends RuntimeEnvironment {
        public QA() {
            super(Constants.EnvironmentCodes.QA, "qa");
        }
    }
}
