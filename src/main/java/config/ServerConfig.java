/*
 * Holds two static constants; the key comes from Speex.getSecretKey() once, when the class is
 * initialised.
 */
package config;

import com.boamihua.bmhshuihulu.rtmp.Speex;

public class ServerConfig {
    public static final String interfaceUrl = "Interfaces/MC.aspx";
    public static final String secretKey = Speex.getSecretKey();


}
