/*
 * Read-only view of an HTTP response: status code, header map, error, body bytes, connection
 * statistics and a description.
 */
package network;

import network.statistics.ConnectionInfo;

import java.util.List;
import java.util.Map;

public interface Response2 {

    int getStatusCode();

    Map<String, List<String>> getResponseHeaders();

    Throwable getError();

    byte[] getBytes();

    ConnectionInfo getStatistics();

    String getDesc();

}
