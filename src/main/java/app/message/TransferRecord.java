/*
 * Carries one message between members: sender and receiver ids, an EncodedDescription payload, a
 * send time, a serial number and a status byte. It converts to and from the shared TransferMessage
 * pojo. It encodes itself to bytes with standard Java object serialization, where writeExternal
 * and readExternal fix the field order and the nested description serializes itself in the same
 * way. decodeMessage reads such bytes back while letting the stream resolve only the classes these
 * two types need, and willDecodeMessage checks a byte array's length and leading fingerprint bytes
 * against TransferMessageConfiguration. Failures while encoding or decoding are printed and turn
 * into null results.
 */
package app.message;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;
import com.valmenia.common.pojo.message.TransferMessage;
import com.valmenia.common.pojo.message.TransferMessageConfiguration;
import com.valmenia.common.pojo.message.TransferMessageStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class TransferRecord implements Externalizable {
    private static final long serialVersionUID = 1L;

    //消息发送人的id
    private long fromMemberId;
    //消息接收人的id
    private long toMemberId;
    //消息描述
    private EncodedDescription description;
    //消息发送的时候是什么时间
    private long whatTime;
    //序号
    private int serialNumber;
    //消息发送状态
    private byte sendStatus;


    /**
     * Stores the description reference as given, without copying it.
     */
    public TransferRecord(long fromMemberId,
                          long toMemberId,
                          EncodedDescription description,
                          long whatTime,
                          int serialNumber,
                          byte sendStatus) {
        this.fromMemberId = fromMemberId;
        this.toMemberId = toMemberId;
        this.description = description;
        this.whatTime = whatTime;
        this.serialNumber = serialNumber;
        this.sendStatus = sendStatus;
    }


    /**
     * Externalizable deserialization needs this public no-arg constructor; readExternal then sets
     * every field.
     */
    public TransferRecord() {
        //领域对象必须具有此构造函数
    }

    public TransferRecord(long fromMemberId, long toMemberId, EncodedDescription description, long whatTime, int serialNumber) {
        // Without a status, the record gets the id of STATUS_UNDEFINE.
        this(fromMemberId,toMemberId,description,whatTime,serialNumber, TransferMessageStatus.STATUS_UNDEFINE.getId());
    }

    public TransferRecord(long fromMemberId, long toMemberId, EncodedDescription description, long whatTime) {
        // Without a serial number, the record gets -1.
        this(fromMemberId, toMemberId, description, whatTime, -1, TransferMessageStatus.STATUS_UNDEFINE.getId());
    }

    public TransferRecord(long fromMemberId, long toMemberId, EncodedDescription description) {
        // Without a time, the current wall-clock time in milliseconds since 1970 is used.
        this(fromMemberId,toMemberId,description,System.currentTimeMillis());
    }

    public String descriptionToSimpleText() throws UnsupportedEncodingException {
        // A null description gives null; otherwise decoding follows toSimpleText, which can throw
        // on an unsupported charset.
        return this.description == null ? null : this.description.toSimpleText();
    }

    //转换成传输包
    public static TransferMessage convertToTransferMessage(TransferRecord tr){
        TransferMessage tm = null;
        // Null gives null; the description goes through convertToDescription, which passes on the
        // content array itself rather than a copy.
        if(tr == null){
            tm = null;
        }else{
            //创建描述
            Description description =EncodedDescription.convertToDescription(tr.getDescription());
            tm = new TransferMessage(tr.getFromMemberId(),
                    tr.getToMemberId(),
                    description,
                    tr.getWhatTime(),
                    tr.getSerialNumber(),
                    tr.getSendStatus());
        }
        return tm;
    }


    /**
     * 通过传输包转换
     * @return
     */
    public static TransferRecord convertFromTransferMessage(TransferMessage tm){
        TransferRecord tr = null;
        // Null gives null; the EncodedDescription constructor copies the description's content on
        // the way in, and a null description stays null.
        if(tm == null){
            tr = null;
        }else{
            //创建描述
            EncodedDescription description =EncodedDescription.convertFromDescription(tm.getDescription());
            tr = new TransferRecord(
                    tm.getFromMemberId()
                    ,tm.getToMemberId()
                    ,description
                    ,tm.getWhatTime()
                    ,tm.getSerialNumber()
                    ,tm.getSendStatus());
        }
        return tr;
    }

    /**
     * Reads the fields in the exact order writeExternal writes them; the description comes back as
     * an object and may be null.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.fromMemberId = in.readLong();
        this.toMemberId = in.readLong();
        this.description = (EncodedDescription)in.readObject();
        this.whatTime = in.readLong();
        this.serialNumber = in.readInt();
        this.sendStatus = in.readByte();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // This order is the wire format: two longs, the description object, a long time, an int
        // serial number and a status byte.
        out.writeLong(this.fromMemberId);
        out.writeLong(this.toMemberId);
        out.writeObject(this.description);
        out.writeLong(this.whatTime);
        out.writeInt(this.serialNumber);
        out.writeByte(this.sendStatus);
    }
    public static boolean willDecodeMessage(byte[] targetData){
        // Returns true only when the data is non-null, at least TRANSFERMESSAGE_MIN_DATA_LENGTH
        // long, and each of its leading bytes equals the matching fingerprint byte. The loop
        // counts matches over the whole fingerprint and then compares the count with the
        // fingerprint's length, so a single mismatch makes the result false.
        boolean willDecode = false;
        if(targetData == null
                || targetData.length < TransferMessageConfiguration.TRANSFERMESSAGE_MIN_DATA_LENGTH){

        }else{
            byte[] fingerData = TransferMessageConfiguration.transferMessageFingerData;
            int matchFingerCount = 0;
            for(int i=0; i<fingerData.length; i++){
                if(fingerData[i] == targetData[i]){
                    matchFingerCount++;
                }
            }
            if(matchFingerCount == fingerData.length){
                willDecode = true;
            }
        }
        return willDecode;
    }
    /** 解码 */
    public static TransferRecord decodeMessage(byte[] datas){
        TransferRecord tr = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(datas);
            // resolveClass allows only TransferRecord, EncodedDescription, byte[] and String,
            // which are the classes an encoded record holds. Any other class name in the stream
            // throws InvalidClassException, which the catch below turns into a null result. A new
            // field of another object type must be added to this list, or decoding fails.
            ObjectInputStream ois = new ObjectInputStream(bais) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!TransferRecord.class.getName().equals(name)
                            && !EncodedDescription.class.getName().equals(name)
                            && !byte[].class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "unexpected class in message");
                    }
                    return super.resolveClass(desc);
                }
            };
            // Any failure, including a bad cast or truncated data, is printed and null is
            // returned.
            tr = (TransferRecord)ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tr;
    }

    public static byte[] encodeTransferMessage(TransferMessage tm){
        // Goes through TransferRecord, so the bytes match what decodeMessage reads back.
        return tm == null ? null : encodeMessage(convertFromTransferMessage(tm));
    }
    public static ByteBuffer encodeTransferMessageToByteBuffer(TransferMessage tm){
        // Returns null when tm is null or encoding fails; otherwise it returns a buffer wrapping
        // the encoded array, with position 0 and the limit at its length.
        ByteBuffer bb = null;
        if(tm!=null){
            TransferRecord tr = convertFromTransferMessage(tm);
            byte[] b = encodeMessage(tr);
            if(b == null){

            }else{
                bb = ByteBuffer.wrap(b);
            }
        }
        return bb;
    }
    /**
     * 编码
     * @param tr
     * @return
     */
    public static byte[] encodeMessage(TransferRecord tr){
        byte[] data = null;
        if(tr == null){

        }else{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // flush pushes data buffered in the stream into baos before toByteArray copies it
                // out. An IOException is printed and leaves data null.
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(tr);
                oos.flush();
                data = baos.toByteArray();
                oos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }



    public boolean isMaterialType(){
        // Returns false when there is no description; otherwise DescriptionType decides from the
        // description's resolved type.
        return this.description == null ? false : DescriptionType.isMaterialType(this.description.getDescriptionType());
    }



    public boolean isValidMessage(){
        return isValidMessage(this);
    }

    /**
     * 是否是合法的数据
     * @return
     */
    public static boolean isValidMessage(TransferRecord tr){
        // Valid means a description is present and its type id resolves through DescriptionType to
        // a non-null type. Ids, time, serial number and status are not checked.
        boolean valid = false;
        if(tr != null){
            EncodedDescription d = tr.getDescription();
            if(d != null && d.getDescriptionType() != null){
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 克隆一个对象
     * @return
     */
    @Override
    public TransferRecord clone(){
        // Deep copy: the description gets its own content array, and every other field is a
        // primitive.
        EncodedDescription cloneDescription = this.description != null ? this.description.clone() : null;

        return new TransferRecord(this.fromMemberId
                ,this.toMemberId
                ,cloneDescription
                ,this.whatTime
                ,this.serialNumber
                ,this.sendStatus);
    }

    /**@return 发件人的成员Id**/
    public long getFromMemberId() {
        return fromMemberId;
    }

    public void setFromMemberId(long fromMemberId) {
        this.fromMemberId = fromMemberId;
    }
    /***@return 期望发往地点的成员Id*/
    public long getToMemberId() {
        return toMemberId;
    }

    public void setToMemberId(long toMemberId) {
        this.toMemberId = toMemberId;
    }
    /** @return  发布者对此消息的定义*/
    public EncodedDescription getDescription() {
        return description;
    }

    /**@param description 发布者对此消息的定义 */
    public void setDescription(EncodedDescription description) {
        this.description = description;
    }
    /**@return 在什么时候产生这条消息,从1970的毫秒*/
    public long getWhatTime() {
        return whatTime;
    }

    /**@param whatTime 在什么时候产生这条消息 */
    public void setWhatTime(long whatTime) {
        this.whatTime = whatTime;
    }

    /**@return 此消息的标识*/
    public int getSerialNumber() {
        return serialNumber;
    }

    /**@param serialNumber 此消息的标识 */
    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
    /** @return 此消息发送的状态*/
    public byte getSendStatus() {
        return sendStatus;
    }

    /**@param sendStatus 此消息发送的状态 */
    public void setSendStatus(byte sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * Uses getClass, so a subclass instance never equals a TransferRecord. Descriptions compare
     * through EncodedDescription.equals, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o){

        }else if(o == null || getClass() != o.getClass()){
            result = false;
        }else{
            TransferRecord that = (TransferRecord)o;
            if(this.fromMemberId != that.fromMemberId){
                result = false;
            }else if(this.sendStatus != that.sendStatus){
                result = false;
            }else if(this.serialNumber!= that.serialNumber){
                result = false;
            }else if(this.toMemberId != that.toMemberId){
                result = false;
            }else if(this.whatTime != that.whatTime){
                result = false;
            }else if(this.description != null ? !this.description.equals(that.description) : that.description != null){
                result = false;
            }
        }
        return result;
    }

    /**
     * Hashes the same fields as equals. Each long folds its high and low halves together, and the
     * description adds its own hash, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        int result;
        result = (int)(fromMemberId ^ (fromMemberId >>> 32));
        result = 31 * result + (int)(toMemberId ^ (toMemberId >>> 32));
        result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
        result = 31 * result + (int)(whatTime ^ (whatTime >>> 32));
        result = 31 * result + serialNumber;
        result = 31 * result + sendStatus;
        return result;
    }

    /**
     * Labels itself TransferMessage and prints the description through
     * EncodedDescription.toString.
     */
    @Override
    public String toString(){
       return "TransferMessage" +
                   "{f=" + fromMemberId +
                   ", t=" + toMemberId +
                   ", d=" + this.description +
                   ", w=" + whatTime +
                   ", n=" + serialNumber +
                   ", s=" + sendStatus +
                   '}';
    }
}
