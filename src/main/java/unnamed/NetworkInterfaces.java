package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** The device's network addresses, loopback left out, for the network statistics. */
final class NetworkInterfaces {
    private NetworkInterfaces() {
    }

    /** One entry per address of every non-loopback interface; null when they cannot be read. */
    static NetworkInterfaceInfo[] list() {
        try {
            List<NetworkInterfaceInfo> infos = new ArrayList<>();
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (networkInterface.isLoopback()) {
                    continue;
                }
                boolean up = networkInterface.isUp();
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    infos.add(new NetworkInterfaceInfo(address instanceof Inet4Address ? 4 : 6, up));
                }
            }
            return infos.toArray(new NetworkInterfaceInfo[0]);
        } catch (SocketException e) {
            return null;
        }
    }
}
