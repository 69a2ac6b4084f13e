/*
 * Checks how TransferRecord encodes TransferMessage and how EncodedDescription treats its values.
 * The round-trip test encodes a message and expects willDecodeMessage to accept the bytes. It then
 * expects decodeMessage followed by convertToTransferMessage to rebuild an equal message with the
 * same text. The rejection test feeds in the serialized bytes of another class, a truncated
 * encoding and null, and expects false or null for each. The EncodedDescription tests check that
 * the content array is copied on construction, that equality covers the type id and the charset
 * name, and that shorts are packed low byte first.
 */
package app.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;
import com.valmenia.common.pojo.message.TransferMessage;
import com.valmenia.common.pojo.message.TransferMessageConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TransferRecordTest {

    /**
     * Java serialization of any object, used here to build bytes that are long enough but are not
     * a message encoding.
     */
    private static byte[] serialize(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    @Test
    public void messageSurvivesTheWireFormat() throws Exception {
        TransferMessage message = new TransferMessage(1001L, 2002L,
                Description.getText_UTF8_Description("你好, reader"), 1700000000000L, 7, (byte) 5);

        byte[] wire = TransferRecord.encodeTransferMessage(message);

        assertTrue(TransferRecord.willDecodeMessage(wire));
        TransferMessage decoded = TransferRecord.convertToTransferMessage(TransferRecord.decodeMessage(wire));
        assertEquals(message, decoded);
        assertEquals("你好, reader", decoded.descriptionToSimpleText());
    }

    @Test
    public void otherSerializedObjectsAreNeitherRecognisedNorDecoded() throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add("item number " + i);
        }
        byte[] foreign = serialize(list);
        // Twenty entries make the serialized list at least the minimum message length, so a
        // refusal must come from the content and not from a length check.
        assertTrue(foreign.length >= TransferMessageConfiguration.TRANSFERMESSAGE_MIN_DATA_LENGTH);

        assertFalse(TransferRecord.willDecodeMessage(foreign));
        assertNull(TransferRecord.decodeMessage(foreign));
        byte[] wire = TransferRecord.encodeTransferMessage(new TransferMessage(1L, 2L, null, 3L));
        // A valid encoding cut to half its length must be refused as well.
        assertFalse(TransferRecord.willDecodeMessage(Arrays.copyOf(wire, wire.length / 2)));
        assertFalse(TransferRecord.willDecodeMessage(null));
    }

    @Test
    public void encodedDescriptionKeepsItsOwnCopyOfTheContent() {
        byte[] content = {1, 2, 3};
        EncodedDescription description = new EncodedDescription(content, DescriptionType.BYTE.getId(), null);

        // Changing the caller's array after construction must not show through getContent.
        content[0] = 9;

        assertArrayEquals(new byte[] {1, 2, 3}, description.getContent());
    }

    @Test
    public void encodedDescriptionsWithUnregisteredTypeIdsCompareByValue() {
        byte[] content = {4, 5};

        assertEquals(new EncodedDescription(content, 123456789L), new EncodedDescription(content, 123456789L));
        // A registered type and an unregistered id differ even with the same bytes, and so do
        // descriptions that are otherwise equal but differ in having a charset name.
        assertNotEquals(new EncodedDescription(content, DescriptionType.BYTE), new EncodedDescription(content, 123456789L));
        assertNotEquals(new EncodedDescription(content, 123456789L), new EncodedDescription(content, 123456789L, "utf-8"));
    }

    @Test
    public void shortsTravelLowByteFirstAndOddByteCountsAreRejected() {
        byte[] bytes = EncodedDescription.convertShortToByte(new short[] {0x1234, (short) 0xFF80});

        // 0x1234 becomes 0x34 then 0x12, and 0xFF80 becomes 0x80 then 0xFF, so each short is
        // written low byte first.
        assertArrayEquals(new byte[] {0x34, 0x12, (byte) 0x80, (byte) 0xFF}, bytes);
        assertArrayEquals(new short[] {0x1234, (short) 0xFF80}, EncodedDescription.convertBytesToShort(bytes));
        // Three bytes cannot make whole shorts, so the conversion throws instead of dropping the
        // last byte.
        assertThrows(UnsupportedOperationException.class, () -> EncodedDescription.convertBytesToShort(new byte[3]));
    }
}
