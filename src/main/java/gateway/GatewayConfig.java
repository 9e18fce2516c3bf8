/*
 * Holds fixed gateway endpoint URLs and a timeout; currentGatewayUrl is the only mutable field and
 * starts at the production URL.
 */
package gateway;

public class GatewayConfig {
	
	public static final int timeout = 300000;
	
	public static final String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
	
	/**
	 * Aliases gatewayUrl, so the default is that same endpoint rather than a separate one.
	 */
	public static final String defaultGatewayUrl = gatewayUrl;
	
	public static final String stableGatewayUrl = "http://mobilegw.stable.alipay.net/mgw.htm";
	
	public static final String testGatewayUrl = "http://mobilegw-1-64.test.alipay.net/mgw.htm";
	
	/**
	 * 当前使用的gatewayUrl
	 */
	public static String currentGatewayUrl = gatewayUrl;
	
}
