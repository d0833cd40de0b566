// Stand-in for the public DNS-over-HTTPS resolver that SdkManager.getHttpDNS asks (GET /resolve
// ?name=&type=A|AAAA, answered as {"Status":…,"Answer":[{"name","type","data"}]}). It resolves the
// name on this machine, so the placeholder hosts answer with the address the hosts file gives.
package standin;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class DnsRoutes {

    private static final int TYPE_A = 1;
    private static final int TYPE_AAAA = 28;

    private DnsRoutes() {
    }

    static void register() {
        StandInServer.route("/resolve", request -> {
            String name = request.param("name");
            int type = "AAAA".equals(request.param("type")) ? TYPE_AAAA : TYPE_A;
            StringBuilder answer = new StringBuilder();
            int status = 0;
            try {
                for (InetAddress address : InetAddress.getAllByName(name)) {
                    boolean wanted = type == TYPE_A ? address instanceof Inet4Address : address instanceof Inet6Address;
                    if (wanted) {
                        answer.append(answer.length() == 0 ? "" : ",").append("{\"name\":").append(AccountRoutes.q(name + "."))
                                .append(",\"type\":").append(type).append(",\"data\":")
                                .append(AccountRoutes.q(address.getHostAddress())).append('}');
                    }
                }
            } catch (UnknownHostException e) {
                // NXDOMAIN: the name has no address here
                status = 3;
            }
            return StandInServer.Response.json("{\"Status\":" + status
                    + (answer.length() == 0 ? "" : ",\"Answer\":[" + answer + "]") + "}");
        });
    }
}
