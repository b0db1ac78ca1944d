/*
 * Returns the device's IPv4 address as a dotted string, or null when neither network is connected.
 * When Wi-Fi is connected or connecting, its address is used and overrides any mobile result.
 * Otherwise, when mobile data is connected or connecting, it uses the first non-loopback IPv4
 * address of any interface.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpUtils {

  /**
   * 获取本机IP地址
   */
  public static String getIp(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // 获取GPRS网络连接的信息
    NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
    // 获取WIFI网络连接的信息
    NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
    String ip = null;
    // 判断gprs是否已连接，若是，返回GPRS连接状态的IP地址
    if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
      ip = getLocalIpAddress();
    }
    // 判断WIFI网络是否已连接，若是，返回连接状态下的IP地址
    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
      // 获取WiFi服务
      WifiManager wm = (WifiManager) context
          .getSystemService(Context.WIFI_SERVICE);
      // Turns Wi-Fi on if it reports as disabled, which changes device state as a side effect.
      if (!wm.isWifiEnabled()) {
        wm.setWifiEnabled(true);
      }
      // 通过WiFi获取IP地址
      WifiInfo wi = wm.getConnectionInfo();
      // The int holds the address with the first octet in its lowest byte, so 0x0100A8C0 becomes
      // 192.168.0.1.
      int i = wi.getIpAddress();
      int i1 = i & 0xFF;
      int i2 = (i >> 8) & 0xFF;
      int i3 = (i >> 16) & 0xFF;
      int i4 = (i >> 24) & 0xFF;
      ip = i1 + "." + i2 + "." + i3 + "." + i4;
    }
    return ip;
  }

  // 取设备ip 代码
  private static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface
          .getNetworkInterfaces(); en.hasMoreElements(); ) {
        NetworkInterface ni = en.nextElement();
        for (Enumeration<InetAddress> enIp = ni.getInetAddresses(); enIp
            .hasMoreElements(); ) {
          InetAddress inetAddress = enIp.nextElement();
          if (!inetAddress.isLoopbackAddress()
              && inetAddress instanceof Inet4Address) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException ex) {
      ex.printStackTrace();
    }
    return null;
  }

}
