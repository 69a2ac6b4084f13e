/*
 * Runs the app under Robolectric against a local test server and checks its websocket session.
 * start builds a fresh device, launches the reading activity and waits up to 10 s for a connected
 * session. It reads the handshake count before the launch so that a new handshake can be told
 * apart from earlier ones. One test reads the headers of the last handshake, then registers
 * processors for text and null descriptions. It expects both binary encodings and a JSON message
 * to reach them. The other test drops every connection and expects a new handshake and a connected
 * session.
 */
package app.transfer;

import android.app.Activity;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.message.TransferMessage;
import com.valmenia.mobile.bookmate.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.message.TransferRecord;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferClientTest {

	private StandInServer server;
	private TransferClient session;

	@Before
	public void start() throws Exception {
		server = AppHost.freshDevice();
		// Handshakes from earlier tests stay in the list, so only growth past this count shows
		// that this launch connected.
		int before = server.messages.handshakes.size();
		Activity shown = AppHost.launch();
		assertTrue(AppHost.await(() -> AppHost.config(shown).session != null
				&& AppHost.config(shown).session.isWebsocketConnected(), 10000));
		session = AppHost.config(shown).session;
		assertTrue(server.messages.handshakes.size() > before);
	}

	@Test
	public void connectsWithTheMembersHeadersAndDecodesMessages() throws Exception {
		java.util.Map<String, String> handshake = server.messages.handshakes.get(server.messages.handshakes.size() - 1);
		assertEquals("guestuser", handshake.get("memberId"));
		assertEquals(Member.secretPassword("GUEST_PASSWORD"), handshake.get("password"));
		assertEquals("Message", handshake.get("transferMode"));
		assertTrue(handshake.get("userDeviceId").startsWith("bookmate_"));
		assertTrue(AppHost.await(() -> server.ntpRequests.get() > 0, 5000));

		List<TransferMessage> received = new CopyOnWriteArrayList<>();
		// Incoming messages are routed by description type id, and text messages go to this list.
		session.processors.put(DescriptionType.TEXT.getId(), received::add);
		server.messages.sendToAll(TransferRecord.encodeTransferMessage(
				new TransferMessage(7L, 8L, new Description("hello".getBytes("utf-8"), DescriptionType.TEXT, "utf-8"))));
		// The same kind of message as JSON with short keys, whose content bytes 104 and 105 are
		// checked below as "hi" in UTF-8.
		server.messages.sendToAll("{\"f\":9,\"t\":8,\"d\":{\"c\":[104,105],\"i\":" + DescriptionType.TEXT.getId() + ",\"n\":\"utf-8\"},\"w\":1,\"n\":2,\"s\":0}");
		assertTrue(AppHost.await(() -> received.size() == 2, 5000));
		assertTrue(received.stream().anyMatch(m -> m.getFromMemberId() == 7L && "hello".equals(text(m))));
		assertTrue(received.stream().anyMatch(m -> m.getFromMemberId() == 9L && "hi".equals(text(m))));

		session.processors.put(DescriptionType.NULL.getId(), received::add);
		// A message with no description is routed under the NULL type id, which is registered just
		// above.
		server.messages.sendToAll(TransferRecord.encodeTransferMessage(new TransferMessage(6L, 8L, null)));
		assertTrue(AppHost.await(() -> received.stream().anyMatch(m -> m.getFromMemberId() == 6L && m.getDescription() == null), 5000));
	}

	private static String text(TransferMessage message) {
		try {
			return message.getDescription().toSimpleText();
		} catch (Exception e) {
			// Wraps the checked exception so the helper can be called inside stream predicates.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void reconnectsAfterTheServerDrops() throws Exception {
		int before = server.messages.handshakes.size();
		// the server answers the handshake only after the client's 2 s pause between tries
		server.messages.handshakeDelay = 3000;
		try {
			server.messages.dropAll();
			assertTrue(AppHost.await(() -> server.messages.handshakes.size() > before && session.isWebsocketConnected(), 15000));
		} finally {
			// Reset in finally so that the delay does not stay set on the server if the wait
			// fails.
			server.messages.handshakeDelay = 0;
		}
	}
}
