/*
 * Receives messages over a websocket connection, decodes them and routes each one by its
 * description type to a registered TransferMessageProcess. createClient builds the header map and
 * runs the private constructor, which reads the certificate once, starts a clock-offset fetch and
 * starts a daemon thread draining messageQueue; createClient then calls reconnect to open a
 * WebSocketClient. The client reports back through the ResponseCallback methods: onData and
 * onSuccess feed dispatchMessage, onComplete records connect times, and onHttpError drops the
 * client and may start a reconnect loop. lastActiveTime, updated by these callbacks, is shared
 * with isWebsocketConnected and reconnect, which use it for their timeouts.
 */
package app.transfer;

import app.callback.ResponseCallback;
import app.callback.WebSocketClient;
import app.dispatch.MessageDispatcher;
import app.event.listener.TransferMessageListener;
import app.message.TransferRecord;
import app.ping.PingMode;

import com.google.gson.Gson;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.TransferMessageProcess;
import com.valmenia.common.pojo.message.ChattingPeer;
import com.valmenia.common.pojo.message.ShortNameTransferMessage;
import com.valmenia.common.pojo.message.Team;
import com.valmenia.common.pojo.message.TransferMessage;
import com.valmenia.common.pojo.message.TransferMessageStatus;
import com.valmenia.common.pojo.message.TransferMode;
import com.valmenia.common.pojo.ntp.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息传输客户端. 通过 websocket 接收消息并分发给对应的处理器.
 */
public class TransferClient implements ResponseCallback {

    final static Logger logger = LoggerFactory.getLogger(TransferClient.class.getSimpleName());

    /**
     * WebsocketServer 服务器地址
     */
    protected URI serverUri;

    /**
     * 客户端长连接
     */
    protected WebSocketClient webSocketClient;


    protected PingMode keepAliveMode;

    /**
     * 当前用户
     */
    protected Member currentMember;

    /**
     * 传输协议
     */
    protected TransferMode transferMode;


    /**
     * websocket参数
     */
    protected Map<String, String> params;

    /**
     * 信息传递器监听器
     */
    protected List<TransferMessageListener> listeners;

    /**
     * 关闭传输器
     */
    protected boolean closed;

    /**
     * 客户端会话
     */
    private ClientSession session;


    /**
     * 消息实体的处理器.
     */
    Map<Long, TransferMessageProcess> processors;

    /**
     * 服务器端与本地时间的时间差, 单位毫秒
     */
    double clockOffset;

    /**
     * Serial number of the last decoded queued message; it starts at 0, so a first message with sn
     * 1 counts as in sequence.
     */
    int preSerialNumber;  //  上一个 sn=serialNumber


    public int connectState=0;


    /**
     * Time of the last onComplete; reconnect will not replace a client within 3000 ms of it.
     */
    private long latestConnectedSuccessTime;

    /**
     * Set at construction and by the callbacks; isWebsocketConnected treats more than 299990 ms
     * since this time as a timeout, and reconnect uses a 1000 ms idle threshold.
     */
    private long lastActiveTime;

    /**
     * Id returned by getCurrentMemberId while currentMember is null.
     */
    private long noMemberId = -1;

    private boolean closing=false;

    /**
     * 当前登录用户的频道.
     */
    private Map<Long, ChattingPeer> chattingPeerMap;

    /**
     * JSON 解析器.
     */
    protected static Gson gson=new Gson();

    /**
     * When set, this receives the raw bytes of every non-empty frame that cannot be decoded, from
     * both onData and the queue worker.
     */
    protected PipedOutputStream pipeOut;

    private ConcurrentHashMap<Integer,Long> serialTimes;

    /**
     * Starts as the class name and gets the transfer mode name as a prefix when both mode lookups
     * agree.
     */
    String logTag;


    private TransferClient(Map<String, String> extraHeaders){
        logTag=TransferClient.class.getSimpleName();

        connectState = 0;
        this.noMemberId = -1;
        this.closing = false;

        // Capacity of messageQueue, which is created further down with this value; being final, it
        // can only be assigned here.
        queueCapacity = 1000;

        this.params = extraHeaders;

        this.chattingPeerMap = new ConcurrentHashMap<Long, ChattingPeer>();

        // A missing websocketUri makes new URI(null) throw NullPointerException; a malformed one
        // yields null, which reconnect then passes to every WebSocketClient it creates.
        serverUri = parseUri(extraHeaders.get("websocketUri"));

        final String currentUniqueMemberId = extraHeaders.get("uniqueMemberId");

        this.closed = false;
        // Starts with a memberless session (id -1); it is replaced only when a positive member id
        // is known.
        session = new ClientSession();
        this.processors = new ConcurrentHashMap<Long, TransferMessageProcess>();
        this.keepAliveMode = PingMode.KEEPALIVE;
        this.serialTimes = new ConcurrentHashMap<Integer,Long>();
        // Set before the offset task has run, so this is plain device time.
        this.lastActiveTime = getCurrentNTPTime();

        long uniqueMemberId = getCurrentMemberId();
        if (uniqueMemberId > 0) { // 在线才需要 加载
            session = new ClientSession(uniqueMemberId);
        }

        // transferMode is resolved here from extraHeaders and again from params; both are the same
        // map, so the two lookups read the same value.
        String transferModeStr = extraHeaders.get("transferMode");
        TransferMode tempTransferMode = TransferMode.getTransferModeByName(transferModeStr);
        this.transferMode = tempTransferMode;

        // 从参数里找到传输协议
        tempTransferMode=null;
        if (this.params != null) {
            String transferModeStr1 = this.params.get("transferMode");
            if (transferModeStr1 != null) {
                tempTransferMode = TransferMode.getTransferModeByName(transferModeStr1);
            }
            logger.info("{} {}", logTag, "从参数里找到transferMode="+transferModeStr1);
        }

        // When both resolved modes match, for example both from "Message", logTag gets the mode's
        // name as a prefix; otherwise the mismatch is only logged and construction continues.
        if (tempTransferMode.equals(this.transferMode)) {
            logTag =this.transferMode.getName()+logTag;  // 更新 日志tag
        } else { logger.info("{} {}", logTag, "严重错误. transferModeStr=" + transferModeStr + " this.transferMode=" + this.transferMode + " 和 不一致.  tempTransferMode=" + this.transferMode);}

        // 读取证书文件
        if (certBytes == null) {
            // certBytes is static, so only an instance that finds it null reads the file.
            try {
                String stringPath = new File(".").getAbsolutePath();
                // Cuts the last two characters, the separator and the dot, from the absolute path
                // of "." to get the working directory; for example /opt/app/. gives
                // /opt/app/server.cert.
                String certPath = stringPath.substring(0, stringPath.length() - 2) + File.separator + certFileName;
                certBytes = readFile(certPath);
            } catch (IOException e) { e.printStackTrace(); }
        }

        // Until this task finishes, clockOffset stays 0 and getCurrentNTPTime returns device
        // time.
        MessageDispatcher.execute(new Runnable() {
            @Override
            public void run() { // 初始化时间差
                // Runs on another thread through MessageDispatcher.execute; clockOffset is a plain
                // double field written here and read by getCurrentNTPTime from other threads.
                clockOffset = Util.getLocalClockOffset();
                logger.info("{} {}", logTag, "localClockOffset=" + clockOffset);
            }
        });

        // This must exist before workerThread starts, because the worker calls take() on it right
        // away.
        messageQueue = new LinkedBlockingQueue<byte[]>(queueCapacity);

        // messageQueue 处理线程
        workerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // This drains messageQueue on one thread in arrival order until closed is set or
                // the thread is interrupted. take() blocks while the queue is empty.
                while (!closed) {

                    try {
                        byte[] data = messageQueue.take();  // 要么是消息, 要么是其他数据

                        // Frames that TransferRecord can decode become TransferMessages; anything
                        // else is treated as raw data for pipeOut.
                        boolean willDecodeMessage = TransferRecord.willDecodeMessage(data);

                        if (willDecodeMessage) {
                            final TransferMessage transferMessage = TransferRecord.convertToTransferMessage(TransferRecord.decodeMessage(data));

                            int serialNumber = transferMessage.getSerialNumber();
                            // Example: with preSerialNumber 4, sn 5 passes silently; sn 7 is
                            // logged as out of sequence unless the description is an ACK or is
                            // absent; sn 0 or below is never logged. In every case preSerialNumber
                            // then takes sn, so after 7 the next expected value is 8.
                            if (serialNumber != preSerialNumber + 1) {
                                if (serialNumber <= 0) {
                                    preSerialNumber = -1;
                                } else {
                                    Description description = transferMessage.getDescription();
                                    if (description != null && description.getDescriptionTypeId() != DescriptionType.ACK.getId()) {
                                        logger.info("{} {}", logTag, " 出错了. SN 序列不对."+"sn=" + serialNumber + " preSN=" + preSerialNumber);
                                    }
                                }
                            }
                            preSerialNumber = serialNumber;

                            // Dispatch runs on this worker thread, so queued messages reach
                            // dispatchMessage in queue order, although processors then run on
                            // their own threads.
                            dispatchMessage(transferMessage);
                        } else {
                            // An 11-byte frame is only logged as a possible ping; it still goes to
                            // pipeOut like any other raw frame.
                            if (data.length == 11) {
                                logger.info("{} {}", logTag, "可能是Ping 数据.");
                            }

                            try {
                                if (pipeOut != null && data!=null && data.length>0) {
                                    pipeOut.write(data, 0, data.length);
                                    pipeOut.flush();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Only an exception whose text contains StreamCorruptedException
                                // gets an extra log line; the frame is lost either way.
                                if( e.toString().indexOf("java.io.StreamCorruptedException")>=0 ){
                                    try {
                                        logger.info("{} {}", logTag, e+"  可能是Ping 数据.... to do ");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is printed and ends this thread.
                        e.printStackTrace();
                        // Returning ends the worker for good, so anything left in the queue is no
                        // longer processed.
                        return;
                    }
                }
            }
        });
        // As a daemon, the worker does not keep the JVM alive.
        workerThread.setDaemon(true);
        workerThread.start();
    }


    public static int defaultTimeout = 99999999;

    /**
     * 接收到的二进制数据队列.
     */
    BlockingQueue<byte[]> messageQueue;

    private final int queueCapacity;

    /**
     * messageQueue 处理线程.
     */
    private Thread workerThread;

    /**
     * 服务器端证书文件名
     */
    public static String certFileName = "server.cert";

    /**
     * Shared by all instances; reconnect wraps it in a fresh ByteArrayInputStream for each new
     * WebSocketClient.
     */
    private static byte[] certBytes;

    /**
     * This returns device time plus clockOffset, which is in seconds, in milliseconds. Example: a
     * device time of 1000500 and an offset of 0.5 give 1001000. An offset below 0.001 in
     * magnitude counts as not yet fetched.
     */
    private long getCurrentNTPTime() {
        // Example: an offset of 0.0004 s is below the threshold, so it is logged as not yet
        // fetched, but it is still added to the result.
        double diff = Math.abs(clockOffset);

        if (diff < 0.001) {
            logger.info("{} {}", logTag, "NTP 服务器时间还没获取. 返回当前设备的时间.");
        }
        return (long) (System.currentTimeMillis() + clockOffset * 1000);
    }

    /**
     * 重新建立 websocket 连接.
     */
    public final synchronized void reconnect() {
        // A reconnect happens when there is no client. It also happens when the client has been
        // idle at least 1 s or is disconnected, the last successful connect is at least 3 s old
        // and the client is not still connecting. The 3 s guard stops repeated calls from tearing
        // down a connection that just came up.
        if (webSocketClient == null || (getCurrentNTPTime() - lastActiveTime >= 1000L || !webSocketClient.connected) && (webSocketClient == null || getCurrentNTPTime() - latestConnectedSuccessTime >= 3000L && (webSocketClient.connectThread == null || !webSocketClient.connectThread.isAlive()))) {
            // The old client is closed on its own executor when it has a socket, and it is marked
            // closed either way before being replaced.
            if (webSocketClient != null) {
                logger.info("{} {}", logTag, " 强制重新连接. webSocketClient.isConnected()==false,getCurrentNTPTime()-this.latestConnectedSuccessTime<3000.");
                WebSocketClient client = webSocketClient;
                if (client.socket != null) {
                    client.executor.execute(new WebSocketClient.CloseTask(client));
                }
                client.closed = true;
            }
            // An empty or null params map is rejected before a new client is made, which leaves
            // the old client marked closed but still referenced.
            if (params == null || params.size() <= 0) {
                throw new IllegalArgumentException("this.extraHeaders==null || this.extraHeaders.size()<1");
            }
            ByteArrayInputStream certStream = new ByteArrayInputStream(certBytes);
            webSocketClient = new WebSocketClient(serverUri, this, certStream, params);
            WebSocketClient client = webSocketClient;
            // The new client connects on its own thread, so reconnect returns without waiting for
            // the connection.
            if (client.connectThread == null || !client.connectThread.isAlive()) {
                client.connectThread = new Thread(new WebSocketClient.ConnectTask(client));
                client.connectThread.start();
            }
        }
    }

    private long getCurrentMemberId() {
        // Returns -1 while no member is set, and with that id dispatchMessage accepts every
        // message.
        return currentMember != null ? currentMember.getMemberId() : noMemberId;
    }

    /**
     * 接收二进制消息.
     */
    @Override
    public final void onData(final byte[] data) {
        // Every frame, even a null one, counts as activity for the timeout in
        // isWebsocketConnected.
        this.lastActiveTime = getCurrentNTPTime();

        // A null frame is logged and ignored, after the activity time has already been updated.
        if (data == null) { System.out.println(" public void onMessage(byte[] data)    data==空值!!!");
            logger.error("{} {}", logTag, " public void onMessage(byte[] data)    data==空值!!!");
            return;
        }

        boolean willDecodeMessage = TransferRecord.willDecodeMessage(data);

        // Each decodable frame is decoded and dispatched on its own new thread, so the order
        // between frames is not fixed, unlike on the messageQueue path.
        if (willDecodeMessage) { runAsync(new Runnable() { @Override public void run() {
                TransferMessage message = TransferRecord.convertToTransferMessage( TransferRecord.decodeMessage(data) );
                dispatchMessage(message);
            }});
        } else {

            if (data.length == 11) {
                try {
                    // The 11 bytes are shown as UTF-8 text for logging only; a failure here does
                    // not stop the write to pipeOut.
                    String info = new String(data, "utf-8");
                    logger.info("{} {}", logTag, "可能是Ping 数据. info=" + info);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                System.out.println("收到数据 data.length=" + data.length);
            }
            try {
                if (pipeOut != null && data!=null && data.length>0) {
                    pipeOut.write(data, 0, data.length);
                    pipeOut.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if ( e.toString().indexOf("java.io.StreamCorruptedException")>=0 ) {
                    try {
                        logger.info("{} {}", logTag, e + "  可能是Ping 数据.... to do ");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }


    }


    @Override
    public final void onComplete() {
        // Setting both times to now makes reconnect skip replacing this client for the next 3000
        // ms and restarts the idle timer of isWebsocketConnected.
        this.lastActiveTime =this.latestConnectedSuccessTime = getCurrentNTPTime();
        logger.info("{} {}", logTag, logTag+ " 连接成功 onConnect()");
    }

    @Override
    public final void onSuccess(String message) {
        lastActiveTime = getCurrentNTPTime();
        try {
            // The text is JSON in the short-name form and is converted to a TransferMessage; parse
            // or conversion errors are caught and logged, and a null result is dropped.
            ShortNameTransferMessage fromJson = gson.fromJson(message, ShortNameTransferMessage.class);
            TransferMessage transferMessage = ShortNameTransferMessage.convertFromShortNameTransferMessage(fromJson);

            if (transferMessage != null) {
                dispatchMessage(transferMessage);
            } else { logger.info("{} {}", logTag, "transferMessage 空值错误."); }
        } catch (Exception e) {
            logger.error("{} {}", logTag, e+"");
            e.printStackTrace();
        }
    }

    @Override
    public final void onHttpError(int code, String reason) {
        lastActiveTime = getCurrentNTPTime();
        // With the client cleared, isWebsocketConnected returns false until reconnect succeeds.
        webSocketClient = null;

        logger.info("{} {}", logTag, "连接已经断开 onDisconnect(int code, String reason) code=" + code + "  断开原因:reason=" + reason);
        // The reason is matched case-insensitively. A null reason or SSL counts as an unexpected
        // drop and starts a reconnect loop, EOF counts as a normal close, and anything else is
        // only logged; in those last two cases webSocketClient stays null.
        final String upperReason = reason != null ? reason.toUpperCase() : "";

        if ("SSL".equals(upperReason)|| reason==null ) {
            logger.info("{} {}", logTag, "意外断网,自动重新连接，正在尝试连接中...");

            pause();

            // The loop calls reconnect every 2 s until isWebsocketConnected is true. reconnect is
            // synchronized and does not replace a client whose connect thread is still alive, so
            // repeated calls do not pile up connections.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isWebsocketConnected()) {
                        reconnect();
                        pause();
                    }
                    logger.info("{} {}", logTag, "websocket 已经重新连接成功,马上退出线程.Byte!");
                }
            }).start();

        } else {
            if ("EOF".equals(upperReason)) {
                logger.info("{} {}", logTag, "正常断开.");
            } else { logger.info("{} {}", logTag, "尚未识别的原因.");
            }
        }
    }

    @Override
    public final void onException (Exception ex){
        logger.info("{} {}", logTag, "出错了！ onError(Exception error) " + ex);
        ex.printStackTrace();
    }

    /**
     * Reads up to file.length() bytes with a single read call; a missing file gives a zero-length
     * array, because errors are caught and the buffer is returned anyway.
     */
    private static byte[] readFile(String filePath) throws IOException {
        File file = new File(filePath);
        int length = (int) file.length();
        byte[] buffer = new byte[length];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream inputStream = new BufferedInputStream(fileInputStream);
            inputStream.read(buffer, 0, buffer.length);
            inputStream.close();
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * After printing the error, this returns null for a malformed URI.
     */
    private static URI parseUri(String uriString) {
        URI uri;
        try {
            uri = new URI(uriString);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        return uri;
    }

    /**
     * 暂停 2 秒.
     */
    public static void pause() {
        try {
            Thread.sleep(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new thread for every task, unlike MessageDispatcher.execute; there is no pool,
     * queue or limit.
     */
    private void runAsync(Runnable runnable) {
        new Thread(runnable).start();
        logger.info("{} {}", logTag, "尚未登录, 直接用创建thread 执行....");
    }

    /**
     * 创建消息传输客户端并尝试连接.
     */
    public static TransferClient createClient(Authentication authentication, String userDeviceId){
        if (authentication == null) {
            throw new NullPointerException(" initHandlers(Application application,Authentication authentication) !\u05b5!");
        }
        Map<String,String> mainArguments=new HashMap<String,String>();

        // The constructor reads this value back as websocketUri.
        mainArguments.put("websocketUri", "wss://im.messenger.example:443/server/messageserver");

        // The credentials go into the base headers; transferMode Message and downloadMemberObject
        // false are added to a copy, which becomes both params and the constructor's source.
        mainArguments.put("memberId",authentication.getAuthenID());
        mainArguments.put("password", authentication.getEncryptionPassword());
        mainArguments.put("userDeviceId", userDeviceId);

        Map<String,String> extraHeaders=new HashMap<String,String>(mainArguments);

        extraHeaders.put("transferMode", "Message");

        extraHeaders.put("downloadMemberObject","false");

        TransferClient transferClient=new TransferClient(extraHeaders);

        // A fresh instance has no WebSocketClient, so this reconnect always creates one, and the
        // connection proceeds on its connect thread.
        if (!transferClient.isWebsocketConnected()) {
            transferClient.reconnect();
        }
        if (!transferClient.isWebsocketConnected()) {
            logger.info("websocket MessageMode 连接失败 !");
        }
        return transferClient;
    }

    public final void dispatchMessage(final TransferMessage transferMessage) {

        if (transferMessage == null) { logger.info("{} {}", logTag, "transferMessage=null");  return; }
        else {
            System.out.println("收到信息:fromMemberId=" + transferMessage.getFromMemberId() + " toMemberId=" + transferMessage.getToMemberId() + " 类型: " + (transferMessage.getDescription() != null ? transferMessage.getDescription().getDescriptionType() : DescriptionType.NULL)  );
            logger.info("{} {}", logTag, "transferMessage=" + (transferMessage.getDescription() != null ? transferMessage.getDescription().getDescriptionType() : DescriptionType.NULL));
        }

        logger.info("{} {}", logTag, "currentMemberId=" + this.noMemberId);
        // In the receiver check that follows, any message is accepted while no member is set.
        // Otherwise toMemberId must be the member's id, Team.FRIEND_TEAM_ID or a key of
        // chattingPeerMap, which the constructor starts empty. Example: member 42 accepts messages
        // to 42 and to the friend team id, but rejects one to 43 unless 43 is a known peer.
        final long toMemberId = transferMessage != null ? transferMessage.getToMemberId() : -1;

        // 判断当前用户是否是接收方
        boolean amITheReceiver = this.getCurrentMemberId() <= 0 ? true:
                (this.getCurrentMemberId() <= 0 && transferMessage.getFromMemberId() == 10000000) ? true:
                        toMemberId == this.getCurrentMemberId() ? true:
                                toMemberId == Team.FRIEND_TEAM_ID ? true:
                                        (chattingPeerMap.get(toMemberId) != null ? true :
                                                false);

        if ( amITheReceiver == false) {
            logger.error("{} {}", logTag, "不是我的信息。怎么发到我这里来了????  不是当前用户的信息" + (transferMessage != null ? transferMessage.toString() : "null"));
            return;
        } else {
            // Drops messages whose sender is the current member, before any status change or
            // processing.
            if (currentMember != null && transferMessage.getFromMemberId() == currentMember.getMemberId()) {
                logger.info("{} {}", logTag, "我收到自己发出的信息，忽略. 这可能是群信息,或自己跟自己聊天.");
                return;// 忽略
            }
        }


        // The message is marked as delivered before processing, on the same object that the
        // processor receives.
        transferMessage.setSendStatus(TransferMessageStatus.STATUS_SENT_AND_PEER_RECEIVED.getId());
        final Description description = transferMessage.getDescription();

        // A message without a description is routed as DescriptionType.NULL, so a processor
        // registered under that id handles such messages.
        DescriptionType currentDescriptionType = description != null ? description.getDescriptionType() : DescriptionType.NULL;


        boolean isMaterial = DescriptionType.isMaterialType(currentDescriptionType);
        // For messages from others that are not a material type, only a log line is written.
        if (transferMessage.getFromMemberId() != this.getCurrentMemberId()  && !isMaterial) {
            currentDescriptionType.getId();
            DescriptionType.ACK.getId();
            logger.info("{} {}", logTag, "to do 显示其他声音或震动方式.");
        }

        try {
            // The UnsupportedEncodingException catch covers toSimpleText, which is called only for
            // text types.
            logger.info("{} {}", logTag, "收到信息: fromMemberId=" + transferMessage.getFromMemberId() + " " + currentDescriptionType + " " + (DescriptionType.isTextType(currentDescriptionType) ? description.toSimpleText() : ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Processors are keyed by description type id; when none is registered, the message is
        // logged and dropped.
        final TransferMessageProcess process = processors.get(currentDescriptionType.getId());
        if (process != null) {
            // The processor and then the listener notification run in that order on one new
            // thread.
            runAsync(new Runnable() {
                @Override
                public void run() {
                    process.process(transferMessage);
                    // 通知 TransferMessageListener
                    notifyListeners(transferMessage);
                }
            });
        } else {
            logger.error("{} {}", logTag, "TransferMessage没有找到信息处理器,信息类型是" + currentDescriptionType);
        }
    }

    /**
     * 通知所有信息传递协议消息监听器listener.
     */
    public final void notifyListeners(final TransferMessage transferMessage) {
        // Nothing happens while there is no listener list. For each listener, a separate thread
        // checks the listener and the message for null, looks up the processor for the message's
        // description type and runs it on the message.
        if (listeners != null) {
            for(final TransferMessageListener listener:listeners) {
                runAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && transferMessage != null) {
                            DescriptionType descriptionType = transferMessage.getDescription() != null ? transferMessage.getDescription().getDescriptionType() : DescriptionType.NULL;
                            if (descriptionType == null) { logger.error("{} {}", logTag, "descriptionType==null"); } else {
                                TransferMessageProcess process = processors.get(descriptionType.getId());
                                if (process != null) { process.process(transferMessage) ; }
                            }
                        } else { logger.error("{} {}", logTag, "transferMessageListener == null"); }
                    }
                });
            }
        }
    }


    public final boolean isWebsocketConnected() {
        boolean result = false;
        if (webSocketClient == null) {
            logger.info("{} {}", logTag, "this.webSocketClient == null   isWebsocketConnected()  空值，所以返回false");
        } else {
            // Example: 300000 ms since the last activity exceeds 299990, so the result is false
            // even if the client still reports that it is connected.
            boolean outOfTime=(getCurrentNTPTime()-lastActiveTime > 299990L);
            if (outOfTime) {
                logger.error("{} {}", logTag, "Websocket 在299990 毫秒内时间内没有收到消息，视为超时.");
            }
            if (outOfTime ) {
                logger.info("{} {}", logTag, "websocket 超时了，可能已经断开了.");
            } else {
                result = webSocketClient.connected;
            }
        }
        return result;
    }
}
