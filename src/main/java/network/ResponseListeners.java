/*
 * Groups four callback interfaces, each a Listener. Every callback gets back an opaque context
 * object. Only the response-header callback returns a boolean.
 */
package network;

import java.util.List;
import java.util.Map;

public class ResponseListeners {

    public interface ResponseListener extends Listener {
        void onResponse(Payload.RequestInfo info, Object context);
    }

    public interface ErrorListener extends Listener {
        void onError(Payload.BodyData data, Object context);
    }

    public interface ResponseHeaderListener extends Listener {
        boolean onResponseHeaders(int code, Map<String, List<String>> headers, Object context);
    }

    public interface FinishedListener extends Listener {
        void onFinished(anetwork.channel.aidl.ParcelableInputStream stream, Object context);
    }
}
