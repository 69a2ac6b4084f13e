package com.valmenia.common.pojo.message;

public interface LocalTransferMessageHandler {


    /**
     * 保存一条 传输消息.
     * @param localTransferMessage 传输消息
     */
    boolean saveTransferMessage(LocalTransferMessage localTransferMessage);


    /**
     * 保存一条系统通知消息.
     */
    boolean saveSystemTransferMessage(LocalTransferMessage systemLocalTransferMessage);



    /**
     * 根据发送者和接收者的id查询传输消息.
     */
    LocalTransferMessage findLocalTransferMessageById(long fromId,long toId);


    /**
     * 创建或者更新一条 传输消息.
     *
     * @param localTransferMessage 传输消息
     */
    boolean createOrUpdateLocalTransferMessage(LocalTransferMessage localTransferMessage);
    /**
     * 获取最后一条（时间最近的一条）消息.
     *
     * @param localTransferMessage 一条消息
     */
    LocalTransferMessage getLatestLocalTransferMessage( LocalTransferMessage localTransferMessage );


    /**
     * 获取最后一条（时间最近的一条）系统消息.
     *
     * @param localTransferMessage 一条消息
     */
    LocalTransferMessage getLatestSystemLocalTransferMessage( LocalTransferMessage localTransferMessage );

}
