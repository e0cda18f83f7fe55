package com.pritalio.libclass.model;

/**
 * A user listed by the page for zooming (1013) or going on stage (1014).
 */
public class UserCell {
    public int nodeId;
}
