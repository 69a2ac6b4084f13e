/*
 * Holds the member id that a client session belongs to, plus a concurrent attribute map created
 * for each session.
 */
package app.transfer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientSession {

    private static final String TAG = ClientSession.class.getSimpleName();

    /**
     * An id of -1 means the session has no member.
     */
    public ClientSession() {
        this(-1L);
    }

    public ClientSession(long id) {
        this.memberId = id;
        attributes = new ConcurrentHashMap<String, Object>();
    }

    private Map<String, Object> attributes;
    /**
     * 会话所属成员id
     */
    private long memberId;

}
