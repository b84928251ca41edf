/*
 * Immutable EventBus payload holding one message string that subscribers compare against.
 */
package com.alrozo.yuhouse.listener;

/**
 * EventBus 消息："color"、"title"、"location"
 */
public class MessageEvent {
	private final String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
