/*
 * Round-trips the message classes through their own encode and decode methods and compares what
 * comes back. Each test builds a value, encodes it, decodes it and checks that it is equal. The
 * tests also check bad input: a short array and the bytes of another message kind decode to null,
 * and a null array throws. A post whose comment list holds a class outside the allowed packages
 * decodes to null. MemberRelation is checked for keeping each member's relation type when the
 * higher id is given first.
 */
package com.valmenia.common.pojo.message;

import static com.valmenia.common.pojo.message.MemberRelationType.FOCUS;
import static com.valmenia.common.pojo.message.MemberRelationType.STRANGER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.Photo;
import com.valmenia.common.pojo.PhotoType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MessageCodecsTest {

    @Test
    public void transferMessageRoundTripsThroughItsOwnCodec() throws Exception {
        TransferMessage message = new TransferMessage(1L, 2L,
                Description.getText_UTF8_Description("书签"), 5L, 6, TransferMessageStatus.STATUS_UNDEFINE.getId());

        TransferMessage decoded = TransferMessage.decodeTransferMessage(TransferMessage.encodeTransferMessage(message));

        assertEquals(message, decoded);
        assertEquals("书签", decoded.descriptionToSimpleText());
        // Three arbitrary bytes are not a message, and decoding them gives null rather than
        // throwing.
        assertNull(TransferMessage.decodeTransferMessage(new byte[] {1, 2, 3}));
    }

    @Test
    public void commandsEventsAndStatusesRoundTrip() {
        assertSame(ChattingCommand.ServerForceOnlineUserOffline, ChattingCommand.decodeChattingCommand(
                ChattingCommand.encodeChattingCommandToByteArray(ChattingCommand.ServerForceOnlineUserOffline)));
        byte[] event = MemberRelationChangeEvent.encodeMemberRelationChangeEventToByteArray(
                MemberRelationChangeEvent.MOVE_TO_BLACKLIST);
        assertSame(MemberRelationChangeEvent.MOVE_TO_BLACKLIST, MemberRelationChangeEvent.decodeMemberRelationChangeEvent(event));
        // The bytes of a relation change event are not taken as a chatting command.
        assertNull(ChattingCommand.decodeChattingCommand(event));

        WebsocketStatus status = new WebsocketStatus(7L, "session-1", TransferMode.STREAM, 99L, true);
        assertEquals(status, WebsocketStatus.decodeWebsocketStatus(WebsocketStatus.encodeWebsocketStatus(status)));
    }

    @Test
    public void relationChangeMessageRoundTripsAndNamesItsEvent() {
        MemberRelationChangeMessage message = new MemberRelationChangeMessage(
                MemberRelationChangeEvent.ACCEPT_ADD_FRIEND.getId(), "welcome");

        MemberRelationChangeMessage decoded = MemberRelationChangeMessage.decodeMemberRelationChangeMessage(
                MemberRelationChangeMessage.encodeMemberRelationChangeMessageToByteArray(message));

        assertEquals(message, decoded);
        assertSame(MemberRelationChangeEvent.ACCEPT_ADD_FRIEND, decoded.getMemberRelationChangeEvent());
        // An id with no matching event gives NULL instead of failing.
        assertSame(MemberRelationChangeEvent.NULL, new MemberRelationChangeMessage((byte) 42, null).getMemberRelationChangeEvent());
        // A null array is not treated as empty: decoding it throws.
        assertThrows(NullPointerException.class, () -> MemberRelationChangeMessage.decodeMemberRelationChangeMessage(null));
    }

    @Test
    public void relationKeepsEachMembersTypeWhateverTheIdOrder() {
        // 900 is given first with FOCUS, and 100 with STRANGER. The relation keeps 100 as its low
        // member but still maps FOCUS to 900 and STRANGER to 100.
        MemberRelation highFirst = new MemberRelation(900L, 100L, FOCUS, STRANGER);

        assertEquals(100L, highFirst.getLowMemberId());
        assertSame(FOCUS, highFirst.getMemberRelationTypeByMemberId(900L));
        assertSame(STRANGER, highFirst.getMemberRelationTypeByMemberId(100L));
        // Swapping both the ids and the types gives an equal relation.
        assertEquals(new MemberRelation(100L, 900L, STRANGER, FOCUS), highFirst);
        // An id that is in neither member slot gives UNKNOWN.
        assertSame(MemberRelationType.UNKNOWN, highFirst.getMemberRelationTypeByMemberId(5L));
    }

    @Test
    public void missingMemberListGivesNull() {
        // A path with no file behind it gives null, not an empty list.
        assertNull(MemberList.parseMemberList("no/such/members.json"));
    }

    @Test
    public void teamPostsRoundTripInsideTheirEnvelope() throws Exception {
        Photo photo = new Photo(PhotoType.PNG, new byte[] {1, 2}, Description.getText_UTF8_Description("cover"));
        TeamPublishUrlInfo link = new TeamPublishUrlInfo(photo, "Title", "http://books.example/1", "about");
        link.setVisitCount(3);
        link.setPraiseCount(8);
        List<Comment> comments = new ArrayList<>(List.of(new Comment(5L, "nice", 10L)));
        // The URL post is encoded on its own and carried as the envelope's team info bytes, so
        // decoding it takes two steps.
        TeamPublishInfo post = new TeamPublishInfo(TeamInfoType.URL, TeamPublishUrlInfo.encodeTeamPublishUrlInfo(link), comments);

        TeamPublishInfo decoded = TeamPublishInfo.decodeTeamPublishInfo(TeamPublishInfo.encodeTeamPublishInfo(post));
        assertEquals(post, decoded);
        assertSame(TeamInfoType.URL, TeamInfoType.getInstanceById(decoded.getTeamInfoTypeId()));
        TeamPublishUrlInfo decodedLink = TeamPublishUrlInfo.decodeTeamPublishUrlInfo(decoded.getTeamInfo());
        assertEquals(link, decodedLink);
        // The counters and the description must survive the nested encoding.
        assertEquals(Arrays.asList(3L, 8L, "about"),
                Arrays.asList(decodedLink.getVisitCount(), decodedLink.getPraiseCount(), decodedLink.getDescription()));

        TeamPublishImageInfo images = new TeamPublishImageInfo(new ArrayList<>(List.of(photo)), "trip");
        // The visibility list, set after construction, must be encoded too.
        images.setWhoCanVisitMemberIdList(new ArrayList<>(List.of(6L)));
        TeamPublishImageInfo decodedImages = TeamPublishImageInfo.decodeTeamPublishImageInfo(
                TeamPublishImageInfo.encodeTeamPublishImageInfo(images));
        assertEquals(images, decodedImages);
        assertArrayEquals(new byte[] {1, 2}, decodedImages.getPhotoList().get(0).getImage());
        assertEquals(List.of(6L), decodedImages.getWhoCanVisitMemberIdList());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void teamPostWithAClassOutsideTheAllowedPackagesIsRefused() {
        List comments = new ArrayList();
        // A URI is serializable but lies outside the packages the decoder accepts, so the whole
        // post must decode to null.
        comments.add(URI.create("http://elsewhere.example/"));
        // The raw list lets an element that is not a Comment into the post.
        TeamPublishInfo post = new TeamPublishInfo((byte) 1, new byte[0], comments);

        assertNull(TeamPublishInfo.decodeTeamPublishInfo(TeamPublishInfo.encodeTeamPublishInfo(post)));
    }
}
