/*
 * Holds client state for one member (contacts, chat peers, callbacks and properties) and runs
 * background tasks through execute. execute starts a plain thread while no instance exists, and
 * otherwise hands the task to the instance's executor under a lock on the instance. Every instance
 * starts with the system and moments peers already in its peer map.
 */
package app.dispatch;

import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.message.ChattingPeer;
import com.valmenia.common.pojo.message.ChattingPeerType;
import com.valmenia.common.pojo.message.ChattingUICallback;
import com.valmenia.common.pojo.message.RemoteCallback;
import com.valmenia.common.pojo.message.Team;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序消息总路由. 管理回调执行的线程.
 */
public class MessageDispatcher {

    /**
     * While this is null, execute starts a new thread for every task.
     */
    private static MessageDispatcher instance = null;

    public static final ChattingPeer systemPeer = new ChattingPeer(9999999L, "系统消息", ChattingPeerType.SYSTEM_MESSAGE);

    /**
     * TransferClient.dispatchMessage also accepts this id, Team.FRIEND_TEAM_ID, as a receiver id.
     */
    public static final ChattingPeer momentsPeer = new ChattingPeer(Team.FRIEND_TEAM_ID, "朋友圈", ChattingPeerType.PUBLIC_TEAM);

    private static final String tag = MessageDispatcher.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(MessageDispatcher.class.getSimpleName());

    private String userDeviceId;

    private String appRootDir;

    private ThreadPoolExecutor executor;

    public static void execute(Runnable runnable) {
        if (instance == null) {// 尚未登录, 直接用创建thread 执行
            new Thread(runnable).start();
            logger.info("{} {}", tag, "尚未登录, 直接用创建thread 执行....");
        } else {
            // Locking on the instance serializes submissions from concurrent execute calls, so the
            // executor checks and the submit happen together.
            synchronized (instance) {
                if (instance.executor != null) {
                    // A shut-down executor drops the task without a log line; only a null executor
                    // is logged.
                    if (!instance.executor.isShutdown()) {
                        instance.executor.execute(runnable);
                    }
                } else {
                    logger.info("{} {}", tag, "很抱歉,线程管理器已经关闭. 无法再继续执行新任务.");
                }
            }
        }
    }

    /**
     * 当前用户
     */
    private Member currentMember;

    /**
     * 当前好友数据
     */
    private List<Member> contactList = new LinkedList<Member>();

    /**
     * 所有频道. (包括正常收的信息的频道, 包括系统消息)
     */
    private Map<Long, ChattingPeer> chattingPeerMap = new ConcurrentHashMap<Long, ChattingPeer>();

    {
        // Both fixed peers are registered per instance and keyed by id, so lookups find them
        // before any other peer is added.
        chattingPeerMap.put(momentsPeer.getId(), momentsPeer);
        chattingPeerMap.put(systemPeer.getId(), systemPeer);
    }


    /**
     * 所有好友.
     */
    private Map<Long, Member> memberMap;

    /**
     * 用户个性化属性
     */
    private Properties userProperties = new Properties();

    /**
     * 所有用户的属性
     */
    private Properties allUserProperties = new Properties();

    protected long counter = 0;


    private RemoteCallback remoteCallback = null;

    /**
     * tag --> Callback
     */
    private Map<String, ChattingUICallback> chattingCallbacks; // tag --> Callback

    public MessageDispatcher(Member currentMember) {
        this.currentMember = currentMember;
        chattingCallbacks = new ConcurrentHashMap<String, ChattingUICallback>();
        // The member is assigned and the callback map is created before this check, so a null
        // member still throws NullPointerException and no instance is returned.
        if (currentMember == null) {
            throw new NullPointerException("loginMember==null");
        }
    }

    @Override
    public String toString() {
        // Lists device id, root dir, member, contacts, peers, members and properties; callbacks,
        // counter and executor are left out.
        return "Configuration{" + "userDeviceId='" + userDeviceId + '\'' + ", appRootDir='" + appRootDir + '\'' + ", currentMember=" + currentMember + ", contactList=" + contactList + ", chattingPeerMap=" + chattingPeerMap + ", memberMap=" + memberMap + ", userProperties=" + userProperties + ", allUserProperties=" + allUserProperties + '}';
    }
}
