package com.lorrenia.ktvlib.event;

/**
 * A member's role in the room changed (posted after a role change; nothing else travels with it).
 */
public class RoleChangedEvent {
}
