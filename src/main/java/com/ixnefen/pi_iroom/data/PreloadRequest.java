package com.ixnefen.pi_iroom.data;

/** The body of a room-server preload request, written out as JSON by the json converter. */
public class PreloadRequest {
}
