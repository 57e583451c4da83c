/*
 * Formats an int as dotted IPv4 text, lowest byte first: 0x0100A8C0 gives 192.168.0.1.
 */
package com.syrirel.SmartView.camera.service;

public class Utility
{
    public static String intToIp(int i) {

        return ( i & 0xFF)         + "." +
               ((i >>= 8) & 0xFF)  + "." +
               ((i >>= 8) & 0xFF)  + "." +
               ((i >>= 8) & 0xFF);
    }
}
