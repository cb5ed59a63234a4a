// Stands in for Tencent IM's servers, which are not rebuilt. An account logs in with the user sig
// the app's backend issued it (ImEndpoints, getVideoToken); what one account sends to another is
// kept as both sides' history and handed to the receiver's logged-in client within the run. The
// other side of a chat (a doctor) is played in with sendText / sendCustom.
package standin.server;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImHost {
    /** One message from one account to another. */
    public static final class Envelope {
        public final String from;
        public final String to;
        public final List<TIMElem> elements;
        /** False for an online-only message, which no history keeps. */
        public final boolean kept;

        Envelope(String from, String to, List<TIMElem> elements, boolean kept) {
            this.from = from;
            this.to = to;
            this.elements = elements;
            this.kept = kept;
        }
    }

    /** A logged-in client of an account. */
    public interface Client {
        void receive(Envelope envelope);

        /** The account logged in on another client. */
        void kickedOff();
    }

    private ImHost() {
    }

    /** A new user sig for the account; the ones issued before stay valid. */
    public static String issueSig(String account) {
        String sig = UUID.randomUUID().toString().replace("-", "");
        Server.<String, String>map("imSigs").put(sig, account);
        return sig;
    }

    /** Logs a client in; false when the sig was not issued for the account. */
    public static boolean login(String account, String sig, Client client) {
        if (account == null || sig == null || !account.equals(Server.<String, String>map("imSigs").get(sig))) return false;
        Client before = clients().put(account, client);
        if (before != null && before != client) before.kickedOff();
        return true;
    }

    public static void logout(String account, Client client) {
        clients().remove(account, client);
    }

    /** The kept messages the account sent or received, oldest first. */
    public static List<Envelope> history(String account) {
        List<Envelope> found = new ArrayList<>();
        synchronized (messages()) {
            for (Envelope e : messages()) {
                if (account.equals(e.from) || account.equals(e.to)) found.add(e);
            }
        }
        return found;
    }

    /** Sends, keeping the message unless it is online-only, which reaches only a logged-in receiver. */
    public static void send(String from, String to, List<TIMElem> elements, boolean keep) {
        Envelope envelope = new Envelope(from, to, new ArrayList<>(elements), keep);
        if (keep) messages().add(envelope);
        Client client = to == null ? null : clients().get(to);
        if (client != null) client.receive(envelope);
    }

    public static void sendText(String from, String to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(from, to, Collections.singletonList(elem), true);
    }

    /** A custom message carrying the data as UTF-8. */
    public static void sendCustom(String from, String to, String data, boolean keep) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        send(from, to, Collections.singletonList(elem), keep);
    }

    private static List<Envelope> messages() {
        return Server.list("imMessages");
    }

    private static Map<String, Client> clients() {
        return Server.map("imClients");
    }
}
