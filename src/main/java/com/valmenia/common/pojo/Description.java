/*
 * Holds a byte payload tagged with a numeric DescriptionType id and an optional charset name, so
 * the receiving side can tell how to interpret the bytes. Constructors and static factories turn
 * byte arrays, little-endian short arrays or strings into that triple, and the text factories
 * encode the string with the named charset and tag it TEXT. Instances travel through Java
 * serialization via writeExternal and readExternal, which must stay in step field by field. equals
 * and hashCode cover the same three fields, and toString and toSimpleText decode the bytes back to
 * text only when a charset is set.
 */
package com.valmenia.common.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 数据描述器(同时支持序列化/反序列化)<br/>
 * 通过本类的描述,可以让对端进行数据的解析和应用
 *
 */
public class Description implements Externalizable {
    private static final long serialVersionUID = -4684249121105969796L;

    /**
     * The payload; null is allowed and every method here checks for it before use. The
     * array-taking constructors copy what they are given, but getContent and setContent hand over
     * and store the array itself, so outside writes show through.
     */
    private byte[] content;
    /**
     * Kept as a raw long so any value survives serialization; getDescriptionType maps it back to a
     * constant and yields null for ids that no constant has.
     */
    private long descriptionTypeId;
    /**
     * Charset for decoding content as text; when null, toString prints the bytes as numbers and
     * toSimpleText returns null.
     */
    private String charsetName;

    /**
     * Java serialization of an Externalizable creates the object through this public no-arg
     * constructor and then readExternal overwrites all three fields, so the BYTE default only
     * lasts for objects built directly.
     */
    public Description() {
        //默认是byte类型
        this.descriptionTypeId = DescriptionType.BYTE.getId();
    }

    public Description(byte[] content, long descriptionTypeId, String charsetName) {
        //深拷贝:分配新的存储空间
        if (content != null) {
            this.content = new byte[content.length];
            System.arraycopy(content, 0, this.content, 0, this.content.length);
        }
        this.descriptionTypeId = descriptionTypeId;
        this.charsetName = charsetName;
    }

    /**
     * Counts 8 bytes for the long type id plus one per content byte; the charset name is not
     * counted. Ten content bytes give 18, and null content gives just 8.
     */
    public int sizeOfObjectInBytes() {
        if (this.content != null) {
            return Long.BYTES + this.content.length;
        } else {
            return Long.BYTES;
        }
    }

    /**
     * Constructor with params
     *
     * @param content
     * @param descriptionTypeId the id of a DescriptionType,/br>
     *                          e.g.<br/>
     *                          if y want to tell the Java runtime environment this type is text which
     *                          with "GBK",the param must be DescriptionType.TEXT.<br/>
     */
    public Description(byte[] content, long descriptionTypeId) {
        // Leaves the charset null, so toSimpleText returns null for a description built this way.
        this(content, descriptionTypeId, null);
    }

    /**
     * Constructor with params
     *
     * @param content
     * @param type      DescriptionType only
     * @param charset   the charset's name,which this byte's array used
     *                  (e.g."GBK" or "utf-8")
     */
    public Description(byte[] content, DescriptionType type, String charset) {
        // A null type throws NullPointerException, because its id is read before delegating.
        this(content, type.getId(), charset);
    }

    /**
     * Constructor with params
     *
     * @param content
     * @param type    DescriptionType only
     */
    public Description(byte[] content, DescriptionType type) {
        this(content, type, null);
    }

    /**
     * 转化一个short数组为byte数组,然后调用Description整合型构造函数
     *
     * @param content
     * @param type
     * @param charset
     */

    public Description(short[] content, DescriptionType type, String charset) {
        // Each short becomes two bytes, low byte first, before the usual copy; a null array
        // reaches the main constructor as null content.
        this(convertShortToByte(content), type, charset);
    }

    /**
     * 转化一个short数组为byte数组,然后调用Description整合型构造函数
     *
     * @param content
     * @param type    DescriptionType only
     */
    public Description(short[] content, DescriptionType type) {
        this(content, type, null);
    }

    /**
     * Constructor with the param-data's
     * DescriptionType is BYTE
     *
     * @param targetObj
     */
    public Description(byte[] targetObj) {
        this(targetObj, DescriptionType.BYTE, null);
    }


    /**
     * 构造函数
     * 指定特定的字符集,
     * 通常来说:GBK,UTF-8等等应该满足任何需求了
     *
     * @param content
     * @param charset (需要自己保证指定的本地编码真实存在,
     *                类Description不会防范这类错误)
     * @throws UnsupportedEncodingException
     */
    private Description(String content, String charset) throws UnsupportedEncodingException {
        this.charsetName = charset;
        this.descriptionTypeId = DescriptionType.TEXT.getId();  //"GBK"或者"utf-8"有不同的字节表示

        // On failure the exception is printed and a new one is thrown with the charset name in its
        // message; the original survives only as text inside that message.
        try {
            //可能抛出java.io.UnsupportedEncodingException:如果指定的字符集不适用
            this.content = content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            System.out.println(e);
            throw new UnsupportedEncodingException(charset + " is not supported!" + e);
        }
    }

    /**
     * 构造函数
     * content字符串对象默认的转化成"utf-8"字节数组
     * Description将存储该字节数组和该默认编码
     *
     * @param content
     * @throws UnsupportedEncodingException
     */
    private Description(String content) throws UnsupportedEncodingException {
        // Always tags the result TEXT with the charset utf-8, which every Java platform is
        // required to support.
        this(content, "utf-8");
    }

    /**
     * 获取一个简单的Description
     * 内部实现仅仅是调用Description(String content)
     * 是本类要提供瘦经描述String类型数据的时候
     * 唯一推荐并且安全的方法
     *
     * @param content
     * @return null if content = null
     * @throws java.io.UnsupportedEncodingException
     *
     */
    public static Description getSimpleInstance(String content) throws UnsupportedEncodingException {
        // Null input yields null rather than an exception; any other string is encoded as UTF-8
        // and tagged TEXT through the private constructors, which are reachable only from here.
        if (content == null) {
            return null;
        } else {
            return new Description(content);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in exactly the order writeExternal writes: content object, long id, charset
        // object. Changing one side alone breaks every stored or transmitted stream.
        this.content = (byte[]) in.readObject();
        this.descriptionTypeId = in.readLong();
        this.charsetName = (String) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // content and charsetName go through writeObject so that null survives the round trip; the
        // id is written as a primitive long.
        out.writeObject(this.content);
        out.writeLong(this.descriptionTypeId);
        out.writeObject(this.charsetName);
    }

    /**
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Description)) {
            return false;
        }
        Description targetObj = (Description) obj;
        boolean sameCharset = false;
        // A null charsetName equals only another null, as hashCode counts the charset too.
        if (this.charsetName == null) {
            //this.charset == null
            sameCharset = targetObj.charsetName == null;
        } else if (this.charsetName.equals(targetObj.charsetName)) {
            sameCharset = true;
        }
        // Content and id are compared only when the charsets match. Arrays.equals treats two null
        // arrays as equal, so two descriptions with no content and the same id and charset are
        // equal.
        if (sameCharset) {
            if (!Arrays.equals(this.content, targetObj.content)) {
                return false;
            }
            if (this.descriptionTypeId != targetObj.descriptionTypeId) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored array itself, so writing into it changes this description and its
     * hashCode.
     */
    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    //通过Id查找DescriptionType对象
    public DescriptionType getDescriptionType() {
        // Returns null, after printing a message to standard error, when the id matches no
        // DescriptionType constant, for example after setDescriptionTypeId with an arbitrary
        // value.
        return DescriptionType.getDescriptionTypeById(this.descriptionTypeId);
    }

    public long getDescriptionTypeId() {
        return this.descriptionTypeId;
    }

    public void setDescriptionTypeId(long descriptionTypeId) {
        this.descriptionTypeId = descriptionTypeId;
    }

    public String getCharsetName() {
        return this.charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * 如果内容和字符集都存在:
     * 则按该字符集解析为字符串,否则输出字节数组
     *
     * @return
     */
    @Override
    public String toString() {

        String str = null;
        // Decodes only when both content and charset are present. An unknown charset is printed
        // and the byte list is shown instead, so toString does not throw for it.
        if (this.content != null && this.charsetName != null) {
            try {
                str = new String(this.content, this.charsetName);
            } catch (UnsupportedEncodingException e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }

        return "Description{" +
                "content=" + (str == null ? Arrays.toString(this.content) : str) +
                ", descriptionTypeId=" + descriptionTypeId +
                ", charsetName=\'" + charsetName + '\'' +
                '}';
    }

    //Getting an Instance mode of Factory

    public static Description getTextDescription(String rawStr, String charsetName) {
        // Any failure, such as a null rawStr or an unknown charset name, is printed and becomes a
        // null return instead of an exception.
        Description description = null;
        try {
            byte[] content = rawStr.getBytes(charsetName);
            description = new Description(content, DescriptionType.TEXT, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return description;
    }

    /**
     * 返回GBK的文本描述
     *
     * @param rawStr
     * @return
     */
    public static Description getText_GBK_Description(String rawStr) {

        return getTextDescription(rawStr, "GBK");
    }

    /**
     * 返回Utf-8的文本描述
     *
     * @param rawStr
     * @return
     */
    public static Description getText_UTF8_Description(String rawStr) {

        return getTextDescription(rawStr, "UTF-8");
    }

    /**
     * convert the content to String
     * by the this.charsetName
     *
     * @return
     */
    public String toSimpleText() throws UnsupportedEncodingException {
        // Unlike toString, an unknown charset here propagates as UnsupportedEncodingException;
        // missing content or a missing charset yields null.
        String text = null;
        if (this.content != null && this.charsetName != null) {
            text = new String(this.content, this.charsetName);
        }
        return text;
    }

    /**
     * 将short[]数组转化为byte[]数组
     * 当short[]的长度为0时,转化出的byte[]长度也是0
     * 转化的规则为低位优先
     *
     * @param content
     * @return 返回由content的内容转化出来的byte数组
     */
    public static byte[] convertShortToByte(short[] content) {
        byte[] bytes = null;
        if (content == null) {
            return null;
        }
        // Each short fills two slots, low byte at 2i and high byte at 2i+1: 0x1234 becomes 0x34,
        // 0x12, and -1 becomes 0xFF, 0xFF. An empty input gives an empty array.
        bytes = new byte[content.length * 2];
        for (int i = 0; i < content.length; i++) {
            short temp = content[i];
            //低位优先
            bytes[i * 2] = (byte) (temp & 0xff);
            // The signed shift copies the sign bit downward, but masking with 0xff keeps only the
            // original bits 8 to 15, so negative shorts split the same way as positive ones.
            bytes[i * 2 + 1] = (byte) ((temp >> 8) & 0xff); //统一转换成无符号
        }
        return bytes;
    }

    /**
     * 将byte[]数组转化为short[]数组
     * 当byte[]的长度为0时,转化出的short[]长度也是0
     * 转化的规则为低位优先
     * 一个byte[]数组要转化为短整型数组.
     * 需要满足的条件是:
     * 该byte[]数组长度必须是偶数,因为按照两个byte为一个short元素计算
     *
     * @param complexBytes
     * @return 返回由content的内容转化出来的short数组
     */
    public static short[] convertBytesToShort(byte[] complexBytes) {
        short[] shorts = null;
        if (complexBytes == null) {
            return null;
        }
        // An odd length would leave a lone final byte, so it is rejected with
        // UnsupportedOperationException before anything is allocated.
        if (complexBytes.length % 2 != 0) {
            //字节数组长度不是偶数
            throw new UnsupportedOperationException("字节数组转化为short数组,字节数组长度必须是偶数.");
        }
        shorts = new short[complexBytes.length / 2];
        for (int i = 0; i < complexBytes.length; i = i + 2) {
            byte high = complexBytes[i + 1];
            byte low = complexBytes[i];
            // Both bytes are masked to 0..255 first, otherwise a low byte such as 0x80 would
            // sign-extend and set the high bits. Bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give
            // 0xFFFF, which the short cast turns into -1.
            int temp = ((high & 0xff) << 8) | (low & 0xff);
            //pos是short数组对应的位置
            int pos = i % 2 == 0 ? (i + 1) / 2 : (i - 1) / 2;
            shorts[pos] = (short) temp;
        }
        return shorts;
    }

    @Override
    public Description clone() {
        //深拷贝
        byte[] newContent = null;
        if (this.content != null) {
            newContent = new byte[this.content.length];
            System.arraycopy(this.content, 0, newContent, 0, this.content.length);
        }
        // Passing a fresh copy through the copying constructor means the clone shares no array
        // with this object. The id is a primitive and the charset name an immutable String, so
        // both are reused as they are.
        return new Description(newContent,
                this.descriptionTypeId,
                this.charsetName);
    }

    @Override
    public int hashCode() {
        int result = (this.content != null ? Arrays.hashCode(this.content) : 0);
        // Folds the 64-bit id into 32 bits by XOR of its two halves, the same mix Long.hashCode
        // uses. All three fields match those compared in equals, so equal descriptions hash alike.
        result = 31 * result + (int) (this.descriptionTypeId ^ (this.descriptionTypeId >>> 32));
        result = 31 * result + (this.charsetName != null ? this.charsetName.hashCode() : 0);
        return result;
    }
}
