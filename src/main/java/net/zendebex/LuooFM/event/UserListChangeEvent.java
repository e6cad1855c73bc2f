/*
 * An empty event whose class alone signals that a user list changed.
 */
package net.zendebex.LuooFM.event;

public class UserListChangeEvent {
}
