package com.lorrenia.quasato.user.model;

/**
 * Posted once today's check-in is done.
 */
public final class CheckInEvent {
}
