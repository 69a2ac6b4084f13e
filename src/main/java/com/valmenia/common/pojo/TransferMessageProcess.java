package com.valmenia.common.pojo;

import com.valmenia.common.pojo.message.TransferMessage;

/**
 * Process function ,which is usually used for callback when a message processed.
 */
public interface TransferMessageProcess {

    /**
     * Called back with the message once it has been processed.
     */
    public void process(TransferMessage transferMessage);

}
