/*
 * Groups two callback data types. One carries request info with a name, a code and connection
 * statistics. The other carries body bytes with size, offset, type and content type.
 */
package network;

import network.statistics.ConnectionInfo;

public class Payload {
    public interface RequestInfo {
        String getName();

        int getCode();

        ConnectionInfo getInfo();
    }

    public interface BodyData {
        int getType();

        byte[] getBytes();

        int getSize();

        String getContentType();

        int getOffset();
    }
}
