/*
 * Reports whether a VPN-style tunnel is active by scanning the network interfaces for one named
 * tun0 or ppp0. That interface must also be up and have at least one address. A null enumeration
 * or any Throwable during the scan gives false.
 */
package device.security;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import app.device.NetworkInterfaces;

public class VpnDetection {

   public static boolean isVpnActive() {
      try {
         Enumeration enumeration = NetworkInterfaces.enumerateNetworkInterfaces();
         if (enumeration != null) {
            Iterator iterator = Collections.list(enumeration).iterator();

            while(iterator.hasNext()) {
               NetworkInterface networkInterface = (NetworkInterface)iterator.next();
               // Requiring an address skips tun0 or ppp0 interfaces that are up but not
               // configured.
               if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName()))) {
                  return true;
               }
            }
         }

         return false;
      } catch (Throwable e) {
         e.printStackTrace();
         return false;
      }
   }
}
