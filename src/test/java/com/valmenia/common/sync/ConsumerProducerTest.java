/*
 * Checks ConsumerProducer as a first-in, first-out queue of capacity 1: put blocks until there is
 * room, offer drops an item when the queue is full, poll gives null when it is empty, and a
 * negative size throws.
 */
package com.valmenia.common.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ConsumerProducerTest {

    @Test(timeout = 10000)
    public void itemsLeaveInOrderAndPutWaitsForRoom() throws Exception {
        ConsumerProducer<String> queue = new ConsumerProducer<>(1);
        // With room for only one item, the second put waits until the main thread takes the first,
        // so both arrive in order before join.
        Thread producer = new Thread(() -> {
            try {
                queue.produceByPut("a");
                queue.produceByPut("b");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        producer.start();

        assertEquals("a", queue.consumeByTake());
        assertEquals("b", queue.consumeByTake());
        producer.join();
        assertNull(queue.consumeByPoll());
    }

    @Test
    public void offerDropsWhenFullAndNegativeSizesAreRefused() {
        ConsumerProducer<String> queue = new ConsumerProducer<>(1);
        queue.produceByOffer("kept");
        queue.produceByOffer("dropped");

        assertEquals("kept", queue.consumeByPoll());
        assertNull(queue.consumeByPoll());
        assertThrows(IllegalArgumentException.class, () -> new ConsumerProducer<String>(-1));
    }
}
