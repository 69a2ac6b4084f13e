/*
 * A Message subclass that adds no fields or methods of its own.
 */
package com.valmenia.common.pojo.message;

public class Heartbeat extends Message {
}
