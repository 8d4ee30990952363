package com.telderex.iwuse.common.base;

/**
 * Marks a class as an EventBus message.
 */
public interface BaseEvent {
}
