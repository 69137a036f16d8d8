package com.lanvelia.event;

/** An app event as held by EventHolder. */
public class Event {
}
