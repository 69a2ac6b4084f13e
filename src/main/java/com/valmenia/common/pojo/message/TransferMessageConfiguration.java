/*
 * At class load, derives the data that TransferMessage.willDecodeTransferMessage uses to recognize
 * encoded messages: a minimum encoded length and a fingerprint. The fingerprint is the run of
 * leading bytes that an empty message shares with 1024 randomly filled ones. Its length comes from
 * encoding samples with growing random text descriptions and keeping the shortest common prefix.
 * The fingerprint bytes are then copied from the empty message's encoding. Because the samples are
 * random, the computed length can differ between runs.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;

import java.io.UnsupportedEncodingException;

import app.message.TransferRecord;

/**
 * 计算TransferMessage编码后数据的最小长度和开头的指纹字节，
 * 用来判断一个二进制序列化数据是否是TransferMessage对象编码后的数据。
 */
public class TransferMessageConfiguration {

    //记录这个对象编码后的二进制的最小长度。
    public final static int TRANSFERMESSAGE_MIN_DATA_LENGTH = getTransferMessageSerializableMinLength();
    //记录编码后开头相同的字节数，即指纹长度。
    public final static int fingerLength = getShortTransferMessageFingerLength();
    //通过这个方式获取指纹数据啦。
    public final static byte[] transferMessageFingerData = createShortTransferMessageFingerData(fingerLength);

    /**
     * Static fields initialize in source order, so transferMessageFingerData is built after
     * fingerLength is set; moving it above fingerLength would pass 0 and give an empty
     * fingerprint. fingerLen cannot exceed the empty encoding's length, because the length search
     * starts from that value and only lowers it.
     */
    public static byte[] createShortTransferMessageFingerData(int fingerLen){
        TransferMessage message = new TransferMessage();
        byte[] record = TransferRecord.encodeTransferMessage(message);
        byte[] finger = new byte[fingerLen];
        System.arraycopy(record, 0, finger, 0, fingerLen);
        return  finger;
    }

    /**
     * 比较空的TransferMessage与随机TransferMessage编码后的字节流，
     * 返回它们从开头起相同的最小字节数。
     * @return
     */
    private static int  getShortTransferMessageFingerLength(){
        TransferMessage fillinMessage = new TransferMessage();
        byte[] fillinMessageSerializableBytes = TransferRecord.encodeTransferMessage(fillinMessage);
        int minLen = fillinMessageSerializableBytes.length;
        // Sample i carries a random text description of i bytes, so lengths 0 to 1023 are tried.
        // Each sample also gets random member IDs and the current time.
        for(int i=0;i<1024;i++){
            long fromMemberId = (long)Math.abs(( Math.random() * Long.MAX_VALUE));
            long toMemberId = (long)Math.abs(( Math.random() * Long.MAX_VALUE));
            byte[] descriptionBytes = getRandomByteArrayInLength(i);
            Description description = new Description(descriptionBytes, DescriptionType.TEXT,"utf-8");
            TransferMessage message = new TransferMessage(fromMemberId, toMemberId, description);
            byte[] messageSerializableBytes = TransferRecord.encodeTransferMessage(message);
            int sameMiniNum = getSameContentLengthFromLeft(fillinMessageSerializableBytes, messageSerializableBytes);
            // A message that shares more leading bytes than the smallest run found so far is
            // skipped; every sample is compared.
            if(sameMiniNum > minLen)   //相同长度超过当前最小值时跳过。
                continue;
            else{
                // Example: if the empty encoding is 200 bytes and the samples share 90, 85 and 88
                // leading bytes, minLen ends at 85.
                minLen = Math.min(minLen, sameMiniNum);
            }
        }
        System.out.println("ShortTransferMessage指纹长度:"+minLen+"字节.");
        return minLen;
    }


    /**
     * Counts equal bytes from index 0 up to the first difference or the end of the shorter array.
     * {1,2,3} against {1,2,4} gives 2, and a null array gives 0.
     */
    private static int getSameContentLengthFromLeft(byte[]a, byte[]b){
        int sameNum = 0;
        if(a!=null && b!=null){
            int len = Math.min(a.length, b.length);
            for(int i=0;i<len;i++){
                if(a[i] == b[i]) sameNum+=1;
                else break;
            }
        }
        return sameNum;
    }

    /**
     * 返回这个类随便写入Bean对象后，其编码后的字节流数据是多少字节。
     * 所有的数据对象都将确保大于这个数才行。
     * @return
     */
    private static int  getTransferMessageSerializableMinLength(){
        // The length of an encoded default TransferRecord is used as the minimum data length.
        TransferRecord fillinMessage = new TransferRecord();
        byte[] fillinMessageSerializableBytes = TransferRecord.encodeMessage(fillinMessage);
        System.out.println("M 非空值对象最小长度="+fillinMessageSerializableBytes.length);
        return fillinMessageSerializableBytes.length;
    }

    /**
     * 获取随机长度len的字节串数组。
     * @param len
     * @return
     */
    public static byte[] getRandomByteArrayInLength(int len){
        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<len;i++){
            // Codes run from 0 to 91, all below 128, so UTF-8 encodes each as one byte and the
            // array length equals len.
            int charCode = (int)(Math.random()*92);
            buffer.append((char)charCode);
        }
        byte[] bytes = null;
        try{
            bytes = buffer.toString().getBytes("utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(bytes.length != len)
            System.err.println("出错了,长度不相等.");
        return bytes;
    }

    private static TransferMessage getRandomTransferMessage(int len){
        byte[] data = getRandomByteArrayInLength(len);
        Description description = new Description(data, DescriptionType.TEXT,"utf-8");
        long from=(long)Math.abs(Math.random()*Long.MAX_VALUE);
        long to=(long)Math.abs(Math.random()*Long.MAX_VALUE);
        int serialNumber=(int)(Integer.MAX_VALUE * Math.random());
        // 256 * random truncates to 0..255, and the byte cast wraps values above 127, e.g. 200
        // becomes -56, so any byte value can come out.
        byte status=(byte)(256 * Math.random());
        return new TransferMessage(from,to,description,System.currentTimeMillis(),serialNumber,status);
    }

}
