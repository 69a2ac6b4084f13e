/*
 * Holds a typed byte payload: a content byte array, a numeric type id from DescriptionType, and an
 * optional charset name used to read the bytes as text. Constructors and factories build it from
 * raw bytes, from shorts packed two bytes each with the low byte first, or from strings encoded in
 * a named charset. Static helpers convert it to and from the shared Description pojo. It
 * serializes itself through Externalizable by writing content, type id and charset in a fixed
 * order, and equals, hashCode and clone all work on those same three fields.
 */
package app.message;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class EncodedDescription implements Externalizable {

    private static final long serialVersionUID = -4684249121105969796L;

    //描述内容
    private byte[] content;

    //描述类型id
    private long typeId;

    //字符集名称
    private String charsetName;

    /**
     * Externalizable deserialization calls this public no-arg constructor before readExternal
     * fills the fields; content and charset stay null and the type defaults to BYTE.
     */
    public EncodedDescription() {
        typeId = DescriptionType.BYTE.getId();
    }

    /**
     * Copies the given array, so later changes by the caller do not reach this object; a null
     * array leaves content null. Every public constructor that takes content ends up here.
     */
    public EncodedDescription(byte[] content, long typeId, String charsetName) {
        if(content == null){
        }else{
            //复制
            int l = content.length;
            this.content = new byte[l];
            System.arraycopy(content,0,this.content,0,l);
        }
        this.typeId = typeId;
        this.charsetName = charsetName;
    }

    /**
     * Null input gives null; otherwise the held content array itself, not a copy, is passed on
     * together with the type id and charset name.
     */
    public static Description convertToDescription(EncodedDescription encodedDescription){
        if(encodedDescription == null){
            return null;
        }else{
            return new Description(encodedDescription.getContent()
                    ,encodedDescription.getTypeId()
                    ,encodedDescription.getCharsetName());

        }
    }

    /**
     * Goes through the copying constructor, so the result holds its own copy of the Description's
     * content; null input gives null.
     */
    public static EncodedDescription convertFromDescription(Description description){
        if(description == null){
            return null;
        }else{
            return new EncodedDescription(description.getContent()
                    , description.getDescriptionTypeId()
                    , description.getCharsetName());
        }
    }

    /**
     * 返回此对象的字节数组长度,content长度+ id长度
     * @return
     */
    public int sizeOfObjectInBytes(){
        // Counts 8 bytes for the long type id plus the content length, and leaves the charset name
        // out of the count. A 10-byte content gives 18; null content gives 8.
        return content != null ? content.length + 8 : 8;
    }

    /**
     * 构造函数
     * @param content 内容
     * @param typeId 内容类型ID
     */
    public EncodedDescription(byte[] content, long typeId) {
        this(content, typeId, null);
    }

    /**
     * 构造函数
     * @param content 内容
     * @param dt 内容类型
     */
    public EncodedDescription(byte[] content, DescriptionType dt, String charsetName) {
        this(content, dt.getId(), charsetName);
    }

    /**
     * 构造函数
     * @param content 内容
     * @param dt 内容类型
     */
    public EncodedDescription(byte[] content, DescriptionType dt) {
        this(content,dt,null);
    }


    /**
     * 构造函数
     * @param content 内容
     * @param dt 内容类型
     */
    public EncodedDescription(short[] content,DescriptionType dt,String charsetName){
        // Each short becomes two bytes, low byte first, before the main constructor copies them; a
        // null array stays null.
        this(convertShortToByte(content),dt,charsetName);
    }

    /**
     * 构造函数
     * @param content 内容
     * @param dt 内容类型
     */
    public EncodedDescription(short[] content,DescriptionType dt){
        this(content,dt,null);
    }

    /** 构造函数 **/
    public EncodedDescription(byte[] content){
        // Raw bytes given without a type or charset default to the BYTE type.
        this(content,DescriptionType.BYTE,null);
    }



    /**
     * Reached only through getSimpleInstance; marks the content as TEXT and encodes the string
     * with the given charset. An unknown charset is printed and rethrown with a message that names
     * it.
     */
    private EncodedDescription(String text,String charset) throws UnsupportedEncodingException {
        this.charsetName = charset;
        this.typeId = DescriptionType.TEXT.getId();
        try {
            content = text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            System.out.println(e);
            throw new UnsupportedEncodingException(charset+" is not supported!"+e);
        }
    }


    private EncodedDescription(String text) throws UnsupportedEncodingException {
        this(text,"utf-8");
    }

    /**
     * 获取字符串的UTF-8编码方式
     * @param text
     * @return
     */
    public static EncodedDescription getSimpleInstance(String text) throws UnsupportedEncodingException {
        // Null text gives null rather than an exception; any other text is stored as UTF-8 encoded
        // TEXT.
        if(text == null){
            return null;
        }else{
            return new EncodedDescription(text);
        }

    }

    /**
     * Reads in the same order that writeExternal writes: content array, type id, then charset
     * name. Changing either method alone makes existing streams unreadable.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.content = (byte[])in.readObject();
        this.typeId = in.readLong();
        this.charsetName = (String)in.readObject();
    }

    /**
     * Content and charset are written as objects, so null values survive the round trip; the long
     * type id sits between them.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(this.content);
        out.writeLong(this.typeId);
        out.writeObject(this.charsetName);
    }

    /**
     * Two objects are equal when their charset names match (two nulls count as a match), their
     * content arrays hold the same bytes (Arrays.equals also treats two nulls as equal), and their
     * type ids match. The instanceof check lets a subclass instance equal a plain one.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if(this == obj){

        }else if(!(obj instanceof EncodedDescription)){
            result = false;
        }else{
            EncodedDescription o = (EncodedDescription)obj;
            if(this.charsetName == null?o.charsetName != null : !this.charsetName.equals(o.charsetName)){
                result = false;
            }else if(!Arrays.equals(this.content,o.content)){
                result = false;
            }else if(this.typeId != o.typeId){
                result = false;
            }
        }
        return result;
    }

    /**@return 获取内容*/
    public byte[] getContent() {
        // Returns the held array itself, so changes made through it show in this object.
        return content;
    }

    /** @param content 设置内容 */
    public void setContent(byte[] content) {
        // Stores the given array without copying it, unlike the constructors.
        this.content = content;
    }

    /** @return 获取描述的内容类型*/
    public DescriptionType getDescriptionType() {
        // Looks the stored id up in DescriptionType; TransferRecord.isValidMessage treats a null
        // result here as invalid.
        return DescriptionType.getDescriptionTypeById(this.typeId);
    }
    public long getTypeId(){
        return this.typeId;
    }
    /**
     * 设置描述的内容类型的id
     * 如果此id没有在DescriptionType中登记
     * 可能会导致系统的bug
     * @param id
     */
    public void setTypeId(long id){
        this.typeId = id;
    }

    /** @return 获取该描述的内容的字符串编码名称**/
    public String getCharsetName() {
        return charsetName;
    }

    /** @param charsetName 设置该描述的内容的字符编码名称*/
    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    @Override
    public String toString() {
        String text = null;
        // Decodes the content as text only when both content and charset are set. If either is
        // missing, or decoding fails on an unsupported charset, the output falls back to the byte
        // list from Arrays.toString.
        if(this.content == null || this.charsetName == null){
        }else{
            try {
                text = new String(this.content,this.charsetName);
            } catch (UnsupportedEncodingException e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }
        return "Description" +
                "{c=" + (text == null?Arrays.toString(content):text)+
                ", i=" + typeId +
                ", n='" + charsetName + '\'' +
                '}';
    }

    /**
     * 按指定字符集获取文本描述
     * @param textContent
     * @param charsetName
     * @return
     */
    public static EncodedDescription getTextDescription(String textContent,String charsetName){
        // Any exception while encoding, such as an unknown charset name or null text, is printed
        // and yields null instead of being thrown.
        EncodedDescription translayerDescription = null;
        try{
            byte[] content = textContent.getBytes(charsetName);
            translayerDescription = new EncodedDescription(content, DescriptionType.TEXT,charsetName);
        }catch(Exception e){
            e.printStackTrace();
        }
        return translayerDescription;
    }

    /**
     * 获取GBK编码方式
     * @param textContent
     * @return
     */
    public static EncodedDescription getText_GBK_Description(String textContent){
        return getTextDescription(textContent,"GBK");
    }

    /**
     * 获取 utf-8的编码方式
     * @param textContent
     * @return
     */
    public static EncodedDescription getText_UTF8_Description(String textContent){
        return getTextDescription(textContent,"UTF-8");
    }

    /**
     * Returns null when content or charset is missing; unlike toString, it throws on an
     * unsupported charset.
     */
    public String toSimpleText() throws UnsupportedEncodingException {
        return this.content != null && charsetName != null
                ? new String(this.content,charsetName) : null;
    }


    /**
     * Packs shorts two bytes each with the low byte first: 0x1234 becomes {0x34, 0x12} and -1
     * becomes {0xFF, 0xFF}. Null gives null, and an empty array gives an empty one.
     */
    public static byte[] convertShortToByte(short[] datas){
        byte[] bytes = null;
        if(datas == null){
            bytes = null;
        }else{
            bytes = new byte[datas.length * 2];//1个short转化成2个字节
            for(int i=0; i<datas.length; i++){
                short data = datas[i];
                int j = i*2;
                bytes[j] = (byte)(data&0xff);
                bytes[j+1] = (byte)((data>>8)&0xff);
            }

        }
        return bytes;
    }


    /**
     * Reverses convertShortToByte: bytes {0x34, 0x12} become 0x1234. An odd length throws
     * UnsupportedOperationException, and null gives null.
     */
    public static short[] convertBytesToShort(byte[] datas){
        short[] shorts = null;
        if(datas == null){
            shorts = null;
        }else{
            int l = datas.length;
            if(l % 2 != 0){
                throw new UnsupportedOperationException("字节数组转化为short数组,字节数组长度必须是偶数.");
            }else{
                shorts = new short[l/2];
                for(int i=0; i<l; i+=2){
                    // The high byte keeps its sign when shifted, and the cast to short drops the
                    // extra bits. The low byte is masked so its sign does not spread into the high
                    // bits. For {0xFF, 0xFF}: (-1 << 8) | 0xFF gives -1.
                    int data = (datas[i+1] << 8) | (datas[i]&0xff);
                    // i is always even here, so this equals i/2: i=4 gives (4+1)/2 = 2.
                    int k = i % 2 == 0 ? (i+1)/2 :(i-1) / 2;
                    shorts[k] = (short)data;
                }
            }
        }
        return shorts;
    }



    @Override
    public EncodedDescription clone(){
        // Gives the copy its own content array, so a change to either array does not show in the
        // other.
        byte[] cloneContent = null;
        if(this.content != null){
            cloneContent = new byte[this.content.length];
            System.arraycopy(this.content,0,cloneContent,0,this.content.length);
        }
        return new EncodedDescription(cloneContent,this.typeId,this.charsetName);
    }


    @Override
    public int hashCode() {
        int result;
        // Uses the same three fields as equals, so equal objects hash alike; typeId folds its high
        // and low 32 bits together.
        result = (content != null? Arrays.hashCode(content) : 0);
        result = 31 * result + (int)(typeId ^ (typeId >>> 32));
        result = 31 * result + (charsetName != null ? charsetName.hashCode() : 0);
        return result;
    }

}
