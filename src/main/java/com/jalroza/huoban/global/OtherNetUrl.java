package com.jalroza.huoban.global;

/**
 * Addresses outside NetUrl's route list, built from the same server address.
 */
public class OtherNetUrl {

    /**
     * Photo upload service. Takes multipart files (plus gcid and subType) and answers
     * {"success":true,"url":"u1;u2","urlSmall":"s1;s2"}.
     */
    public static String PHOTO_SERVICE_THREE = NetUrl.SERVER_ADDRESS + "/UploadServlet?server=upload3";
}
