/*
 * Lists the commands carried inside chat messages: switching transfer modes, running audio and
 * video calls, sharing location and forcing users offline. Commands travel as Java-serialized
 * bytes. encodeChattingCommandToByteArray writes one constant, and decodeChattingCommand reads it
 * back. Enum serialization records only the constant's name, so renaming a constant stops bytes
 * written earlier from decoding, while reordering or adding constants does not.
 */
package com.valmenia.common.pojo.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * 规范会话消息中的命令
 */
//聊天
public enum ChattingCommand implements Serializable {
    RealtimeAudioRequest("实时音频通讯请求"),
    RealtimeAudioAccept("实时音频通讯请求已经接受"),
    RealtimeAudioReject("实时音频通讯请求已经拒绝"),
    RealtimeAudioStop("实时音频结束"),
    ChangeToStreamTransferMode("切换为Stream数据模式"),
    RealtimeAuioServerReady("实时音频通讯准备完毕"),
    ChangeToStreamTransferModeFailed("实时音频通讯通道连接失败"),
    ChangeToMessageTransferMode("切换为Message数据模式"),
    RealtimeVideoRequest("实时视频通讯请求"),
    RealtimeVideoAccept("实时视频通讯请求已经接受"),
    RealtimeVideoReject("实时视频通讯请求已经拒绝"),
    RealtimeVideoReady("实时视频通讯准备完毕"),
    RealtimeVideoChannelOpenFailed("实时音频通讯通道连接失败"),
    RealtimeVideoStart("实时视频开始"),
    RealtimeVideoStop("实时视频结束"),
    CreateStreamChannel("创建数据流通道"),
    ServerRequestOnlineUserOffline("服务器请求在线用户下线"),
    ServerForceOnlineUserOffline("服务器强制在线用户下线"),
    ShareLocation("主动共享位置"),
    RequestShareLocation("请求共享位置"),
    AcceptShareLocation("接受共享位置"),
    RejectShareLocation("拒绝共享位置");

    /**
     * Label used only by toString; enum serialization does not write it.
     */
    private String name;

    ChattingCommand(String name) {
        this.name = name;
    }

    /**
     * 对“对象”进行反序列化
     *
     * @param objectBytes 对象
     * @return ChattingCommand object
     */
    public static ChattingCommand decodeChattingCommand(byte[] objectBytes) {
        // objectBytes must not be null: the stream is built outside the try, so null throws
        // NullPointerException instead of returning null.
        ByteArrayInputStream bis = new ByteArrayInputStream(objectBytes);
        ObjectInputStream in = null;
        ChattingCommand command = null;
        try {
            in = new ObjectInputStream(bis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // A command is written as this enum alone, whose superclass descriptor is java.lang.Enum.
                    if (!ChattingCommand.class.getName().equals(desc.getName()) && !Enum.class.getName().equals(desc.getName())) {
                        // Any other class name stops reading with InvalidClassException, which the
                        // catch below turns into a null result.
                        throw new InvalidClassException(desc.getName(), "class not allowed in command data");
                    }
                    return super.resolveClass(desc);
                }
            };
            command = (ChattingCommand) in.readObject();
            bis.close();

        } catch (Exception e) {
            // Every failure, from truncated bytes to a rejected class, is printed and yields null,
            // so callers must check the result.
            e.printStackTrace();
        }
        return command;
    }

    /**
     * 对ChattingCommand进行序列化
     * Object to ByteArray
     *
     * @param command ChattingCommand
     * @return ChattingCommand data in byte array
     */
    public static byte[] encodeChattingCommandToByteArray(ChattingCommand command) {
        byte[] objectEncodedToByteArray = null;
        // A null command is returned as null without writing anything.
        if (command != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(bos);
                out.writeObject(command);
                // Flushing before toByteArray moves buffered data into bos, so the array holds the
                // whole object.
                out.flush();
                objectEncodedToByteArray = bos.toByteArray();
                out.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return objectEncodedToByteArray;
    }


    @Override
    public final String toString() {
        return "TransferMessageCommand{" +
                "name='" + name + '\'' +
                '}';
    }
}
